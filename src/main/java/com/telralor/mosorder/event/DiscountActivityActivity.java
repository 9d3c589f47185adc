/*
 * Hosts a three-tab screen (game, stamp, mission) that swaps one list fragment into a single
 * container. The tab index first comes from the launch intent extra, is replaced by saved state
 * when the screen is re-created, and changes later through intents delivered to an existing
 * instance or through tab taps. Every change goes through setSegmentSelect, which moves the
 * selected state between the three tab views, stores the new index in mSelectedTab and then calls
 * setSelectedFragment to replace the container's content. The index is written back to saved state
 * so a re-created screen keeps its tab.
 */
package com.telralor.mosorder.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;

public class DiscountActivityActivity extends BaseActivity {

    @BindView(R.id.left_tab)
    TextView mLeftTab;

    @BindView(R.id.center_tab)
    TextView mCenterTab;

    @BindView(R.id.right_tab)
    TextView mRightTab;

    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;

    /**
     * Lets lint check that callers of launch and launchSingleTop pass one of the three tab
     * indices.
     */
    @IntDef({
            SELECTED_TAB_GAME,
            SELECTED_TAB_STAMP,
            SELECTED_TAB_MISSION
    })
    public @interface DiscountActivitySelectedTabDef {}

    /**
     * One key serves as both the intent extra and the saved-state entry for the tab index.
     */
    public static final String SELECTED_TAB = "selected_tab";

    public static final int SELECTED_TAB_GAME = 0;
    public static final int SELECTED_TAB_STAMP = 1;
    public static final int SELECTED_TAB_MISSION = 2;

    /**
     * Index of the tab now shown; setSegmentSelect reads it as the old tab before overwriting it,
     * so it must still hold the previous selection when that method runs.
     */
    private int mSelectedTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run before the saved-state read so that a re-created screen's tab wins
        // over the intent's; the fallback to mSelectedTab keeps the intent value if the key is
        // absent.
        initData();
        if (savedInstanceState != null) {
            // a re-created screen shows the tab it had
            mSelectedTab = savedInstanceState.getInt(SELECTED_TAB, mSelectedTab);
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SELECTED_TAB, mSelectedTab);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            // Reached when launchSingleTop hands the intent to an existing instance; a missing
            // extra gives 0, the game tab. getIntent is not updated here, so only mSelectedTab
            // carries the new choice.
            setSegmentSelect(intent.getIntExtra(SELECTED_TAB, 0));
        }
    }

    private void initData() {
        if (getIntent() != null) {
            // A missing extra defaults to 0, so the game tab opens.
            mSelectedTab = getIntent().getIntExtra(SELECTED_TAB, 0);
        }
    }

    private void initView() {
        setTitle(R.string.discount_title);

        mLeftTab.setText(R.string.discount_game);
        mCenterTab.setText(R.string.discount_stamp);
        mRightTab.setText(R.string.discount_mission);

        // On this first call mSelectedTab already equals the argument, so the same tab is cleared
        // and then set again, and the matching fragment is placed in the container.
        setSegmentSelect(mSelectedTab);

        // Set up listener
        mLeftTab.setOnClickListener(v -> setSegmentSelect(SELECTED_TAB_GAME));
        mCenterTab.setOnClickListener(v -> setSegmentSelect(SELECTED_TAB_STAMP));
        mRightTab.setOnClickListener(v -> setSegmentSelect(SELECTED_TAB_MISSION));
    }

    /**
     * Always builds a new fragment instance, so tapping the tab that is already selected also
     * replaces its list with a fresh one. An index outside 0 to 2 matches no case, the transaction
     * is never committed and the current fragment stays.
     */
    private void setSelectedFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        switch (mSelectedTab) {
            case SELECTED_TAB_GAME:
                GameListFragment gameListFragment = new GameListFragment();
                transaction.replace(mFragmentContainer.getId(), gameListFragment);
                transaction.commit();
                break;
            case SELECTED_TAB_STAMP:
                StampEventListFragment stampEventListFragment = new StampEventListFragment();
                transaction.replace(mFragmentContainer.getId(), stampEventListFragment);
                transaction.commit();
                break;
            case SELECTED_TAB_MISSION:
                MissionListFragment missionListFragment = new MissionListFragment();
                transaction.replace(mFragmentContainer.getId(), missionListFragment);
                transaction.commit();
                break;
        }
    }

    /**
     * Example: moving from stamp (1) to mission (2) clears mCenterTab, selects mRightTab, stores 2
     * and shows MissionListFragment. An unknown index selects no tab but is still stored.
     */
    private void setSegmentSelect(int selectedTab) {
        // Set original selected tab un-selected first.
        switch (mSelectedTab) {
            case SELECTED_TAB_GAME:
                mLeftTab.setSelected(false);
                break;
            case SELECTED_TAB_STAMP:
                mCenterTab.setSelected(false);
                break;
            case SELECTED_TAB_MISSION:
                mRightTab.setSelected(false);
                break;
        }

        // Set passed-in tab to selected.
        switch (selectedTab) {
            case SELECTED_TAB_GAME:
                mLeftTab.setSelected(true);
                break;
            case SELECTED_TAB_STAMP:
                mCenterTab.setSelected(true);
                break;
            case SELECTED_TAB_MISSION:
                mRightTab.setSelected(true);
                break;
        }

        // Stored before setSelectedFragment because that method reads the field rather than taking
        // an argument.
        mSelectedTab = selectedTab;
        setSelectedFragment();
    }

    public static void launch(Context context, @DiscountActivitySelectedTabDef int selectedTab) {
        Intent intent = new Intent(context, DiscountActivityActivity.class);
        intent.putExtra(SELECTED_TAB, selectedTab);
        context.startActivity(intent);
    }

    public static void launchSingleTop(Context context, @DiscountActivitySelectedTabDef int selectedTab) {
        Intent intent = new Intent(context, DiscountActivityActivity.class);
        // CLEAR_TOP with SINGLE_TOP finishes activities above an existing instance and delivers
        // this intent to its onNewIntent instead of creating another instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(SELECTED_TAB, selectedTab);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_discount_activity;
    }

}
