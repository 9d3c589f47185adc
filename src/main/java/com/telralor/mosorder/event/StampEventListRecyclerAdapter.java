/*
 * RecyclerView adapter for the stamp activity list. onCreateViewHolder inflates one row layout,
 * and the holder's constructor binds its views. onBindViewHolder fills the image, title and both
 * durations from the StampActivityListData at that position and routes taps on the row to the
 * registered listener. addAll and clear change the backing list and then redraw every row.
 */
package com.telralor.mosorder.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ImageHelper;
import com.telralor.mosorder.model.local.StampActivityListData;

import java.util.ArrayList;
import java.util.List;

public class StampEventListRecyclerAdapter extends RecyclerView.Adapter<StampEventListRecyclerAdapter.StampEventListViewHolder>{

	public interface OnItemClickListener {
		void onClick(StampActivityListData data);
	}

	private Context mContext;
	/**
	 * The backing list starts empty, and adapter positions index straight into it.
	 */
	private List<StampActivityListData> mStampActivityList = new ArrayList<>();
	private OnItemClickListener mClickListener;

	public StampEventListRecyclerAdapter(Context context) {
		mContext = context;
	}

	@Override
	public StampEventListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the row view to the parent itself.
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_stamp_event_list_item, parent, false);
		return new StampEventListViewHolder(view);
	}

	@Override
	public void onBindViewHolder(StampEventListViewHolder holder, int position) {
		// data is captured by the click lambda, so a tap reports the item that was bound to this
		// holder most recently.
		final StampActivityListData data = mStampActivityList.get(position);

		ImageHelper.loadCacheImage(mContext, holder.mEventImage, data.getActivityImageUrl());
		holder.mEventTitle.setText(data.getActivityTitle());
		holder.mEventDuration.setText(data.getActivityDuration(mContext));
		holder.mEventRedeemDuration.setText(data.getActivityRedeemDuration(mContext));

		// The listener field is read when the tap happens, so a listener set after binding still
		// receives the click; with none set, the tap does nothing.
		holder.mRootLayout.setOnClickListener(v -> {
			if (mClickListener != null) {
				mClickListener.onClick(data);
			}
		});
	}

	@Override
	public int getItemCount() {
		return mStampActivityList.size();
	}

	public void setItemClickListener(OnItemClickListener clickListener) {
		mClickListener = clickListener;
	}

	public void addAll(List<StampActivityListData> list) {
		mStampActivityList.addAll(list);
		// notifyDataSetChanged rebinds every visible row, not just the new ones.
		notifyDataSetChanged();
	}

	public void clear() {
		mStampActivityList.clear();
		notifyDataSetChanged();
	}

	public class StampEventListViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.root_layout)
		LinearLayout mRootLayout;
		@BindView(R.id.event_image)
		ImageView mEventImage;
		@BindView(R.id.event_title)
		TextView mEventTitle;
		@BindView(R.id.event_duration)
		TextView mEventDuration;
		@BindView(R.id.event_redeem_duration)
		TextView mEventRedeemDuration;


		public StampEventListViewHolder(View itemView) {
			super(itemView);
			// This fills the five @BindView fields through the matching ViewBinding class.
			ButterKnife.bind(this, itemView);
		}
	}
}
