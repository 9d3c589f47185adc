/*
 * Lets the shopper pick vouchers and hands the chosen voucher numbers back to the screen that
 * started it. An optional "coupon_list" extra, a JSON list of numbers, seeds the selection. Each
 * onResume fetches the usable vouchers and lists them all, and taps toggle numbers in clickList.
 * OK and back both return clickList as JSON under the same key with RESULT_OK. The menu's add item
 * opens the scanner once camera permission is held.
 */
package com.telralor.mosorder.membercoupon;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.mos.membercoupon.VoucherListBody;
import com.telralor.mosorder.model.mos.membercoupon.VoucherListInfo;
import com.telralor.mosorder.model.mos.membercoupon.VoucherListResponse;
import com.telralor.mosorder.network.mos.Mos_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.List;

public class ChooseCouponActivity extends BaseActivity {
    @BindView(R.id.view_list)
    ListView list;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.view_empty)
    View view_empty;
    @BindView(R.id.btn_ok)
    Button btn_ok;

    /**
     * Null until the first RC 1 list reply; the row click handler reads it by position.
     */
    private List<VoucherListInfo> data = null;

    /**
     * Held as voucher numbers only, so numbers passed in that aren't in the fetched list stay
     * selected and are returned unchanged.
     */
    private List<String> clickList = new ArrayList<>();

    public static String CANUSE = "00";

    @Override
    protected int getContentView() {
        return R.layout.activity_choose_coupon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.couponchoice_title));
        getSupportActionBar().setElevation(0);

        getData();
    }

    private void getData() {
        // Without extras the selection stays empty.
        if (getIntent() == null
                || getIntent().getExtras() == null) {
            return;
        }
        if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("coupon_list")) {
            Gson gson = new Gson();
            // Replaces the empty default wholesale; the extra must be a JSON array of strings,
            // like the one onBackPressed writes.
            clickList = gson.fromJson(getIntent().getStringExtra("coupon_list"), new TypeToken<List<String>>() {
            }.getType());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including after returning from the scanner.
        getList();
    }

    private void getList() {
        progressBar.setVisibility(View.VISIBLE);

        VoucherListBody body = new VoucherListBody(MemberHelper.getToken(this), CANUSE);
        Mos_API.getInstance().voucherList(body, new WMAService<>(mContext, mVoucherListRequestListener));
    }

    private WMARequestListener mVoucherListRequestListener = new WMARequestListener<VoucherListResponse>() {

        @Override
        public void onRequestSuccess(VoucherListResponse entity) {
            if (entity.getRC() == 1) {
                // Unlike the cart screen, every returned voucher is listed; none is filtered out.
                data = entity.getData();
                final VoucherListAdapter tAdapter = new VoucherListAdapter(mContext, data, CANUSE);
                tAdapter.setClick(clickList);
                list.setAdapter(tAdapter);
                list.setOnItemClickListener((parent, view, position, id) -> {
                    // Taps on vouchers that Utility.getCanUse rejects for their dates change
                    // nothing.
                    if (Utility.getCanUse(data.get(position).getUseStartDate(), data.get(position).getUseEndDate())) {
                        String no = data.get(position).getVoucherNo();
                        // Tap once to add a number, again to remove it; the adapter is redrawn
                        // with the list each time.
                        if (clickList.contains(no)) {
                            clickList.remove(no);
                        } else {
                            clickList.add(no);
                        }
                        tAdapter.setClick(clickList);
                        tAdapter.notifyDataSetChanged();
                    }
                });

                if (data.size() != 0) {
                    list.setVisibility(View.VISIBLE);
                    view_empty.setVisibility(View.GONE);
                } else {
                    list.setVisibility(View.GONE);
                    view_empty.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onRequestFailure(boolean isCanRetry, String msg, String code) {
            Mos_API.showFailureDialog(mContext, isCanRetry);
        }

        @Override
        public void onRequestDone(String TAG) {
            progressBar.setVisibility(View.GONE);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_coupon_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Only the add item is handled here; other items go to the base class.
            case R.id.add:
                checkPremission();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The result is RESULT_OK on every exit, so the caller gets the current selection even
        // when the shopper just backs out.
        Intent intent = new Intent();
        intent.putExtra("coupon_list", new Gson().toJson(clickList));
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.btn_ok)
    void btn_ok() {
        // OK and back share one exit path.
        onBackPressed();
    }

    private void checkPremission() {
        if (Build.VERSION.SDK_INT >= 23) {//如果 API level 是大於等於 23(Android 6.0) 時
            //判斷是否具有權限
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                //詢問權限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        0);
            } else {

                // With permission already held the scanner opens at once; when permission is only
                // requested, this call does not open it.
                ScanActivity.launch(mContext);

            }
        } else {
            //API level 小於 23 (Android 6.0)
            ScanActivity.launch(mContext);

        }
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ChooseCouponActivity.class);
        // Request code 27 lets the caller tell this result apart from others.
        activity.startActivityForResult(intent, 27);
    }
}
