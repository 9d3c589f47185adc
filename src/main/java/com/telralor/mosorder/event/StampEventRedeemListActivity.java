/*
 * Lists the awards of one stamp activity. launch puts the activity number, and optionally a stamp
 * count, into the intent. onCreate reads them, sets up the list and requests that activity's point
 * data. The response puts the member's points into the title or a header line, keeps every award
 * bean, and shows those allowed by the stamp count. Tapping an award finds its bean by SN and
 * either starts redemption through StampEventRedeemHelper or opens StampEventAwardActivity.
 */
package com.telralor.mosorder.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.model.event.stamp.BodyListBean;
import com.telralor.mosorder.model.event.stamp.PointByOneBody;
import com.telralor.mosorder.model.event.stamp.PointByOneResponse;
import com.telralor.mosorder.model.local.StampEventAwardData;
import com.telralor.mosorder.network.event.EventAPI;
import com.telralor.mosorder.network.mos.Mos_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.List;

public class StampEventRedeemListActivity extends BaseActivity {

	/**
	 * Intent extra keys shared by both launch methods and initData.
	 */
	private static final String ACTIVITY_NO = "activity_no";
	private static final String STAMP_NEED = "stamp_need";

	@BindView(R.id.current_stamp)
	TextView mCurrentStamp;
	@BindView(R.id.event_gift_list)
	RecyclerView mEventGiftList;

	private String mActivityNo;
	/**
	 * Zero means no stamp count was given, and it decides both the title handling and the award
	 * filter.
	 */
	private int mStampNeed;
	/**
	 * Keeps every award from the response, including filtered-out ones, because the adapter's
	 * click reports only an SN and the full bean is looked up here.
	 */
	private List<BodyListBean> mResponseAwardList = new ArrayList<>();
	private StampEventGiftRecyclerAdapter mRecyclerAdapter;


	/**
	 * Without a stamp count, mStampNeed reads as 0, so all awards are listed and the title shows
	 * the member's points.
	 */
	public static void launch(Context context, String activityNo) {
		Intent intent = new Intent(context, StampEventRedeemListActivity.class);
		intent.putExtra(ACTIVITY_NO, activityNo);
		context.startActivity(intent);
	}

	public static void launch(Context context, String activityNo, int stampNeed) {
		Intent intent = new Intent(context, StampEventRedeemListActivity.class);
		intent.putExtra(ACTIVITY_NO, activityNo);
		intent.putExtra(STAMP_NEED, stampNeed);
		context.startActivity(intent);
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_stamp_event_gift_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must come first, because initView reads mStampNeed and the request needs
		// mActivityNo.
		initData();
		initView();
		performPointByOneRequest();
	}

	private void initData() {
		if (getIntent() != null) {
			mActivityNo = getIntent().getStringExtra(ACTIVITY_NO);
			// A missing STAMP_NEED extra reads as 0.
			mStampNeed = getIntent().getIntExtra(STAMP_NEED, 0);
		}
	}

	private void initView() {
		// With a stamp count such as 5, the title is formatted with 5 now; otherwise the title is
		// set after the response using the member's points.
		if (mStampNeed != 0) {
			setTitle(getString(R.string.stampeventredeemlist_pointstitle, mStampNeed));
		}

		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
		itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider));
		mRecyclerAdapter = new StampEventGiftRecyclerAdapter(mContext);
		mRecyclerAdapter.setItemClickListener(sn -> {

			// The loop does not stop at the first match, so every bean with the tapped SN is
			// handled.
			for (BodyListBean data : mResponseAwardList) {
				if (TextUtils.equals(data.getSN(), sn)) {
					// Type 2 awards go to StampEventRedeemHelper, and every other type opens
					// StampEventAwardActivity with the same bean.
					if (data.getType() == 2) {
						StampEventRedeemHelper.getInstance().startRedeem(mContext, mActivityNo, data);
					} else {
						StampEventAwardActivity.launch(mContext, mActivityNo, data);
					}
				}
			}
		});
		mEventGiftList.setLayoutManager(layoutManager);
		mEventGiftList.setAdapter(mRecyclerAdapter);
		mEventGiftList.addItemDecoration(itemDecoration);
	}

	private void performPointByOneRequest() {
		// A null or empty activity number sends no request and shows no progress dialog, so the
		// list stays empty.
		if (!TextUtils.isEmpty(mActivityNo)) {
			PointByOneBody body = new PointByOneBody(mActivityNo);
			showProgressDialog();
			EventAPI.getInstance().pointByOne(body, new WMAService(mContext, mPointByOneRequestListener));
		}
	}

	private WMARequestListener<PointByOneResponse> mPointByOneRequestListener = new WMARequestListener<PointByOneResponse>() {

		@Override
		public void onRequestSuccess(PointByOneResponse result) {

			// Same condition as in initView: with a stamp count the points go into the header
			// TextView; without one they go into the title.
			if (mStampNeed != 0) {
				mCurrentStamp.setVisibility(View.VISIBLE);
				mCurrentStamp.setText(getString(R.string.stampeventredeemlist_points, result.getData().getMemberPoint()));
			} else {
				setTitle(getString(R.string.stampeventredeemlist_title, result.getData().getMemberPoint()));
			}

			// Beans are appended, so mResponseAwardList grows with each success.
			mResponseAwardList.addAll(result.getData().getBodyList());

			List<StampEventAwardData> list = new ArrayList<>();
			for (BodyListBean data : mResponseAwardList) {
				// With mStampNeed 5, an award costing 6 points is skipped, while awards costing 5
				// or fewer are shown; with mStampNeed 0, no award is skipped.
				if (mStampNeed != 0) {
					if (data.getPoint() > mStampNeed) {
						continue;
					}
				}
				list.add(new StampEventAwardData(data));
			}
			mRecyclerAdapter.addAll(list);
		}

		@Override
		public void onRequestFailure(boolean isNetworkError, String error, String message) {
			// On failure the list stays empty and the shared dialog shows the message.
			Mos_API.showFailureDialog(mContext, isNetworkError, message);
		}

		@Override
		public void onRequestDone(String identity) {
			dismissProgressDialog();
		}
	};
}
