/*
 * Shows a mixed list of header rows and mission rows from one MissionData list. Each entry's own
 * view type picks the layout: 100 gives a header, and any other value gives a mission row with
 * icon, title, status and, for activity type 1, its date. The owner fills the list through clear
 * and addAll and receives taps through an OnItemClickListener.
 */
package com.telralor.mosorder.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ImageHelper;
import com.telralor.mosorder.model.local.MissionData;

import java.util.ArrayList;
import java.util.List;

public class MissionListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Owned list; only addAll and clear change it, and both redraw the whole list.
     */
    private List<MissionData> missionDataList = new ArrayList<>();
    /**
     * Optional; taps are ignored while it is null.
     */
    private OnItemClickListener mClickListener;

    public interface OnItemClickListener {
        void onClick(MissionData data);
    }

    public MissionListRecyclerAdapter(Context context) {
        mContext= context;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the data, so headers and items may be interleaved in
        // whatever order the response gives.
        return missionDataList.get(position).getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 100為標題列
        if (viewType == 100) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_mission_list_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            // Any type other than 100 falls back to the item layout.
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_mission_list_item, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MissionData missionData = missionDataList.get(position);

        // The holder's class selects the branch, and it matches the view type because
        // onCreateViewHolder chose the class from it.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).mHeader.setText(missionData.getHeader());
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // 圖片
            ImageHelper.loadCacheImage(mContext, itemViewHolder.mMissionImage, missionData.getIconUrl());

            itemViewHolder.mMissionTitle.setText(missionData.getActivityName());
            itemViewHolder.mMissionStatus.setText(missionData.getStatusNote());
            // item
            itemViewHolder.mRootLayout.setOnClickListener(v -> {
                if (mClickListener != null) {
                    mClickListener.onClick(missionData);
                }
            });

            // 只有type1顯示活動時程
            if (missionData.getActivityType() == 1) {
                itemViewHolder.mMissionDuration.setVisibility(View.VISIBLE);
                itemViewHolder.mMissionDuration.setText(missionData.getEventDate());
            } else {
                itemViewHolder.mMissionDuration.setVisibility(View.GONE);
            }

            // Both branches set a color, so a recycled row never keeps the previous row's color;
            // status 1 is orange and any other value uses the form text color.
            if (missionData.getStatus() == 1) {
                itemViewHolder.mMissionStatus.setTextColor(ContextCompat.getColor(mContext, R.color.main_orange));
            } else {
                itemViewHolder.mMissionStatus.setTextColor(ContextCompat.getColor(mContext, R.color.form_text));
            }
        }
    }

    @Override
    public int getItemCount() {
        return missionDataList.size();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    public void addAll(List<MissionData> dataList) {
        // Appends without removing, so callers clear first when they want to replace the rows.
        missionDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void clear() {
        missionDataList.clear();
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root_layout)
        LinearLayout mRootLayout;
        @BindView(R.id.mission_image)
        ImageView mMissionImage;
        @BindView(R.id.mission_title)
        TextView mMissionTitle;
        @BindView(R.id.mission_duration)
        TextView mMissionDuration;
        @BindView(R.id.mission_status)
        TextView mMissionStatus;

        public ItemViewHolder(View itemView) {
            super(itemView);

            // Binds the five views once per holder, when it is created.
            ButterKnife.bind(this, itemView);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.header)
        TextView mHeader;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
