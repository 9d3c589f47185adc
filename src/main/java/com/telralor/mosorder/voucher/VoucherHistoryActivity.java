/*
 * Shows voucher history in four tabs: purchase, transaction, transfer, and transfer in progress.
 * Each tab click goes through setTab, which records the tab, marks only that tab's view as
 * selected and fills the fragment container with a new fragment for it. The chosen tab is saved in
 * the instance state and restored when the screen is re-created.
 */
package com.telralor.mosorder.voucher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;

/**
 * 票券使用歷程
 */
public class VoucherHistoryActivity extends BaseActivity {

    // 購買紀錄
    public static final int TAB_PURCHASE = 0;
    // 使用紀錄
    public static final int TAB_TRANSACTION = 1;
    // 轉贈紀錄
    public static final int TAB_TRANSFER = 2;
    // 轉贈進度
    public static final int TAB_TRANSFERING = 3;

    @BindView(R.id.first_tab)
    TextView firstTab;
    @BindView(R.id.second_tab)
    TextView secondTab;
    @BindView(R.id.third_tab)
    TextView thirdTab;
    @BindView(R.id.four_tab)
    TextView fourTab;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    public static void launch(Activity activity) {

        activity.startActivity(new Intent(activity, VoucherHistoryActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_voucher_history;
    }

    private static final String KEY_SELECTED_TAB = "selected_tab";
    /**
     * The current tab, one of the TAB constants; onSaveInstanceState stores it.
     */
    private int selectedTab;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard allows for no action bar. Elevation 0 removes the bar's shadow.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0f);
        }
        setTitle(R.string.voucherhistory_title);
        initTabBar();

        // A re-created screen shows the tab it had; otherwise the purchase tab.
        setTab(savedInstanceState == null ? TAB_PURCHASE : savedInstanceState.getInt(KEY_SELECTED_TAB, TAB_PURCHASE));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this back; if the key is missing, it falls back to the purchase tab.
        outState.putInt(KEY_SELECTED_TAB, selectedTab);
    }

    private void initTabBar() {
        firstTab.setText(R.string.voucherhistory_b_purchase);
        secondTab.setText(R.string.voucherhistory_b_transaction);
        thirdTab.setText(R.string.voucherhistory_b_transfer);
        fourTab.setText(R.string.voucherhistory_b_transfering);
    }

    /**
     * A value from 0 to 3 selects exactly one tab view. Any other value selects none, and
     * setSelectedFragment then replaces nothing.
     */
    private void setTab(int tab) {
        selectedTab = tab;
        firstTab.setSelected(selectedTab == TAB_PURCHASE);
        secondTab.setSelected(selectedTab == TAB_TRANSACTION);
        thirdTab.setSelected(selectedTab == TAB_TRANSFER);
        fourTab.setSelected(selectedTab == TAB_TRANSFERING);

        setSelectedFragment();
    }

    private void setSelectedFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Each case builds a new fragment, so choosing a tab reloads its content. On re-creation,
        // replace also swaps out any fragment the manager restored into the container.
        switch (selectedTab) {

            case TAB_PURCHASE:
                VoucherPurchaseHistoryFragment voucherFragment = new VoucherPurchaseHistoryFragment();
                fragmentTransaction.replace(fragmentContainer.getId(), voucherFragment);
                // commit schedules the transaction on the main thread instead of running it right
                // away.
                fragmentTransaction.commit();
                break;
            case TAB_TRANSACTION:
                VoucherTransactionHistoryFragment voucherTransactionHistoryFragment = new VoucherTransactionHistoryFragment();
                fragmentTransaction.replace(fragmentContainer.getId(), voucherTransactionHistoryFragment);
                fragmentTransaction.commit();
                break;
            case TAB_TRANSFER:
                VoucherTransferHistoryFragment voucherTransferHistoryFragment = new VoucherTransferHistoryFragment();
                fragmentTransaction.replace(fragmentContainer.getId(), voucherTransferHistoryFragment);
                fragmentTransaction.commit();
                break;
            case TAB_TRANSFERING:
                VoucherTransferingHistoryFragment voucherTransferingHistoryFragment = new VoucherTransferingHistoryFragment();
                fragmentTransaction.replace(fragmentContainer.getId(), voucherTransferingHistoryFragment);
                fragmentTransaction.commit();
                break;
        }
    }

    /**
     * Tapping the tab that is already shown still replaces its fragment with a new one.
     */
    @OnClick(R.id.first_tab)
    void firstTabClick() {
        setTab(TAB_PURCHASE);
    }

    @OnClick(R.id.second_tab)
    void secondTabClick() {
        setTab(TAB_TRANSACTION);
    }

    @OnClick(R.id.third_tab)
    void thirdTabClick() {
        setTab(TAB_TRANSFER);
    }

    @OnClick(R.id.four_tab)
    void fourTabClick() {
        setTab(TAB_TRANSFERING);
    }
}
