/*
 * Lists the user's missions and opens the detail of a tapped one. On view creation it sets up the
 * recycler view, adapter and divider, then requests the mission list. A response either replaces
 * the adapter's contents or shows the empty view. Details are opened for a result, and a canceled
 * return refetches the list, so claims made there show up here.
 */
package com.telralor.mosorder.event;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telralor.mosorder.BaseFragment;
import com.telralor.mosorder.R;
import com.telralor.mosorder.model.event.mission.MissionListBody;
import com.telralor.mosorder.model.event.mission.MissionListResponse;
import com.telralor.mosorder.network.event.EventAPI;
import com.telralor.mosorder.network.mos.Mos_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class MissionListFragment extends BaseFragment {

    @BindView(R.id.mission_list_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_container)
    LinearLayout mEmptyView;

    /**
     * Created in initView, which must run before the first request so the success callback has an
     * adapter to fill.
     */
    private MissionListRecyclerAdapter mRecyclerAdapter;
    private WMARequestListener mMissionListRequestListener = new WMARequestListener<MissionListResponse>() {
        @Override
        public void onRequestSuccess(MissionListResponse response) {
            // An empty response clears the current items and shows the empty view.
            // A filled response hides the empty view again.
            if (response.isEmpty()) {
                mRecyclerAdapter.clear();
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
                // Cleared before adding, so a refresh replaces the rows instead of appending to
                // them.
                mRecyclerAdapter.clear();
                mRecyclerAdapter.addAll(response.getData());
            }
        }

        @Override
        public void onRequestFailure(boolean showRetry, String reason, String message) {
            Mos_API.showFailureDialog(mContext, showRetry, message);
        }

        @Override
        public void onRequestDone(String tag) {
            // Runs after success and failure; after a failure the previous list stays on screen.
            dismissProgressDialog();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.fragment_mission_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
        // The request follows initView because its callback writes into mRecyclerAdapter and
        // mEmptyView.
        performMissionListRequest();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 0 is RESULT_CANCELED, which a finished activity reports when no result was set, so
        // returning from the detail screen refreshes; the request code is not checked.
        if (resultCode == 0) {
            performMissionListRequest();
        }
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // The divider follows the layout manager's orientation, vertical by default, and is drawn
        // with the app's own drawable.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, linearLayoutManager.getOrientation());
        Drawable divider = ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider);
        dividerItemDecoration.setDrawable(divider);

        mRecyclerAdapter = new MissionListRecyclerAdapter(mContext);
        mRecyclerAdapter.setItemClickListener(data -> {
            // Passing this fragment routes the detail's result back to this onActivityResult.
            MissionDetailActivity.launchForResult(MissionListFragment.this, data);
        });

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    private void performMissionListRequest() {
        MissionListBody missionListBody = new MissionListBody();
        // Empty body; the progress dialog is dismissed in onRequestDone.
        showProgressDialog();
        EventAPI.getInstance().missionList(missionListBody, new WMAService<>(mContext, mMissionListRequestListener));
    }
}
