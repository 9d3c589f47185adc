/*
 * Hosts three gift-record tabs above one fragment container and shows one fragment per tab. A tab
 * click goes through setSegmentSelect, which moves the highlight from the old tab to the new one.
 * It then stores the new index in mSelectedTab, and setSelectedFragment replaces the container's
 * fragment based on that field. The index is saved in onSaveInstanceState and read back in
 * onCreate. That way a recreated activity re-highlights the same tab, and the fragment is left as
 * the system restored it.
 */
package com.telralor.mosorder.gift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;

public class GiftRecordActivity extends BaseActivity {

    /**
     * These values are both the tab indices and the cases that setSelectedFragment switches on, so
     * they must stay distinct.
     */
    public static final int SELECTED_TAB_BUY = 0;
    public static final int SELECTED_TAB_TRANSACTION = 1;
    public static final int SELECTED_TAB_TRANSFER = 2;

    private static final String KEY_SELECTED_TAB = "selected_tab";

    /**
     * Lint uses this annotation to flag any int outside the three tab constants that is passed to
     * setSegmentSelect.
     */
    @IntDef({
            SELECTED_TAB_BUY,
            SELECTED_TAB_TRANSACTION,
            SELECTED_TAB_TRANSFER
    })
    public @interface GiftRecordActivitySelectedTabDef {
    }

    @BindView(R.id.left_tab)
    TextView mLeftTab;
    @BindView(R.id.center_tab)
    TextView mCenterTab;
    @BindView(R.id.right_tab)
    TextView mRightTab;
    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;

    /**
     * Starts at 0, which is SELECTED_TAB_BUY, so a fresh launch opens on the buy tab.
     */
    private int mSelectedTab;

    @Override
    protected int getContentView() {
        return R.layout.activity_gift_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.giftrecord_title);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
        }

        if (savedInstanceState == null) {
            // On a first launch mSelectedTab is still 0, so this clears and then re-highlights the
            // left tab and adds the buy fragment.
            setSegmentSelect(mSelectedTab);
        } else {
            // The fragment manager restores the tab's fragment itself; only the highlight is set.
            mSelectedTab = savedInstanceState.getInt(KEY_SELECTED_TAB, SELECTED_TAB_BUY);
            mLeftTab.setSelected(mSelectedTab == SELECTED_TAB_BUY);
            mCenterTab.setSelected(mSelectedTab == SELECTED_TAB_TRANSACTION);
            mRightTab.setSelected(mSelectedTab == SELECTED_TAB_TRANSFER);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a recreated activity would fall back to the buy highlight while the
        // restored fragment could belong to another tab.
        outState.putInt(KEY_SELECTED_TAB, mSelectedTab);
    }

    @OnClick(R.id.left_tab)
    void left_tab() {
        this.setSegmentSelect(SELECTED_TAB_BUY);
    }

    @OnClick(R.id.center_tab)
    void center_tab() {
        this.setSegmentSelect(SELECTED_TAB_TRANSACTION);
    }

    @OnClick(R.id.right_tab)
    void right_tab() {
        this.setSegmentSelect(SELECTED_TAB_TRANSFER);
    }

    /**
     * The first switch reads the old mSelectedTab to un-highlight the previous tab, so the field
     * must not change before it. Tapping the already selected tab still runs the whole path, and
     * the container gets a fresh fragment instance.
     */
    private void setSegmentSelect(@GiftRecordActivitySelectedTabDef int tab) {
        switch (mSelectedTab) {
            case SELECTED_TAB_BUY:
                mLeftTab.setSelected(false);
                break;
            case SELECTED_TAB_TRANSACTION:
                mCenterTab.setSelected(false);
                break;
            case SELECTED_TAB_TRANSFER:
                mRightTab.setSelected(false);
                break;
        }

        switch (tab) {
            case SELECTED_TAB_BUY:
                mLeftTab.setSelected(true);
                break;
            case SELECTED_TAB_TRANSACTION:
                mCenterTab.setSelected(true);
                break;
            case SELECTED_TAB_TRANSFER:
                mRightTab.setSelected(true);
                break;
        }

        // Must be set before setSelectedFragment, which decides the fragment from this field
        // rather than from a parameter.
        mSelectedTab = tab;
        setSelectedFragment();
    }

    /**
     * Each call builds a new fragment and replaces whatever the container holds. An index outside
     * the three constants matches no case and commits nothing.
     */
    private void setSelectedFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragment;

        switch (mSelectedTab) {
            case SELECTED_TAB_BUY:
                fragment = new GiftBuyFragment();
                ft.replace(mFragmentContainer.getId(), fragment);
                ft.commit();
                break;

            case SELECTED_TAB_TRANSACTION:
                fragment = new GiftTransactionFragment();
                ft.replace(mFragmentContainer.getId(), fragment);
                ft.commit();
                break;

            case SELECTED_TAB_TRANSFER:
                fragment = new GiftSendFragment();
                ft.replace(mFragmentContainer.getId(), fragment);
                ft.commit();
                break;
        }
    }

    /**
     * The intent carries no extras, so the screen always opens on the buy tab.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, GiftRecordActivity.class);
        activity.startActivity(intent);
    }

}
