/*
 * Shows stamp-event gifts as a list and reports the tapped gift's serial number to one optional
 * listener. addAll appends and clear empties the backing list, and both trigger a full rebind.
 * Each row either shows a status text or a point text, depending on whether the gift needs a mask.
 */
package com.telralor.mosorder.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ImageHelper;
import com.telralor.mosorder.model.local.StampEventAwardData;

import java.util.ArrayList;
import java.util.List;

public class StampEventGiftRecyclerAdapter extends RecyclerView.Adapter<StampEventGiftRecyclerAdapter.StampEventGiftViewHolder> {

    private Context mContext;
    /**
     * Owned by the adapter; callers change it only through addAll and clear.
     */
    private List<StampEventAwardData> mGiftDataList;

    /**
     * May stay null; it is checked at tap time, so setting it after binding still takes effect.
     */
    private OnItemClickListener mClickListener;

    public StampEventGiftRecyclerAdapter(Context context) {
        mGiftDataList = new ArrayList<>();
        mContext = context;
    }

    @Override
    public StampEventGiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_stamp_event_gift_item, parent, false);
        return new StampEventGiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StampEventGiftViewHolder holder, int position) {
        // The position comes from RecyclerView and lies in the range 0 to getItemCount() minus 1.
        StampEventAwardData data = mGiftDataList.get(position);
        ImageHelper.loadImage(mContext, holder.mEventGiftImage, data.getGiftImageUrl());
        holder.mEventGiftTitle.setText(data.getTitle());
        holder.mEventGiftDuration.setText(data.getDuration());
        holder.mEventGiftCount.setText(data.getCountText(mContext));

        // Recycled holders keep old visibility, so both branches set both views explicitly; for
        // example, a masked row hides the point and shows the status.
        if (data.isNeedMask()) {
            holder.mEventGiftStatus.setVisibility(View.VISIBLE);
            holder.mEventGiftPoint.setVisibility(View.GONE);
            holder.mEventGiftStatus.setText(data.getStatus());
        }
        else {
            holder.mEventGiftStatus.setVisibility(View.GONE);
            holder.mEventGiftPoint.setVisibility(View.VISIBLE);
            holder.mEventGiftPoint.setText(String.valueOf(data.getPointText(mContext)));
        }

        // The listener is reset on every bind, so a reused holder reports the serial number of the
        // item it now shows, not of an earlier one.
        holder.mRootLayout.setOnClickListener(view -> {
            if (mClickListener != null) {
                mClickListener.onClick(data.getSn());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGiftDataList.size();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Appends to the existing items; call clear first to replace the list.
     */
    public void addAll(List<StampEventAwardData> dataList) {
        mGiftDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void clear() {
        mGiftDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    public class StampEventGiftViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root_layout)
        RelativeLayout mRootLayout;

        @BindView(R.id.event_gift_image)
        ImageView mEventGiftImage;

        @BindView(R.id.event_gift_point)
        TextView mEventGiftPoint;

        @BindView(R.id.event_gift_status)
        TextView mEventGiftStatus;

        @BindView(R.id.event_gift_title)
        TextView mEventGiftTitle;

        @BindView(R.id.event_gift_duration)
        TextView mEventGiftDuration;

        @BindView(R.id.event_gift_count)
        TextView mEventGiftCount;

        public StampEventGiftViewHolder(View itemView) {
            super(itemView);

            // Fills the annotated fields through the generated binding; this must run before any
            // bind reads them.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onClick(String awardSn);
    }
}
