/*
 * Shows play usage for one game in an event: a used count, an available count and a list of past
 * plays. onCreate reads the activity number and game name from the intent, sets up the list, then
 * requests the history for that activity number at once. The response fills both counts and
 * appends each history entry to the adapter as a GameAvailableData row. The progress dialog opened
 * before the request is closed in the listener's onRequestDone.
 */
package com.telralor.mosorder.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.model.event.game.PlayHistoryByOneBody;
import com.telralor.mosorder.model.event.game.PlayHistoryByOneResponse;
import com.telralor.mosorder.model.local.GameAvailableData;
import com.telralor.mosorder.network.event.EventAPI;
import com.telralor.mosorder.network.mos.Mos_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class GameAvailableActivity extends BaseActivity {

    @BindView(R.id.used_count)
    TextView mUsedCount;

    @BindView(R.id.available_count)
    TextView mAvailableCount;

    @BindView(R.id.play_history)
    RecyclerView mRecyclerView;

    /**
     * Intent extra keys shared by launch and initData.
     */
    private static String ACTIVITY_NO = "activity_no";
    private static String GAME_NAME = "game_name";

    private String mActivityNo;
    private String mGameName;

    /**
     * Created in initView, which runs before the request so the success callback has an adapter to
     * fill.
     */
    private GameAvailableRecyclerAdapter mRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        initView();
        performPlayHistoryByOneRequest();
    }

    private void initData() {
        if (getIntent() != null) {
            mActivityNo = getIntent().getStringExtra(ACTIVITY_NO);
            mGameName = getIntent().getStringExtra(GAME_NAME);
        }
    }

    private void initView() {
        // Without a game name the screen keeps its default title.
        if (!TextUtils.isEmpty(mGameName)) {
            setTitle(mGameName);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext,
                layoutManager.getOrientation());
        // Replaces the default divider drawable with the app's recycler divider.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider));
        mRecyclerAdapter = new GameAvailableRecyclerAdapter(mContext);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    private WMARequestListener mPlayHistoryByOneRequestListener
            = new WMARequestListener<PlayHistoryByOneResponse>() {

        // Fills both counts from the response data and appends one row per history entry; rows are
        // added after whatever the adapter already holds rather than replacing them.
        @Override
        public void onRequestSuccess(PlayHistoryByOneResponse playHistoryByOneResponse) {

            // Set Used and Available count
            mUsedCount.setText(getString(R.string.gameavailable_used,
                    playHistoryByOneResponse.getData().getUseCount()));
            // The available figure comes from the response's mod count, formatted into the
            // gameavailable_avilable string.
            mAvailableCount.setText(getString(R.string.gameavailable_avilable,
                    playHistoryByOneResponse.getData().getModCount()));

            // Set Play History List
            mRecyclerAdapter.addAll(
                    Stream.of(playHistoryByOneResponse.getData().getHistory())
                    .map(GameAvailableData::new).toList());
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String message) {
            Mos_API.showFailureDialog(mContext, isNetworkError, message);
        }

        @Override
        public void onRequestDone(String rawData) {
            // Closes the dialog opened in performPlayHistoryByOneRequest.
            dismissProgressDialog();
        }

    };

    /**
     * Sends only the activity number from the intent; the result goes to
     * mPlayHistoryByOneRequestListener.
     */
    private void performPlayHistoryByOneRequest() {
        showProgressDialog();

        PlayHistoryByOneBody body = new PlayHistoryByOneBody(mActivityNo);
        EventAPI.getInstance()
                .playHistoryByOne(body, new WMAService<>(mContext, mPlayHistoryByOneRequestListener));
    }

    /**
     * gameName becomes the screen title; activityNo selects which play history is fetched.
     */
    public static void launch(Context callerContext, String activityNo, String gameName) {
        Intent intent = new Intent(callerContext, GameAvailableActivity.class);
        intent.putExtra(ACTIVITY_NO, activityNo);
        intent.putExtra(GAME_NAME, gameName);
        callerContext.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_game_available;
    }

}
