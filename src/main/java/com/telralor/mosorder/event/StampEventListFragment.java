/*
 * Shows the list of stamp activities returned by the server. onViewCreated first sets up the
 * RecyclerView and its adapter, then sends one point-list request under a progress dialog. The
 * request listener either fills the adapter with StampActivityListData rows or reveals the empty
 * container. Tapping a row opens StampCardActivity for that row's activity number.
 */
package com.telralor.mosorder.event;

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
import com.telralor.mosorder.model.event.stamp.PointListBean;
import com.telralor.mosorder.model.event.stamp.PointListBody;
import com.telralor.mosorder.model.event.stamp.PointListResponse;
import com.telralor.mosorder.model.local.StampActivityListData;
import com.telralor.mosorder.network.event.EventAPI;
import com.telralor.mosorder.network.mos.Mos_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.List;

public class StampEventListFragment extends BaseFragment {

	/**
	 * Filled by id through StampEventListFragment_ViewBinding and set back to null by its unbind.
	 */
	@BindView(R.id.stamp_event_list)
	RecyclerView mStampEventList;
	@BindView(R.id.empty_container)
	LinearLayout mEmptyView;

	private StampEventListRecyclerAdapter mRecyclerAdapter;


	@Override
	protected int getContentView() {
		return R.layout.fragment_stamp_event_list;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView has to run before the request, because the success callback writes into
		// mRecyclerAdapter, which is created there.
		initView();
		performPointListRequest();
	}

	private void initView() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
		itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider));
		mRecyclerAdapter = new StampEventListRecyclerAdapter(mContext);
		// Only the activity number of the tapped row is passed on to StampCardActivity.
		mRecyclerAdapter.setItemClickListener(data -> StampCardActivity.launch(mContext, data.getActivityNo()));
		mStampEventList.setLayoutManager(layoutManager);
		mStampEventList.setAdapter(mRecyclerAdapter);
		mStampEventList.addItemDecoration(itemDecoration);
	}

	private void performPointListRequest() {
		// The request body is sent without setting any field here.
		PointListBody body = new PointListBody();
		// The dialog shown here is closed by onRequestDone in the listener below.
		showProgressDialog();
		EventAPI.getInstance().pointList(body, new WMAService(mContext, mPointListRequestListener));
	}

	private WMARequestListener<PointListResponse> mPointListRequestListener = new WMARequestListener<PointListResponse>() {

		@Override
		public void onRequestSuccess(PointListResponse result) {
			// An empty response only makes the empty container visible; the adapter keeps whatever
			// rows it already holds.
			if (result.isEmpty()) {
				mEmptyView.setVisibility(View.VISIBLE);
			} else {
				// Each PointListBean is wrapped in a StampActivityListData, and addAll appends
				// these after any rows already in the adapter instead of replacing them.
				List<StampActivityListData> list = new ArrayList<>();
				for (PointListBean data : result.getData()) {
					list.add(new StampActivityListData(data));
				}
				mRecyclerAdapter.addAll(list);
			}
		}

		@Override
		public void onRequestFailure(boolean isNetworkError, String error, String message) {
			// On failure the shared dialog shows the message, and the list and empty view are left
			// unchanged.
			Mos_API.showFailureDialog(mContext, isNetworkError, message);
		}

		@Override
		public void onRequestDone(String identity) {
			dismissProgressDialog();
		}
	};
}
