/*
 * Scans QR codes for table ordering. The scanner view sits in the layout's content frame and runs
 * its camera only between onResume and onPause. Each decoded code goes to handleResult, which
 * reads storeID, tableNumber and storeName from the text's query string. If all three are present,
 * the user confirms in a dialog and the activity finishes with RESULT_OK and those values as
 * extras; otherwise an error dialog appears. The dialogs can also resume the preview for another
 * scan.
 */
package com.telralor.mosorder.order.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.zxing.Result;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.wishmobile.wmacommonkit.common.WMAUtility;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class TableScanActivity extends BaseActivity implements ZXingScannerView.ResultHandler {
    /**
     * This request code is passed to startActivityForResult in launch, and a caller compares it in
     * onActivityResult to pick out this scan's result.
     */
    public static final int TABLE_INDEX = 585;
    private ZXingScannerView mScannerView;

    @Override
    protected int getContentView() {
        return R.layout.activity_table_scan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScannerView = new ZXingScannerView(this);
        setTitle(R.string.tableorderscan_title);
        ViewGroup contentFrame = findViewById(R.id.content_frame);
        // The instance assigned here is the one added to the screen, and it is the one the
        // lifecycle methods and dialogs drive.
        contentFrame.addView(mScannerView = new ZXingScannerView(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera(); // Start camera on resume
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping releases the camera while the screen is hidden, and onResume starts it again.
        mScannerView.stopCamera(); // Stop camera on pause
    }

    @Override
    public void handleResult(Result rawResult) {
        // The decoded text is parsed as a URI, so the three values must be in its query string.
        // For example, text ending in ?storeID=12&tableNumber=5&storeName=Cafe yields all three
        // values. A plain number, or text with no query, yields nulls and takes the error branch.
        Uri uri = Uri.parse(rawResult.getText().toString());
        String strTableNumber = uri.getQueryParameter("tableNumber");
        String strStoreId = uri.getQueryParameter("storeID");
        String strStoreName = uri.getQueryParameter("storeName");
        // Each value must be non-empty, so a code carrying only storeID and tableNumber still gets
        // the error dialog.
        if (!TextUtils.isEmpty(strStoreId) && !TextUtils.isEmpty(strTableNumber) && !TextUtils.isEmpty(strStoreName)) {
            // The preview is only resumed from the dialogs. If no dialog is shown, scanning
            // is not resumed.
            if (!WMAUtility.isInvalidContext(mContext)) {
                // This dialog stays cancelable. Cancelling it presses neither button, so the
                // cancel listener resumes the preview.
                Utility.getBaseThemeDialogBuilder(mContext)
                        .setTitle(getString(R.string.app_name))
                        .setMessage(getString(R.string.tableorderscan_a_msg, strStoreName, strTableNumber))
                        .setPositiveButton(R.string.g_ok, (dialog1, which) -> {
                            dialog1.dismiss();
                            // The extras use the same keys as the query parameters, so the caller
                            // reads storeID, tableNumber and storeName back from the result
                            // intent.
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("storeID", strStoreId);
                            bundle.putString("tableNumber", strTableNumber);
                            bundle.putString("storeName", strStoreName);
                            intent.putExtras(bundle);
                            // The result is set before finish() so the caller's onActivityResult
                            // receives RESULT_OK along with these extras.
                            setResult(RESULT_OK, intent);
                            finish();
                        })
                        .setNeutralButton(R.string.tableorderscan_b_rescan, (dialog13, which) -> {
                            dialog13.dismiss();
                            // The scanner stops delivering results after one scan, so this call is
                            // what lets it read a new code.
                            mScannerView.resumeCameraPreview(this);
                        })
                        .setOnCancelListener(dialog14 -> mScannerView.resumeCameraPreview(this))
                        .show();
            }
        } else {
            // This dialog cannot be cancelled, so OK is the only way to close it, and OK always
            // resumes the preview.
            if (!WMAUtility.isInvalidContext(mContext)) {
                Utility.getBaseThemeDialogBuilder(mContext)
                        .setTitle(getString(R.string.app_name))
                        .setMessage(getString(R.string.tableorderscan_a_error_msg))
                        .setPositiveButton(R.string.g_ok, (dialog12, which) -> {
                            dialog12.dismiss();
                            mScannerView.resumeCameraPreview(this);
                        })
                        .setCancelable(false)
                        .show();
            }
        }
    }

    private void test(String url) {
        // Runs the same parsing and dialogs as handleResult on a given string, except that its
        // confirmation dialog is not cancelable, so only its two buttons close it.
        Uri uri = Uri.parse(url);
        String strTableNumber = uri.getQueryParameter("tableNumber");
        String strStoreId = uri.getQueryParameter("storeID");
        String strStoreName = uri.getQueryParameter("storeName");
        if (!TextUtils.isEmpty(strStoreId) && !TextUtils.isEmpty(strTableNumber) && !TextUtils.isEmpty(strStoreName)) {
            if (!WMAUtility.isInvalidContext(mContext)) {
                Utility.getBaseThemeDialogBuilder(mContext)
                        .setTitle(getString(R.string.app_name))
                        .setMessage(getString(R.string.tableorderscan_a_msg, strStoreName, strTableNumber))
                        .setPositiveButton(R.string.g_ok, (dialog1, which) -> {
                            dialog1.dismiss();
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("storeID", strStoreId);
                            bundle.putString("tableNumber", strTableNumber);
                            bundle.putString("storeName", strStoreName);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                        })
                        .setNeutralButton(R.string.tableorderscan_b_rescan, (dialog13, which) -> {
                            dialog13.dismiss();
                            mScannerView.resumeCameraPreview(this);
                        })
                        .setCancelable(false)
                        .show();
            }
        } else {
            if (!WMAUtility.isInvalidContext(mContext)) {
                Utility.getBaseThemeDialogBuilder(mContext)
                        .setTitle(getString(R.string.app_name))
                        .setMessage(getString(R.string.tableorderscan_a_error_msg))
                        .setPositiveButton(R.string.g_ok, (dialog12, which) -> {
                            dialog12.dismiss();
                            mScannerView.resumeCameraPreview(this);
                        })
                        .setCancelable(false)
                        .show();
            }
        }
    }

    public static void launch(Activity activity) {
        // The activity is started for a result, so the chosen store and table come back to the
        // calling activity under TABLE_INDEX.
        Intent intent = new Intent(activity, TableScanActivity.class);
        activity.startActivityForResult(intent, TABLE_INDEX);
    }
}
