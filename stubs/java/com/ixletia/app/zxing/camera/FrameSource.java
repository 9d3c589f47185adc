/*
 * Stand-in for the camera device, which these machines lack. CameraManager opens it in place of the camera.
 * A test or the start hands it a picture with feed() (e.g. a QR code drawn into a Bitmap with zxing's
 * QRCodeWriter): the picture is the camera's next preview frame. It is drawn on the preview surface when that
 * has a canvas, and goes to the scanner's pending frame request, which decodes it as it would any camera frame.
 * Call feed() on the main thread.
 */
package com.ixletia.app.zxing.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

public final class FrameSource {

    /** Receives one preview frame. */
    public interface PreviewCallback {
        void onPreviewFrame(Bitmap frame);
    }

    private static SurfaceHolder preview;
    private static PreviewCallback request;

    static void open(SurfaceHolder holder) {
        preview = holder;
    }

    static void close() {
        preview = null;
        request = null;
    }

    static void requestFrame(PreviewCallback callback) {
        request = callback;
    }

    /** Shows the picture to the open camera; false when no camera is open or no frame is asked for. */
    public static boolean feed(Bitmap picture) {
        if (preview == null || request == null) return false;
        Canvas canvas = preview.lockCanvas();
        if (canvas != null) {
            canvas.drawBitmap(picture, null, preview.getSurfaceFrame(), null);
            preview.unlockCanvasAndPost(canvas);
        }
        PreviewCallback callback = request;
        request = null;
        callback.onPreviewFrame(picture);
        return true;
    }
}
