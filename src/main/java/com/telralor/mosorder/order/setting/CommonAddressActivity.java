/*
 * Shows saved delivery addresses passed in as JSON, lets the user pick one and stores the pick
 * through Preferences. launch serializes the AddressInfo list into the intent and starts this
 * screen for a result. onCreate decodes the list in initData, turns each entry into its full
 * address text for CommonAddressAdapter, and keeps the OK button disabled until a row is selected.
 * btnOk looks up the adapter's selected index in mAddressInfoList, saves that entry and finishes
 * with RESULT_OK.
 */
package com.telralor.mosorder.order.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.model.mos.AddressInfo;

import java.util.ArrayList;
import java.util.List;

public class CommonAddressActivity extends BaseActivity {
    public static final String ADDRESS_LIST = "address_list";

    private CommonAddressAdapter mAdapter;
    /**
     * Source entries. Index i here matches row i in the adapter, because the mapping in onCreate
     * keeps the order. The list stays empty if no JSON extra arrives.
     */
    private List<AddressInfo> mAddressInfoList = new ArrayList<>();

    @BindView(R.id.address_recycler_view)
    UltimateRecyclerView mRecyclerView;

    @BindView(R.id.btn_ok)
    Button mBtnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.favoraddress_title));

        // Must run before the adapter is filled, because the rows are built from mAddressInfoList.
        initData();

        // Disabled so that btnOk cannot run while mSelectedPosition is still NOT_SELECTED (-1),
        // which would make the list lookup throw.
        mBtnOk.setEnabled(false);

        mAdapter = new CommonAddressAdapter();

        mAdapter.setOnItemClickListener((v) -> {
            // The adapter sets mSelectedPosition before calling this listener, so the check sees
            // the new selection. Once enabled, the button stays enabled.
            if (mAdapter.mSelectedPosition != CommonAddressAdapter.NOT_SELECTED) {
                mBtnOk.setEnabled(true);
            }
        });

        LinearLayoutManager layoutmanager = new LinearLayoutManager(mContext);

        mRecyclerView.setLayoutManager(layoutmanager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, layoutmanager.getOrientation()));

        // Turns each AddressInfo into display text with getFullAddress. An empty list gives no
        // rows.
        mAdapter.addAll(Stream.of(mAddressInfoList).map(e -> e.getFullAddress(mContext)).toList());
    }

    private void initData() {
        if (getIntent() != null) {
            String strJson = getIntent().getStringExtra(ADDRESS_LIST);

            // An absent or empty extra leaves the empty list from the field initializer in place.
            if (!TextUtils.isEmpty(strJson)) {
                mAddressInfoList = new Gson().fromJson(strJson, new TypeToken<List<AddressInfo>>() {
                }.getType());
            }
        }
    }

    @OnClick(R.id.btn_ok)
    void btnOk() {
        Intent i = new Intent();

        // The chosen address goes back through Preferences, not through the result intent, which
        // carries no extras.
        Preferences.saveDeliverAddress(mContext, mAddressInfoList.get(mAdapter.mSelectedPosition));

        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * @param activity        啟動此頁面的Activity
     * @param mAddressInfoList 寄件歷史地址資訊的集合
     */
    public static void launch(Activity activity,
                              List<AddressInfo> mAddressInfoList) {
        Intent intent = new Intent(activity, CommonAddressActivity.class);

        intent.putExtra(ADDRESS_LIST, new Gson().toJson(mAddressInfoList));
        // The caller's onActivityResult receives request code 26 for this screen.
        activity.startActivityForResult(intent, 26);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_common_address;
    }
}
