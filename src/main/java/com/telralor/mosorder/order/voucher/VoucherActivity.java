/*
 * Lets the user add vouchers by typing or scanning a code, and lists the vouchers saved in
 * Preferences, each with a delete action. A code needs a delivery store id first: if none is
 * saved, a store check request saves one and then chains into the voucher search; otherwise the
 * search runs at once. Each product the search returns is saved to the voucher list, and the list
 * is then rebuilt. Typed codes are refused once five distinct codes are stored or when the code is
 * already stored. Scanning needs the camera permission, which is requested at runtime when it is
 * missing.
 */
package com.telralor.mosorder.order.voucher;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;
import com.telralor.mosorder.form.LabelItem;
import com.telralor.mosorder.form.LineItem;
import com.telralor.mosorder.form.PickerItem;
import com.telralor.mosorder.form.VoucherItem;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.mos.CheckStore;
import com.telralor.mosorder.model.mos.CheckStoreResponse;
import com.telralor.mosorder.model.mos.OrderingVoucherSearch;
import com.telralor.mosorder.model.mos.OrderingVoucherSearchResponse;
import com.telralor.mosorder.model.mos.ProductInfo;
import com.telralor.mosorder.model.mos.ShoppingInfo;
import com.telralor.mosorder.network.mos.Mos_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.List;

