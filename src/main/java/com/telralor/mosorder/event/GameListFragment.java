/*
 * Shows the list of available games and loads it once when the view is created. initView builds
 * the adapter and RecyclerView before performGameListRequest sends the request, so the success
 * callback appends mapped GameListData rows into a ready adapter. Tapping a row opens
 * GameDetailActivity for that game's activity number and award SN, and the history button opens
 * GameHistoryActivity. The progress dialog shown before the request is dismissed only in
 * onRequestDone.
 */
package com.telralor.mosorder.event;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.annimon.stream.Stream;
import com.telralor.mosorder.BaseFragment;
import com.telralor.mosorder.R;
import com.telralor.mosorder.model.event.game.GameListBody;
import com.telralor.mosorder.model.event.game.GameListResponse;
import com.telralor.mosorder.model.local.GameListData;
import com.telralor.mosorder.network.event.EventAPI;
import com.telralor.mosorder.network.mos.Mos_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.List;

public class GameListFragment extends BaseFragment {
    @BindView(R.id.game_list)
    RecyclerView mRecyclerView;

    private GameListRecyclerAdapter mRecyclerAdapter;
    /**
     * Success wraps each raw item of the response data in a GameListData and appends the whole
     * batch in one call; failure shows the shared failure dialog with the error message, and
     * errorCode is not used.
     */
    private WMARequestListener mGameListRequestListener = new WMARequestListener<GameListResponse>() {
        @Override
        public void onRequestSuccess(GameListResponse result) {
            List<GameListData> list = Stream.of(result.getData())
                    .map(GameListData::new)
                    .toList();
            mRecyclerAdapter.addAll(list);
        }

        @Override
        public void onRequestFailure(boolean isNetWorkError, String errorCode, String errorMessage) {
            Mos_API.showFailureDialog(mContext, isNetWorkError, errorMessage);
        }

        @Override
        public void onRequestDone(String s) {
            dismissProgressDialog();
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the request callback uses mRecyclerAdapter, which initView creates.
        initView();
        performGameListRequest();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_game_list;
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // The divider follows the layout manager's orientation, vertical by default, and draws the
        // custom divider drawable set on the next line.
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        dividerDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider));
        mRecyclerAdapter = new GameListRecyclerAdapter(mContext);
        mRecyclerAdapter.setItemClickListener(data -> GameDetailActivity.launch(mContext, data.getActivityNo(), data.getAwardSN()));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerView.addItemDecoration(dividerDecoration);
    }

    private void performGameListRequest() {
        showProgressDialog();
        // The body is built with its no-argument constructor; nothing is set on it before sending.
        GameListBody body = new GameListBody();
        EventAPI.getInstance().gameList(body, new WMAService<>(mContext, mGameListRequestListener));
    }

    @OnClick(R.id.game_history)
    void historyClick() {
        GameHistoryActivity.launch(mContext, null);
    }
}
