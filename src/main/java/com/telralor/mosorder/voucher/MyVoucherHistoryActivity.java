/*
 * Shows the history of one voucher, whose UID arrives as an intent extra, in a two-tab screen
 * backed by a single fragment container. onCreate reads the extra, labels the tabs with the center
 * tab hidden, and selects the transaction tab, which swaps in a transaction-history fragment built
 * with that UID. The right tab's click handler only shows a dialog. launch is the entry point that
 * packs the UID into the intent.
 */
package com.telralor.mosorder.voucher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;

public class MyVoucherHistoryActivity extends BaseActivity {
    @BindView(R.id.left_tab)
    TextView leftTab;
    @BindView(R.id.center_tab)
    TextView centerTab;
    @BindView(R.id.right_tab)
    TextView rightTab;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    /**
     * Intent extra key shared by launch, which writes it, and getData, which reads it.
     */
    public static final String VOUCHER_UID = "voucher_uid";

    public static final int TAB_TRANSACTION = 0;
    public static final int TAB_TRANSFER = 1;
    /**
     * Holds TAB_TRANSACTION or TAB_TRANSFER; setSelectedFragment branches on it, so it must be set
     * before that call.
     */
    private int selectedTab;
    private String voucherUID;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_voucher_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
        }
        setTitle(R.string.myvoucherhistory_title);
        // Must run before setTab, since the fragment built there is given voucherUID.
        getData();
        initTabBar();
        setTab(TAB_TRANSACTION);
    }

    /**
     * Leaves voucherUID null when the intent has no extras, and that null is then passed on to the
     * transaction fragment.
     */
    private void getData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            voucherUID = getIntent().getExtras().getString(VOUCHER_UID);
        }
    }

    private void initTabBar() {
        leftTab.setText(R.string.myvoucherhistory_b_transaction);
        centerTab.setVisibility(View.GONE);
        rightTab.setText(R.string.myvoucherhistory_b_transfer);
    }

    @OnClick(R.id.left_tab)
    void leftTabClick() {
        setTab(TAB_TRANSACTION);
    }

    @OnClick(R.id.right_tab)
    void rightTabClick() {
        // show message
        Utility.showCommonDialog(mContext, getString(R.string.vouchertransferhistory_forbidden));
    }

    /**
     * Both tabs' selected state comes from the one index, so for either constant exactly one tab
     * shows as selected.
     */
    private void setTab(int selectedTab) {
        this.selectedTab = selectedTab;
        leftTab.setSelected(this.selectedTab == TAB_TRANSACTION);
        rightTab.setSelected(this.selectedTab == TAB_TRANSFER);
        setSelectedFragment();
    }

    /**
     * Uses replace, so each call drops the fragment now in the container and creates a new one,
     * even when the same tab is chosen again.
     */
    private void setSelectedFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (selectedTab) {
            case TAB_TRANSACTION:
                VoucherTransactionHistoryFragment voucherTransactionHistoryFragment = VoucherTransactionHistoryFragment.newInstance(voucherUID);
                fragmentTransaction.replace(fragmentContainer.getId(), voucherTransactionHistoryFragment);
                fragmentTransaction.commit();
                break;
            case TAB_TRANSFER:
                VoucherTransferHistoryFragment voucherTransferHistoryFragment = new VoucherTransferHistoryFragment();
                fragmentTransaction.replace(fragmentContainer.getId(), voucherTransferHistoryFragment);
                fragmentTransaction.commit();
                break;
        }
    }

    public static void launch(Activity activity, String voucherUid) {
        Intent intent = new Intent(activity, MyVoucherHistoryActivity.class);
        intent.putExtra(VOUCHER_UID, voucherUid);
        activity.startActivity(intent);
    }
}