public class VoucherActivity extends BaseActivity {
    private static final String TAG = "Voucher";
    @BindView(R.id.formView)
    FormView formView;
    @BindView(R.id.voucher_list_title)
    LinearLayout voucherListTitle;
    @BindView(R.id.voucher_list)
    FormView voucherList;
    /**
     * Kept as fields so that their layouts can get click listeners after the form adapter is
     * built.
     */
    PickerItem enterCodePickerItem;
    PickerItem scanCodePickerItem;
    /**
     * Request code sent with the camera permission request and matched again in
     * onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    @Override
    protected int getContentView() {
        return R.layout.activity_voucher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.voucher);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set screen name.
        String name = getString(R.string.ga_screen_voucher);
        ((MyApplication) getApplication()).sendTrackerScreen(name);
    }

    /**
     * Builds the method form with a label, the two pickers and a divider, shows the saved
     * vouchers, then wires the pickers. The pickers are created before setAdapter, and their
     * listeners are attached only afterwards.
     */
    private void initView() {
        FormView.Adapter adapter = new FormView.Adapter();
        adapter.add(new LabelItem(this, R.string.voucher_method));
        adapter.add(enterCodePickerItem=new PickerItem(this, getString(R.string.voucher_method_text), R.mipmap.img_record_darkmoredetail_n));
        adapter.add(scanCodePickerItem=new PickerItem(this, getString(R.string.voucher_method_scan), R.mipmap.img_record_darkmoredetail_n));
        adapter.add(new LineItem(this));
        formView.setAdapter(adapter);

        //Show exist voucher code
        updateVoucherList();

        enterCodePickerItem.getLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new EditText is created on each tap, so the dialog always starts with an empty
                // field.
                final EditText edittext = new EditText(VoucherActivity.this);
                edittext.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                Utility.getBaseThemeDialogBuilder(mContext)
                        .setTitle(getString(R.string.voucher_method_text))
                        .setView(edittext)
                        .setPositiveButton(getString(R.string.g_ok), (dialog, whichButton) -> {
                            // Empty input closes the dialog and sends no request.
                            if(!TextUtils.isEmpty(edittext.getText().toString())) {
                                String voucherCode = edittext.getText().toString();
                                // The limit is checked before duplicates, so once five distinct
                                // codes are stored, even a code that is already stored gets the
                                // limit message.
                                if(checkVoucherCodeIsLimit()) {
                                    Utility.showCommonDialog(VoucherActivity.this, getString(R.string.e_voucher_code_limit));
                                }else{
                                    if (checkVoucherCodeIsDuplicate(voucherCode)) {
                                        Utility.showCommonDialog(VoucherActivity.this, getString(R.string.e_voucher_code_duplicate));
                                    } else {
                                        Log.d(TAG, "enter voucherCode:" + voucherCode);
                                        List<String> voucherCodeList = new ArrayList<>();
                                        voucherCodeList.add(voucherCode);
                                        // An empty saved store id means no store is known yet, so
                                        // the store check runs first and then chains into the
                                        // voucher search.
                                        if (Preferences.getDeliverStoreId(VoucherActivity.this).equals("")) {
                                            performCheckStoreRequest(voucherCodeList);
                                        } else {
                                            performOrderingVoucherSearchRequest(voucherCodeList);
                                        }
                                    }
                                }
                            }
                        })
                        .setNegativeButton(getString(R.string.g_cancel), null)
                        .show();
            }
        });
        scanCodePickerItem.getLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without camera permission, API 23 and later ask at runtime; older versions only
                // show the camera message.
                if (ActivityCompat.checkSelfPermission(VoucherActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        checkLocationPermission();
                    } else {
                        Utility.showCommonDialog(VoucherActivity.this, getString(R.string.g_e_camera_message));
                    }

                } else {
                    VoucherScannerActivity.launchForResult(VoucherActivity.this);
                }
            }
        });
    }

    /**
     * Returns true when the saved vouchers hold five or more distinct codes. Several saved
     * products that share one code count once; for example, codes A, A, B, C, D, E give five
     * distinct codes, so the method returns true.
     */
    private boolean checkVoucherCodeIsLimit() {
        List<ShoppingInfo> voucherInfoList = Preferences.getVoucherList(this);
        List<String> voucherCodeList = new ArrayList<>();

        // Builds the list of distinct codes by keeping the first time each code is seen. The inner
        // search makes this quadratic in the number of saved vouchers.
        for (int i = 0; i < voucherInfoList.size(); i++) {
            boolean isFound = false;
            ShoppingInfo voucherInfo = voucherInfoList.get(i);
            for (int voucherCodeListIndex = 0; voucherCodeListIndex < voucherCodeList.size(); voucherCodeListIndex++) {
                if (voucherInfo.getVoucherCode().equals(voucherCodeList.get(voucherCodeListIndex))) {
                    isFound = true;
                    break;
                }
            }
            if (!isFound) {
                voucherCodeList.add(voucherInfo.getVoucherCode());
            }
        }

        // An empty list and a list of one to four codes both return false.
        if (voucherCodeList.isEmpty()) {
            return false;
        } else if (voucherCodeList.size() >= 5) {
            return true;
        }

        return false;
    }

    /**
     * Returns true when the given code equals, with case counting, a code already stored in the
     * saved voucher list.
     */
    private boolean checkVoucherCodeIsDuplicate(String voucherCode) {
        List<ShoppingInfo> voucherInfoList = Preferences.getVoucherList(this);
        List<String> voucherCodeList = new ArrayList<>();

        // Builds the same distinct code list as checkVoucherCodeIsLimit and then searches it for
        // the entered code.
        for (int i = 0; i < voucherInfoList.size(); i++) {
            boolean isFound = false;
            ShoppingInfo voucherInfo = voucherInfoList.get(i);
            for (int voucherCodeListIndex = 0; voucherCodeListIndex < voucherCodeList.size(); voucherCodeListIndex++) {
                if (voucherInfo.getVoucherCode().equals(voucherCodeList.get(voucherCodeListIndex))) {
                    isFound = true;
                    break;
                }
            }
            if (!isFound) {
                voucherCodeList.add(voucherInfo.getVoucherCode());
            }
        }

        if (voucherCodeList.isEmpty()) {
            return false;
        } else {
            for (int i = 0; i < voucherCodeList.size(); i++) {
                if (voucherCodeList.get(i).equals(voucherCode)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Results under request code 19 are taken as scanned codes. With RESULT_OK, data must
            // be non-null and carry a voucher_code extra, which then follows the same
            // store-check-or-search path as a typed code.
            if (requestCode == 19) {
                String voucherCode = data.getStringExtra("voucher_code");
                Log.d(TAG, "scan voucherCode:" + voucherCode);
                List<String> voucherCodeList = new ArrayList<>();
                voucherCodeList.add(voucherCode);
                if (Preferences.getDeliverStoreId(VoucherActivity.this).equals("")) {
                    performCheckStoreRequest(voucherCodeList);
                } else {
                    performOrderingVoucherSearchRequest(voucherCodeList);
                }
            }
        }
    }

    /**
     * Rebuilds the whole voucher list from Preferences on each call. When nothing is saved, it
     * hides the list and its title.
     */
    private void updateVoucherList() {
        List<ShoppingInfo> shoppingInfoList = Preferences.getVoucherList(VoucherActivity.this);
        if (shoppingInfoList.isEmpty()) {
            voucherListTitle.setVisibility(View.GONE);
            voucherList.setVisibility(View.GONE);
        } else {
            voucherListTitle.setVisibility(View.VISIBLE);
            voucherList.setVisibility(View.VISIBLE);
            FormView.Adapter voucherAdapter = new FormView.Adapter();
            for (int index = 0; index < shoppingInfoList.size(); index++) {
                ShoppingInfo shoppingInfo = shoppingInfoList.get(index);
                VoucherItem voucherItem = new VoucherItem(this, shoppingInfo.getImageUrl(), shoppingInfo.getIconList(), shoppingInfo.getTitle());
                // Each delete handler captures its item's index in the saved list. The list is
                // rebuilt right after every removal, so the indices stay in line with the stored
                // order.
                int voucherPosition = index;
                voucherItem.getDelete().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utility.showCommonDialog(mContext, getString(R.string.app_name), getString(R.string.product_voucher_delete_message),
                                (dialog, which) -> {
                                    Preferences.removeFromVoucherList(VoucherActivity.this, voucherPosition);

                                    updateVoucherList();
                                });
                    }
                });
                voucherAdapter.add(voucherItem);
            }
            // A divider is added after the last voucher.
            voucherAdapter.add(new LineItem(this));
            voucherList.setAdapter(voucherAdapter);
        }
    }

    /**
     * The confirm button only closes the screen. Vouchers are saved to Preferences as soon as each
     * search succeeds.
     */
    @OnClick(R.id.btn_confirm)
    void confirmUse() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * One listener instance serves every voucher search request. On success it copies each
     * returned product into a ShoppingInfo entry.
     */
    private WMARequestListener mOrderingVoucherSearchRequestListener = new WMARequestListener<OrderingVoucherSearchResponse>() {
        @Override
        public void onRequestSuccess(OrderingVoucherSearchResponse response) {
            List<ProductInfo> productInfoList = response.getData();
            for (int index = 0; index < productInfoList.size(); index++) {
                ProductInfo productInfo = productInfoList.get(index);
                ShoppingInfo shoppingInfo = new ShoppingInfo();
                shoppingInfo.setTitle(productInfo.getTitle());
                shoppingInfo.setBarcode(productInfo.getBarcode());
                shoppingInfo.setImageUrl(productInfo.getImageUrl());
                shoppingInfo.setIconList(productInfo.getIconList());
                shoppingInfo.setPrice(productInfo.getPrice());
                shoppingInfo.setOriginalPrice(productInfo.getOriginalPrice());
                shoppingInfo.setVoucherCode(productInfo.getVoucherCode());
                shoppingInfo.setProductInfo(productInfo);
                // Each voucher product is saved with quantity "1", and the original ProductInfo is
                // attached to the entry.
                shoppingInfo.setQty("1");
                Preferences.saveToVoucherList(VoucherActivity.this, shoppingInfo);
            }

            // Refreshes the list after all returned products have been saved, so the new vouchers
            // appear.
            updateVoucherList();
        }

        @Override
        public void onRequestFailure(boolean isNetworkUnavailable, String apiReturnCode, String errorMessage) {
            Mos_API.showFailureDialog(mContext, isNetworkUnavailable, errorMessage);
        }

        @Override
        public void onRequestDone(String message) {
            // The progress dialog is dismissed here for success and failure alike, including the
            // dialog shown by a preceding store check.
            dismissProgressDialog();
        }
    };

    /**
     * First step when no store id is saved. It shows the progress dialog, which stays open until
     * the chained voucher search finishes or the store check fails.
     */
    private void performCheckStoreRequest(List<String> voucherCoseList) {
        Log.d(TAG, "performCheckStoreRequest. " + voucherCoseList.size());
        showProgressDialog();

        // The store check uses the saved delivery type, time and address, in the order the
        // CheckStore constructor takes them.
        CheckStore checkStore = new CheckStore(Preferences.getDeliverType(this), Preferences.getDeliverTime(this), Preferences.getDeliverAddress(this));
        WMAService wmaService = new WMAService<CheckStoreResponse>(mContext, getCheckStoreRequestListener(voucherCoseList));
        Mos_API.getInstance().checkStore(checkStore, wmaService);
    }

    /**
     * Each store check gets a new listener that captures the codes to search once a store is
     * known.
     */
    private WMARequestListener getCheckStoreRequestListener(List<String> voucherCoseList) {
        return new WMARequestListener<CheckStoreResponse>() {
            @Override
            public void onRequestSuccess(CheckStoreResponse response) {
                // The store id is saved before the search starts, because
                // performOrderingVoucherSearchRequest reads it from Preferences.
                Preferences.saveDeliverStoreId(VoucherActivity.this, response.getData().getDeliverStore());
                performOrderingVoucherSearchRequest(voucherCoseList);
            }

            @Override
            public void onRequestFailure(boolean isNetworkUnavailable, String apiReturnCode, String errorMessage) {
                // On failure the chain stops: the dialog is dismissed here, and no voucher search
                // is sent.
                dismissProgressDialog();
                Mos_API.showFailureDialog(mContext, isNetworkUnavailable, errorMessage);
            }

            // Left empty so that the progress dialog stays open during the chained voucher search.
            @Override
            public void onRequestDone(String message) {

            }
        };
    }

    @SuppressWarnings("unchecked")
    private void performOrderingVoucherSearchRequest(List<String> voucherCoseList) {
        Log.d(TAG, "performOrderingVoucherSearchRequest. " + voucherCoseList.size());
        showProgressDialog();

        // The search sends the saved delivery time, type, store id and address together with the
        // codes, in the OrderingVoucherSearch constructor's order.
        OrderingVoucherSearch request = new OrderingVoucherSearch(Preferences.getDeliverTime(this), Preferences.getDeliverType(this), Preferences.getDeliverStoreId(this), Preferences.getDeliverAddress(this), voucherCoseList);
        WMAService wmaService = new WMAService<OrderingVoucherSearchResponse>(mContext, mOrderingVoucherSearchRequestListener);
        Mos_API.getInstance().orderingVoucherSearch(request, wmaService);
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, VoucherActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Asks for the camera permission when it is missing and returns false; otherwise returns true.
     * Both branches send the same request, and the result arrives in onRequestPermissionsResult.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_LOCATION);

            } else {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_LOCATION);

            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Opens the scanner only when the first result is a grant; a denial or a cancelled
            // request shows the camera message.
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    VoucherScannerActivity.launchForResult(this);
                } else {
                    Utility.showCommonDialog(VoucherActivity.this, getString(R.string.g_e_camera_message));
                }
            }
        }
    }
}
