package com.ixletia.app.zxing.camera;

import android.app.Application;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

/**
 * The camera of the scanner screens: opens it with its preview on a surface, hands single preview
 * frames to the decoder, and knows the frame on the screen the user aims the code at.
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private final Point screenResolution;

    private CameraManager(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static void init(Application application) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(application);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * The square the code is aimed at, centred on a screen of the given size: 3/4 of the shorter side.
     * For example 1080 x 1920 gives (135, 555) - (945, 1365).
     */
    public static Rect getFramingRectStatic(Point screenResolution) {
        int side = Math.min(screenResolution.x, screenResolution.y) * 3 / 4;
        int left = (screenResolution.x - side) / 2;
        int top = (screenResolution.y - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    public Rect getFramingRect() {
        return getFramingRectStatic(screenResolution);
    }

    public void openDriver(SurfaceHolder holder) {
        FrameSource.open(holder);
    }

    public void closeDriver() {
        FrameSource.close();
    }

    /** The next preview frame goes to the callback, once. */
    public void requestPreviewFrame(FrameSource.PreviewCallback callback) {
        FrameSource.requestFrame(callback);
    }
}
