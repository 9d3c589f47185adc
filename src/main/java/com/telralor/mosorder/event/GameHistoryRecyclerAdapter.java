/*
 * Shows a list of GameHistoryData rows. Each row is inflated from the history item layout, its
 * holder looks up three TextViews through ButterKnife, and onBindViewHolder fills them from the
 * item at that position. Callers feed data through addAll and clear, which both change the one
 * backing list and redraw every row. No click handling is attached to the rows.
 */
package com.telralor.mosorder.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telralor.mosorder.R;
import com.telralor.mosorder.model.local.GameHistoryData;

import java.util.ArrayList;
import java.util.List;

public class GameHistoryRecyclerAdapter extends RecyclerView.Adapter<GameHistoryRecyclerAdapter.ItemViewHolder> {
    private Context mContext;
    /**
     * Private and changed only through addAll and clear, so getItemCount matches it after each of
     * those calls.
     */
    private List<GameHistoryData> mHistoryDataList;

    public GameHistoryRecyclerAdapter(Context context) {
        mContext = context;
        mHistoryDataList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take layout params from the
        // RecyclerView without being added to it here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_game_history_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        GameHistoryData data = mHistoryDataList.get(position);
        holder.mGameTitle.setText(data.getTitle());
        holder.mGameTime.setText(data.getDatetime());
        holder.mGameDescription.setText(data.getDescription(mContext));
    }

    @Override
    public int getItemCount() {
        return mHistoryDataList.size();
    }

    /**
     * Appends rather than replaces, so call clear first to reload; notifyDataSetChanged redraws
     * all rows even for one added item.
     */
    public void addAll(List<GameHistoryData> list) {
        mHistoryDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mHistoryDataList.clear();
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.game_title)
        TextView mGameTitle;
        @BindView(R.id.game_time)
        TextView mGameTime;
        @BindView(R.id.game_description)
        TextView mGameDescription;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
