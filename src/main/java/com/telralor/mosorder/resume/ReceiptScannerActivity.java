/*
 * Runs a QR-only camera scanning screen on top of SampleCodeScannerActivity, which receives this
 * screen's preview surface, viewfinder and format list through the overridden getters and hands
 * decoded text to handleRawText. onCreate sets the layout, binds the views and builds the format
 * list. A non-null result is shown in a dialog, and its button closes the screen. finish reports
 * RESULT_OK only after such a result, so the caller can tell a completed scan from a back-out.
 */
package com.telralor.mosorder.resume;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.ixletia.app.zxing.DecodeFormatManager;
import com.ixletia.app.zxing.SampleCodeScannerActivity;
import com.ixletia.app.zxing.ViewfinderView;
import com.ixletia.app.zxing.camera.CameraManager;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;

import java.util.Vector;

public class ReceiptScannerActivity extends SampleCodeScannerActivity {
    @BindView(R.id.viewfinder_view)
    ViewfinderView viewfinderView;

    @BindView(R.id.preview_view)
    SurfaceView surfaceView;

    @BindView(R.id.tv_scan_tip)
    TextView tv_scan_tip;

    private Vector<BarcodeFormat> decodeFormats;

    /**
     * Set only in handleRawText's success branch and read by finish; while false, no result is
     * set.
     */
    private boolean hasSuccess;

    private static final String TAG = "ReceiptScan";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before ButterKnife.bind, because binding looks the views up
        // by id in the current content.
        setContentView(R.layout.activity_receipt_scanner);
        ButterKnife.bind(this);

        /*----------common area----------*/
        CameraManager.init(getApplication());

        Point screenPoint = Utility.getScreenPoint(this);
        // The scan window is computed from the screen size alone, so the tip can be placed before
        // the camera opens.
        Rect framingRect = CameraManager.getFramingRectStatic(screenPoint);

//获取view布局设置对象
        RelativeLayout.LayoutParams lp =
                (RelativeLayout.LayoutParams) tv_scan_tip.getLayoutParams();
        // Puts the tip one padding_16 below the scan window's bottom edge, so it sits just under
        // the frame.
        lp.topMargin = framingRect.bottom + getResources().getDimensionPixelSize(R.dimen.padding_16);

        decodeFormats = new Vector<>();
        decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
    }

    @Override
    public void finish() {
        if (hasSuccess) setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    protected SurfaceView getSurfaceView() {
        return surfaceView;
    }


    @Override
    protected void handleRawText(String text) {
        tv_scan_tip.setVisibility(View.GONE);
        // Only null counts as a failure here; an empty string takes the success branch.
        if (text == null) {
            Toast.makeText(this, "scan fail.", Toast.LENGTH_SHORT).show();
        } else {
            this.hasSuccess = true;
            // Each semicolon becomes a line break, so "A;B" is shown as two lines.
            String message = text.replace(";", "\n");
            Utility.showCommonDialog(this,
                    getString(R.string.app_name),
                    message,
                    (dialog, which) -> {
                        dialog.dismiss();
                        // Calling finish after a success means the overridden finish sets
                        // RESULT_OK.
                        finish();
                    });
        }
    }

    public static void launchForResult(Activity activity) {
        Intent intent = new Intent(activity, ReceiptScannerActivity.class);
        // The caller's onActivityResult must match request code 1234 to pick up this screen's
        // result.
        activity.startActivityForResult(intent, 1234);
    }

    @Override
    protected Vector<BarcodeFormat> getDecodeFormats() {
        return decodeFormats;
    }

    @Override
    protected void resetStatusView() {
        super.resetStatusView();
        // Shows again the tip that handleRawText hides.
        tv_scan_tip.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
