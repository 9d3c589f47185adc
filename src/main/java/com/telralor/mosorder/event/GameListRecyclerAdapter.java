/*
 * Shows GameListData rows with an image, title, duration and limit, and reports taps on a row to
 * one optional OnItemClickListener. Rows come from a private list filled by addAll and emptied by
 * clear, and each change redraws the whole list. onBindViewHolder loads the image through Glide
 * and reads the texts from the item, formatting duration and limit with the context.
 */
package com.telralor.mosorder.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telralor.mosorder.R;
import com.telralor.mosorder.model.local.GameListData;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class GameListRecyclerAdapter extends RecyclerView.Adapter<GameListRecyclerAdapter.ItemViewHolder> {
    private Context mContext;
    private List<GameListData> mGameDataList;
    /**
     * May stay null, in which case row taps are ignored.
     */
    private OnItemClickListener mClickListener;

    public GameListRecyclerAdapter(Context context) {
        mContext = context;
        mGameDataList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_game_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        GameListData data = mGameDataList.get(position);
        Glide.with(mContext)
                .load(data.getImageUrl())
                .into(holder.mGameImage);
        holder.mGameTitle.setText(data.getTitle());
        holder.mGameDuration.setText(data.getDuration(mContext));
        holder.mGameLimit.setText(data.getLimit(mContext));
        // A fresh listener is set on each bind, so a recycled row reports the item it now shows,
        // not the one it showed before. The field is read at tap time, so a listener set after
        // binding still receives taps.
        holder.mRootLayout.setOnClickListener(view -> {
            if (mClickListener != null) {
                mClickListener.onClick(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGameDataList.size();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Appends to the existing rows; GameListFragment calls it once per successful list response.
     */
    public void addAll(List<GameListData> list) {
        mGameDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mGameDataList.clear();
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_layout)
        ConstraintLayout mRootLayout;
        @BindView(R.id.game_image)
        GifImageView mGameImage;
        @BindView(R.id.game_title)
        TextView mGameTitle;
        @BindView(R.id.game_duration)
        TextView mGameDuration;
        @BindView(R.id.game_limit)
        TextView mGameLimit;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onClick(GameListData data);
    }
}
