/*
 * Shows a game's play history and win history in one list, switched by two tabs. onCreate reads
 * the activity number, sets up the tabs and the list, then requests both histories in one call.
 * The response replaces the two cached lists and refills the list for the selected tab. A tab tap
 * only changes which cached list the adapter shows; it sends no new request.
 */
package com.telralor.mosorder.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.model.event.game.GameHistoryBody;
import com.telralor.mosorder.model.event.game.GameHistoryResponse;
import com.telralor.mosorder.model.local.GameHistoryData;
import com.telralor.mosorder.network.event.EventAPI;
import com.telralor.mosorder.network.mos.Mos_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.List;

public class GameHistoryActivity extends BaseActivity {
    private static final String ACTIVITY_NO = "activity_no";
    /**
     * Tab ids. Any other value leaves both tabs unselected and the list empty.
     */
    private static final int TAB_PLAY_HISTORY = 0x01;
    private static final int TAB_WIN_HISTORY = 0x02;

    @BindView(R.id.left_tab)
    TextView      mLeftTab;
    @BindView(R.id.right_tab)
    TextView      mRightTab;
    @BindView(R.id.game_history_list)
    RecyclerView  mRecyclerView;

    /**
     * Tab currently shown; setSegmentSelect reads it as the previous tab before overwriting it.
     */
    private int                      mSelectedTab;
    private String                   mActivityNo;
    private GameHistoryRecyclerAdapter mRecyclerAdapter;

    /**
     * Empty until the response arrives, so switching tabs before then shows nothing.
     */
    private List<GameHistoryData> mPlayHistoryDataList = new ArrayList<>();
    private List<GameHistoryData> mWinHistoryDataList = new ArrayList<>();

    /**
     * Success converts each raw entry with GameHistoryData's constructor and redraws the current
     * tab. Done closes the dialog on success and on failure alike.
     */
    private WMARequestListener mGameHistoryRequestListener = new WMARequestListener<GameHistoryResponse>() {
        @Override
        public void onRequestSuccess(GameHistoryResponse response) {
            mPlayHistoryDataList = Stream.of(response.getData().getHistory())
                    .map(GameHistoryData::new)
                    .toList();
            mWinHistoryDataList = Stream.of(response.getData().getWin())
                    .map(GameHistoryData::new)
                    .toList();
            setRecyclerView(mSelectedTab);
        }

        @Override
        public void onRequestFailure(boolean canRetry, String errorCode, String errorMessage) {
            Mos_API.showFailureDialog(mContext, canRetry, errorMessage);
        }

        @Override
        public void onRequestDone(String requestTag) {
            dismissProgressDialog();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_game_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData sets mSelectedTab before initView uses it to mark the first tab.
        initData();
        initView();
        performGameHistoryRequest();
    }

    private void initData() {
        mSelectedTab = TAB_PLAY_HISTORY;
        if (getIntent() != null) {
            mActivityNo = getIntent().getStringExtra(ACTIVITY_NO);
        }
    }

    private void initView() {
        setTitle(R.string.gamehistory_title);
        mLeftTab.setText(R.string.gamehistory_playhistory);
        mRightTab.setText(R.string.gamehistory_winhistory);
        // Runs before the adapter exists, so setSegmentSelect skips the list fill while
        // mRecyclerAdapter is null. Old and new tab are the same here, so the left tab is
        // deselected and then selected again.
        setSegmentSelect(mSelectedTab);
        mLeftTab.setOnClickListener(view -> setSegmentSelect(TAB_PLAY_HISTORY));
        mRightTab.setOnClickListener(view -> setSegmentSelect(TAB_WIN_HISTORY));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider));
        mRecyclerAdapter = new GameHistoryRecyclerAdapter(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Example: on the win tab with mSelectedTab 2, a tap on the play tab deselects the right tab,
     * selects the left, refills the list from mPlayHistoryDataList, then stores 1.
     */
    private void setSegmentSelect(int selectedTab) {
        switch (mSelectedTab) {
            case TAB_PLAY_HISTORY :
                mLeftTab.setSelected(false);
                break;
            case TAB_WIN_HISTORY :
                mRightTab.setSelected(false);
                break;
            default:
                break;
        }
        switch (selectedTab) {
            case TAB_PLAY_HISTORY :
                mLeftTab.setSelected(true);
                break;
            case TAB_WIN_HISTORY :
                mRightTab.setSelected(true);
                break;
            default:
                break;
        }
        if (mRecyclerAdapter != null) {
            setRecyclerView(selectedTab);
        }
        mSelectedTab = selectedTab;
    }

    private void setRecyclerView(int selectedTab) {
        // Clearing first means the list holds only the chosen tab's entries.
        mRecyclerAdapter.clear();
        switch (selectedTab) {
            case TAB_PLAY_HISTORY :
                mRecyclerAdapter.addAll(mPlayHistoryDataList);
                break;
            case TAB_WIN_HISTORY :
                mRecyclerAdapter.addAll(mWinHistoryDataList);
                break;
            default:
                break;
        }
    }

    /**
     * Both histories come from this single request, keyed by the activity number.
     */
    private void performGameHistoryRequest() {
        showProgressDialog();
        GameHistoryBody body = new GameHistoryBody(mActivityNo);
        EventAPI.getInstance().gameHistory(body, new WMAService(mContext, mGameHistoryRequestListener));
    }

    /**
     * Passes the activity number that the history request needs.
     */
    public static void launch(Context context, String activityNo) {
        Intent gameHistoryIntent = new Intent(context, GameHistoryActivity.class);
        gameHistoryIntent.putExtra(ACTIVITY_NO, activityNo);
        context.startActivity(gameHistoryIntent);
    }
}
