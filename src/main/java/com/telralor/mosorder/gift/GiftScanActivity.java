/*
 * Scans a QR code with the camera, sends the decoded text to the gift API as a transfer code and
 * reports the outcome. The scanner base class works with the views and formats that the overrides
 * hand it, and passes each read to handleRawText. handleRawText hides the tip and shows the
 * progress dialog before the request, and the listener closes that dialog when the request is
 * done. A received card shows its sender, amount and message, then opens the gift hub and closes
 * this screen. An empty read or any failure shows an error whose button recreates the activity to
 * scan again.
 */
package com.telralor.mosorder.gift;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.ixletia.app.zxing.DecodeFormatManager;
import com.ixletia.app.zxing.SampleCodeScannerActivity;
import com.ixletia.app.zxing.ViewfinderView;
import com.ixletia.app.zxing.camera.CameraManager;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.gift.ScanCodeRequestParams;
import com.telralor.mosorder.model.gift.ScanCodeResponse;
import com.telralor.mosorder.network.gift.Gift_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.Vector;

/**
 * Receives a gift card by scanning the code of its transfer: the code read is the transfer code.
 * A card received leads to the gift-card hub; a code refused lets the user scan again.
 */
public class GiftScanActivity extends SampleCodeScannerActivity {

    /**
     * Returned by getTag to the base scanner.
     */
    private static final String TAG = "GiftScan";

    private ViewfinderView viewfinderView;
    private SurfaceView surfaceView;
    private TextView tvScanTip;
    private ProgressDialog progressDialog;
    /**
     * Only QR code formats; set in onCreate and handed to the decoder through getDecodeFormats.
     */
    private Vector<BarcodeFormat> decodeFormats;

    private WMARequestListener<ScanCodeResponse> scanCodeRequestListener = new WMARequestListener<ScanCodeResponse>() {
        @Override
        public void onRequestSuccess(ScanCodeResponse response) {
            // The title names the sender; the message is the amount formatted by g_money, then the
            // card's body text on the next line.
            Utility.showForceCommonDialog(GiftScanActivity.this,
                    getString(R.string.gifthand_a_transfer, response.getData().getFrom()),
                    getString(R.string.g_money, String.valueOf(response.getData().getTotalAmt())) + "\n" + response.getData().getBody(),
                    (dialog, which) -> {
                        MyGiftActivity.launch(GiftScanActivity.this);
                        finish();
                    });
        }

        @Override
        public void onRequestFailure(boolean isApiError, String errorCode, String errorMessage) {
            // The error code and message are ignored: every failure gets the same rescan dialog.
            scanAgain();
        }

        @Override
        public void onRequestDone(String tag) {
            // Closes the dialog shown in handleRawText, whether the card was received or refused.
            progressDialog.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_scan);
        viewfinderView = findViewById(R.id.viewfinder_view);
        surfaceView = findViewById(R.id.preview_view);
        tvScanTip = findViewById(R.id.tv_scan_tip);
        progressDialog = Utility.newCommonProgressDialog(this);
        // Initialised here because the framing rect asked for next is read from CameraManager.
        CameraManager.init(getApplication());
        // The tip sits below the frame the code is aimed at.
        Rect framingRect = CameraManager.getFramingRectStatic(Utility.getScreenPoint(this));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvScanTip.getLayoutParams();
        // For example, a frame ending at 900 px with padding_16 at 48 px puts the tip's top at 948
        // px.
        params.topMargin = framingRect.bottom + getResources().getDimensionPixelSize(R.dimen.padding_16);
        // A new Vector copied from the QR format set, so the decoder gets its own list.
        decodeFormats = new Vector<>(DecodeFormatManager.QR_CODE_FORMATS);
    }

    @Override
    protected void handleRawText(String text) {
        // The tip hides as soon as a code is read; resetStatusView shows it again.
        tvScanTip.setVisibility(View.GONE);
        // An empty read sends no request and goes straight to the error dialog.
        if (TextUtils.isEmpty(text)) {
            scanAgain();
            return;
        }
        progressDialog.show();
        ScanCodeRequestParams params = new ScanCodeRequestParams();
        params.setTxCode(text);
        Gift_API.getInstance().getScanCode(new GiftBaseBody<>(params), new WMAService<>(this, scanCodeRequestListener));
    }

    /** The code was not a card to receive: says so, then scans anew. */
    private void scanAgain() {
        // recreate() restarts the activity, running onCreate again, so scanning begins anew.
        Utility.showForceCommonDialog(this, getString(R.string.gifthand_a_error), (dialog, which) -> recreate());
    }

    @Override
    protected void onDestroy() {
        // Closes the progress dialog in case a request is still pending when the activity ends.
        progressDialog.dismiss();
        super.onDestroy();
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
    protected Vector<BarcodeFormat> getDecodeFormats() {
        return decodeFormats;
    }

    @Override
    protected void resetStatusView() {
        // Keeps the base reset, then shows again the tip that handleRawText hid.
        super.resetStatusView();
        tvScanTip.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, GiftScanActivity.class);
        activity.startActivity(intent);
    }
}
