/*
 * Scans voucher QR codes with the camera and adds each decoded code to the member's account. A
 * ZXingScannerView sits in content_frame; onResume registers this activity as the result handler
 * and starts the camera, and onPause stops it. Each decoded text goes straight into a voucher-add
 * request. The resulting dialog either resumes the preview for the next scan or finishes. The menu
 * offers hand entry through HandAddActivity.
 */
package com.telralor.mosorder.membercoupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.google.zxing.Result;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.mos.membercoupon.VoucherAddBody;
import com.telralor.mosorder.model.mos.membercoupon.VoucherAddResponse;
import com.telralor.mosorder.network.mos.Mos_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanActivity extends BaseActivity implements ZXingScannerView.ResultHandler {
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * The scanner shown in content_frame; the lifecycle methods and every dialog path act on it.
     */
    private ZXingScannerView mScannerView;

    @Override
    protected int getContentView() {
        return R.layout.activity_scan;
    }

    @Override   
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化ZXingScannerView
        mScannerView = new ZXingScannerView(this);
        setTitle(R.string.couponscan_title);

        // 將ZXingScannerView加入容器
        ViewGroup contentFrame = findViewById(R.id.content_frame);
        // The instance added to content_frame is the one mScannerView keeps, so camera calls reach
        // the visible scanner.
        mScannerView = new ZXingScannerView(this);
        contentFrame.addView(mScannerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is registered before the camera starts, so the first decoded frame has
        // somewhere to go.
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera(); // Start camera on resume
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here frees the camera whenever the screen leaves the foreground; onResume
        // starts it again.
        mScannerView.stopCamera(); // Stop camera on pause
    }

    @Override
    public void handleResult(Result rawResult) {
        // The raw text is shown as a toast and sent unchanged as the voucher code.
        Toast.makeText(mContext, "" + rawResult.getText(), Toast.LENGTH_SHORT).show();
        // Further results come only after a resumeCameraPreview call, which every dialog path
        // except finish makes.
        performVoucherAddRequest(rawResult.getText());
    }

    private void performVoucherAddRequest(String qrcode) {
        VoucherAddBody body = new VoucherAddBody(MemberHelper.getToken(this), qrcode);
        // The spinner stays up until onRequestDone.
        progressBar.setVisibility(View.VISIBLE);
        Mos_API.getInstance().voucherAdd(body, new WMAService<>(mContext, mVoucherAddRequestListener));
    }

    private WMARequestListener mVoucherAddRequestListener = new WMARequestListener<VoucherAddResponse>() {
        @Override
        public void onRequestSuccess(VoucherAddResponse response) {
            // A return code of exactly 1.0 picks the success dialog; any other value shows the
            // failure dialog, and both show the server's message.
            if (response.getRC() == 1.0) {
                new AlertDialog.Builder(mContext)
                        .setTitle(R.string.couponscan_a_success_title)
                        .setMessage(response.getRM())
                        .setPositiveButton(R.string.couponscan_a_again, (dialog, which) -> {
                            // Passing this activity re-registers it as the result handler while
                            // the preview restarts.
                            mScannerView.resumeCameraPreview(ScanActivity.this);
                        })
                        .setNegativeButton(R.string.couponscan_a_finish, (dialog, which) -> {
                            // Finishing returns to whichever screen opened the scanner.
                            finish();
                        })
                        .setOnCancelListener(dialog -> mScannerView.resumeCameraPreview(ScanActivity.this))
                        .create().show();
            } else {
                new AlertDialog.Builder(mContext)
                        .setTitle(R.string.couponscan_a_fail_title)
                        .setMessage(response.getRM())
                        .setPositiveButton(R.string.couponscan_a_again, (dialog, which) -> {
                            mScannerView.resumeCameraPreview(ScanActivity.this);
                        })
                        .setNegativeButton(R.string.couponscan_a_cancelscan, (dialog, which) -> {
                            finish();
                        })
                        .setOnCancelListener(dialog -> mScannerView.resumeCameraPreview(ScanActivity.this))
                        .create().show();
            }
        }

        @Override
        public void onRequestFailure(boolean b, String s, String s1) {
            // When b is true, s1 is shown with retry choices. Otherwise the shared failure dialog
            // is shown, and closing it resumes the preview.
            if(b)
            {            new AlertDialog.Builder(mContext)
                    .setTitle(R.string.couponscan_a_fail_title)
                    .setMessage(s1)
                    .setPositiveButton(R.string.couponscan_a_again, (dialog, which) -> {
                        mScannerView.resumeCameraPreview(ScanActivity.this);
                    })
                    .setNegativeButton(R.string.couponscan_a_cancelscan, (dialog, which) -> {
                        finish();
                    })
                    .setOnCancelListener(dialog -> mScannerView.resumeCameraPreview(ScanActivity.this))
                    .create().show();}
            else
            {        Mos_API.showFailureDialog(mContext, false, null,
                    (dialog, which) -> mScannerView.resumeCameraPreview(ScanActivity.this),
                    dialog -> mScannerView.resumeCameraPreview(ScanActivity.this));}


        }

        @Override
        public void onRequestDone(String s) {
            // Hides the spinner shown by performVoucherAddRequest.
            progressBar.setVisibility(View.GONE);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_coupon_hand, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.hand:
                // Hand entry opens above the scanner. Finishing from HandAddActivity's dialog
                // clears both back to the coupon list when that list is in the task.
                HandAddActivity.launch(mContext);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ScanActivity.class);
        activity.startActivity(intent);
    }
}
