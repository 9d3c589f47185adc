/*
 * Shows vouchers as swipeable pages with a dot indicator. The caller passes the vouchers as one
 * JSON string under DATA. onCreate parses it with Gson into VoucherListInfo objects and hands them
 * to StoreUseAdapter, and the indicator follows the pager's pages.
 */
package com.telralor.mosorder.membercoupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.model.mos.membercoupon.VoucherListInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class CouponStoreActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager adPager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;

    private StoreUseAdapter adapter;

    /**
     * Extra key shared by launch and onCreate.
     */
    public static String DATA = "data";

    private List<VoucherListInfo> list = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_coupon_store;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.coupon_store_title));

        final String data = getIntent().getStringExtra(DATA);
        final Type type = new TypeToken<ArrayList<VoucherListInfo>>() {
        }.getType();
        // The string must be a JSON array of voucher objects whose fields Gson can map onto
        // VoucherListInfo.
        list = new Gson().fromJson(data, type);
        adapter = new StoreUseAdapter(mContext, list);
        adPager.setAdapter(adapter);
        // Set after the adapter so the indicator counts the pages it already has.
        indicator.setViewPager(adPager);
    }

    /**
     * The caller serializes the vouchers; the string is passed through unchanged.
     */
    public static void launch(Activity activity, String data) {
        Intent intent = new Intent(activity, CouponStoreActivity.class);
        activity.startActivity(intent.putExtra(DATA, data));
    }
}
