/*
 * Renders text as a ZXing barcode bitmap, with black modules on white, and adds a UTF-8
 * character-set hint only when the text needs it. It returns null for null text or for input the
 * writer rejects with IllegalArgumentException. A WriterException passes through to the caller.
 */
package com.telralor.mosorder.common;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeEncoder {
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    public Bitmap encodeAsBitmap(String contentsToEncode, BarcodeFormat barcodeFormat, int desiredWidth, int desiredHeight) throws WriterException {
        if (contentsToEncode == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = null;
        String encoding = guessAppropriateEncoding(contentsToEncode);
        if (encoding != null) {
            hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        BitMatrix bitMatrix;
        try {
            bitMatrix = new MultiFormatWriter().encode(contentsToEncode, barcodeFormat, desiredWidth, desiredHeight, hints);
        } catch (IllegalArgumentException e) {
            return null;
        }
        // The bitmap takes its size from the matrix, which can differ from the requested width and
        // height.
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row: in a 3-wide matrix, x=2, y=1 lands at 1*3+2 = 5.
                pixels[offset + x] = bitMatrix.get(x, y) ?
                        BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static String guessAppropriateEncoding(CharSequence contents) {
        // Very crude at the moment
        for (int i = 0; i < contents.length(); i++) {
            // Any char above 0xFF, which lies outside Latin-1, forces UTF-8. "é" (0xE9) keeps the
            // writer's default encoding, while "中" (0x4E2D) gets UTF-8.
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }
}
