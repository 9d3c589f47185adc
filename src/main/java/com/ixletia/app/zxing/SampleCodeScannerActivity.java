package com.ixletia.app.zxing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ixletia.app.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * A screen that reads a code from the camera preview. The subclass sets its layout and calls
 * CameraManager.init in onCreate, and gives the viewfinder, the preview surface and the formats to
 * look for. Scanning starts on resume and goes frame by frame until a code is read, which goes to
 * handleRawText; the next resume scans again.
 */
public abstract class SampleCodeScannerActivity extends Activity {

    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onResume() {
        super.onResume();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, getDecodeFormats());
        reader.setHints(hints);
        resetStatusView();
        CameraManager.get().openDriver(getSurfaceView().getHolder());
        CameraManager.get().requestPreviewFrame(this::decode);
    }

    @Override
    protected void onPause() {
        CameraManager.get().closeDriver();
        super.onPause();
    }

    private void decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Result result;
        try {
            result = reader.decodeWithState(bitmap);
        } catch (NotFoundException e) {
            // No code in this frame: look at the next one.
            CameraManager.get().requestPreviewFrame(this::decode);
            return;
        } finally {
            reader.reset();
        }
        Log.d(getTag(), "read " + result.getBarcodeFormat());
        getViewfinderView().drawResultBitmap(frame);
        handleRawText(result.getText());
    }

    public abstract ViewfinderView getViewfinderView();

    protected abstract SurfaceView getSurfaceView();

    /** The text of the code read. */
    protected abstract void handleRawText(String text);

    protected abstract Vector<BarcodeFormat> getDecodeFormats();

    /** Shown when scanning (re)starts: the empty viewfinder. */
    protected void resetStatusView() {
        getViewfinderView().drawViewfinder();
    }

    /** The log tag of the screen. */
    protected abstract String getTag();
}
