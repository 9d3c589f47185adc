/*
 * Scans a QR code with the camera and returns it to the calling activity as a voucher code. The
 * base scanner class drives the camera through the overridden getters for the surface, viewfinder
 * and decode formats, and passes the decoded text to handleRawText. When the user confirms the
 * success dialog, the code is checked against the voucher list stored in Preferences. It is
 * refused if five distinct codes are already stored or if it is one of them. Only a code that
 * passes both checks finishes the activity with RESULT_OK.
 */
package com.telralor.mosorder.order.voucher;

import android.app.Activity;
import android.content.Intent;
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
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.mos.ShoppingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class VoucherScannerActivity extends SampleCodeScannerActivity {
    @BindView(R.id.viewfinder_view)
    ViewfinderView viewfinderView;
    @BindView(R.id.preview_view)
    SurfaceView surfaceView;
    @BindView(R.id.tv_scan_tip)
    TextView tv_scan_tip;
    /**
     * Extra key under which the accepted code is put in the result intent; callers read the code
     * back with this key.
     */
    public static final String VOUCHER_CODE = "voucher_code";
    private boolean hasSuccess;
    private Vector<BarcodeFormat> decodeFormats;
    private static final String TAG = "VoucherScan";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_scanner);
        ButterKnife.bind(this);
        // CameraManager has to be initialised before the next line asks it for the framing
        // rectangle.
        CameraManager.init(getApplication());
        Rect framingRect = CameraManager.getFramingRectStatic(Utility.getScreenPoint(this));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_scan_tip.getLayoutParams();
        // Places the tip just below the scan frame; for example, a frame bottom of 800 px and a
        // padding_16 of 48 px give a top margin of 848 px.
        params.topMargin = framingRect.bottom + getResources().getDimensionPixelSize(R.dimen.padding_16) ;
        decodeFormats = new Vector<>();
        // Restricts decoding to QR formats; getDecodeFormats hands this vector to the base
        // scanner.
        decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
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
    protected void handleRawText(String tagId) {
        // The tip is hidden on every result, including a failed one, and resetStatusView shows it
        // again.
        tv_scan_tip.setVisibility(View.GONE);
        if (tagId == null) {
            Toast.makeText(this, "scan fail.", Toast.LENGTH_SHORT).show();
        } else {
            hasSuccess = true;
            // The checks run only when the dialog's button is clicked, so they read the voucher
            // list as it is stored at that moment.
            Utility.showCommonDialog(this,getString(R.string.app_name),getString(R.string.voucher_method_scan_success,tagId), (dialogInterface, i) -> {
               // The limit check runs first, so a code that is also a duplicate reports the limit
               // error. Either error keeps the scanner open and sets no result.
               if (checkVoucherCodeIsLimit()){
                   Utility.showCommonDialog(VoucherScannerActivity.this,getString(R.string.e_voucher_code_limit));
                   return;
               }
               if (checkVoucherCodeIsDuplicate(tagId)) {
                    Utility.showCommonDialog(VoucherScannerActivity.this,getString(R.string.e_voucher_code_duplicate));
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(VOUCHER_CODE, tagId);
                setResult(RESULT_OK, intent);
                finish();
            });
        }
    }

    /**
     * Collects the distinct voucher codes from the stored list and reports whether five or more
     * are present. For example, stored codes A, A, B, C, D give four distinct codes and false;
     * adding E makes five and true.
     */
    private boolean checkVoucherCodeIsLimit() {
        List<ShoppingInfo> shoppingInfoList = Preferences.getVoucherList(this);
        List<String> codeList = new ArrayList<>();
        for (int i = 0; i < shoppingInfoList.size(); i++) {
            ShoppingInfo shoppingInfo = shoppingInfoList.get(i);
            boolean isHas = false;
            for (int j = 0; j < codeList.size(); j++) {
                if (shoppingInfo.getVoucherCode().equals(codeList.get(j))) {
                    isHas = true;
                    break;
                }
            }
            if (!isHas) {
                codeList.add(shoppingInfo.getVoucherCode());
            }
        }
        return !codeList.isEmpty() && (codeList.size() >= 5);
    }

    /**
     * Builds the same distinct code list as checkVoucherCodeIsLimit, then returns true on an
     * exact, case-sensitive match with code. For example, stored codes A and B with a scanned code
     * b give false.
     */
    private boolean checkVoucherCodeIsDuplicate(String code) {
        List<ShoppingInfo> shoppingInfoList = Preferences.getVoucherList(this);
        List<String> codeList = new ArrayList<>();
        for (int i = 0; i < shoppingInfoList.size(); i++) {
            ShoppingInfo shoppingInfo = shoppingInfoList.get(i);
            boolean isHas = false;
            for (int j = 0; j < codeList.size(); j++) {
                if (shoppingInfo.getVoucherCode().equals(codeList.get(j))) {
                    isHas = true;
                    break;
                }
            }
            if (!isHas) {
                codeList.add(shoppingInfo.getVoucherCode());
            }
        }
        if (!codeList.isEmpty()) {
            for (int i = 0; i < codeList.size(); i++) {
                if (codeList.get(i).equals(code)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts the scanner with request code 19. The accepted code arrives in the caller's
     * onActivityResult under VOUCHER_CODE, with RESULT_OK.
     */
    public static void launchForResult(Activity activity) {
        Intent intent = new Intent(activity,VoucherScannerActivity.class);
        activity.startActivityForResult(intent,19);
    }

    @Override
    protected Vector<BarcodeFormat> getDecodeFormats() {
        return decodeFormats;
    }

    /**
     * Shows again the tip that handleRawText hid.
     */
    @Override
    protected void resetStatusView() {
        super.resetStatusView();
        tv_scan_tip.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
