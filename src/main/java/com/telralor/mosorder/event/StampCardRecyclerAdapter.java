/*
 * Adapter for the stamp grid, where the cell at position p stands for point p+1. Each bind picks
 * one of four images from the cell's reach and reward flags. It shows the point number only on
 * plain cells not yet reached, and makes only reward cells clickable, reporting their point. Data
 * is appended with addAll and removed with clear.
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
import com.telralor.mosorder.model.local.StampCardData;

import java.util.ArrayList;
import java.util.List;

public class StampCardRecyclerAdapter extends RecyclerView.Adapter<StampCardRecyclerAdapter.StampViewHolder> {

    private Context mContext;
    /**
     * Owned by the adapter; addAll appends to it and clear empties it, and each call refreshes the
     * grid.
     */
    private List<StampCardData> mStampCardDataList = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        /**
         * Called with the cell's point value, position + 1, not its index.
         */
        void onItemClick(int position);
    }

    public StampCardRecyclerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public StampViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_stamp_image, parent, false);
        return new StampViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StampViewHolder holder, int position) {
        // For example, position 4 is point 5.
        final int rewardPoint = position + 1; // 可兌換獎品的點數
        StampCardData stampCardData = mStampCardDataList.get(position);
        // Reached and reward cells show only their sticker. An unreached plain cell at position 2
        // shows "3".
        if (stampCardData.isReach() || stampCardData.isRewardPoint()) {
            holder.mStampText.setText("");
        } else {
            holder.mStampText.setText(String.valueOf(rewardPoint));
        }

        holder.mStampImage.setImageResource(getStampImage(stampCardData.isRewardPoint(), stampCardData.isReach()));

        // The listener is set or removed on every bind because holders are recycled; otherwise a
        // holder reused from a reward cell would stay clickable.
        if (stampCardData.isRewardPoint()) {
            holder.mRootLayout.setOnClickListener(v -> {
                // A click does nothing when no listener has been set.
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(rewardPoint);
            });
        } else {
            holder.mRootLayout.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return mStampCardDataList.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Appends rather than replaces, so callers clear first when reloading.
     */
    public void addAll(List<StampCardData> stampCardDataList) {
        mStampCardDataList.addAll(stampCardDataList);
        notifyDataSetChanged();
    }

    public void clear() {
        mStampCardDataList.clear();
        notifyDataSetChanged();
    }

    public class StampViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_layout)
        RelativeLayout mRootLayout;
        @BindView(R.id.stampview_image_view)
        ImageView mStampImage;
        @BindView(R.id.stampview_text_view)
        TextView mStampText;

        public StampViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The reward flag chooses between the gift and plain sticker sets, and the reach flag chooses
     * the variant within that set.
     */
    private int getStampImage(boolean isRewardPoint, boolean isReach) {
        if (isRewardPoint) {
            if (isReach)
                return R.mipmap.img_stamp_sticker_gift_h;
            else
                return R.mipmap.img_stamp_sticker_gift_n;
        } else {
            if (isReach)
                return R.mipmap.img_stamp_sticker_n_h;
            else
                return R.mipmap.img_stamp_sticker_n_n;
        }
    }
}
