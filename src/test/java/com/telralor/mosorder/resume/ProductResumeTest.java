/*
 * Drives the product traceability screens end to end: the hidden options-menu entry offers two
 * scan choices, one opening the receipt scanner and the other the store scanner. Each scanner is
 * given a generated QR bitmap through FrameSource, and the dialog that follows must show the
 * code's semicolon-separated fields one per line. After the receipt dialog is confirmed, the
 * receipt scanner must finish with RESULT_OK.
 */
package com.telralor.mosorder.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixletia.app.zxing.camera.FrameSource;
import com.telralor.mosorder.R;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.order.OrderSetupTestBase;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Collections;

/** Product traceability: scan a receipt or a store's code and read what it says. */
public class ProductResumeTest extends OrderSetupTestBase {

    @Test
    public void aScannedReceiptAndAScannedStoreCodeAreShownLineByLine() throws WriterException {
        MainActivity home = start(MainActivity.class);
        // the menu item is hidden: the menu handler is what a tap on it would reach
        home.onOptionsItemSelected(new RoboMenuItem(R.id.product_resume));
        // Index 0 of the product_resume_options array is the choice that leads to the receipt
        // scanner.
        choose(home.getResources().getStringArray(R.array.product_resume_options)[0]);
        ReceiptScannerActivity receipt = next(home, ReceiptScannerActivity.class);
        // The frame goes straight to the camera source, and its result must be true before the
        // decode is waited for.
        assertTrue(FrameSource.feed(qr("AB12345678;2026/12/16 12:30;牛肉堡套餐 x1")));
        // Lets the decode and the dialog it posts run on the main looper.
        idle();
        // The expected text is the QR payload with each ';' replaced by a line break: three
        // fields, three lines.
        assertTrue(dialogTexts().contains("AB12345678\n2026/12/16 12:30\n牛肉堡套餐 x1"));
        ok();
        assertTrue(receipt.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(receipt).getResultCode());

        home.onOptionsItemSelected(new RoboMenuItem(R.id.product_resume));
        // Index 1 of the same array leads to the store scanner instead.
        choose(home.getResources().getStringArray(R.array.product_resume_options)[1]);
        StoreScannerActivity store = next(home, StoreScannerActivity.class);
        assertTrue(FrameSource.feed(qr("S001;南京建國店;今日牛肉產地：澳洲")));
        idle();
        assertTrue(dialogTexts().contains("S001\n南京建國店\n今日牛肉產地：澳洲"));
    }

    /** A picture of a QR code holding the text. */
    private static Bitmap qr(String text) throws WriterException {
        // A 300x300 module matrix, with a UTF-8 hint so the Chinese characters in the payloads
        // keep their bytes when encoded.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // Same size as the matrix, so every (x, y) in the loop below is valid in both.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Each set module becomes a black pixel and each unset one a white pixel, which
                // gives the scanner an ordinary dark-on-light code.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }
}
