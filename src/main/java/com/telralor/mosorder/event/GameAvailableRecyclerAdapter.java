/*
 * Backs the play history list with an in-memory list of GameAvailableData, inflating one item
 * layout per row and filling its title, time, description and amount. Rows are added only through
 * addAll, which appends, and removed only through clear; both refresh the whole list.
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
import com.telralor.mosorder.model.local.GameAvailableData;

import java.util.ArrayList;
import java.util.List;

public class GameAvailableRecyclerAdapter extends RecyclerView.Adapter<GameAvailableRecyclerAdapter.ItemViewHolder> {

    private Context mContext;
    /**
     * Starts empty so getItemCount returns 0 before any data arrives.
     */
    private List<GameAvailableData> mPlayHistoryDataList = new ArrayList<>();

    public GameAvailableRecyclerAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's size parameters apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_game_available_item
                , parent, false);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        GameAvailableData data = mPlayHistoryDataList.get(position);
        holder.mTxnTitle.setText(data.getTitle());
        holder.mTxnTime.setText(data.getDatetime());
        // The description text needs a Context, so the adapter passes the one it was built with.
        holder.mTxnDescription.setText(data.getDescription(mContext));
        // The amount is shown as its plain string form, for example 3 as "3", without formatting.
        holder.mPlayAmount.setText(String.valueOf(data.getAmount()));
    }

    @Override
    public int getItemCount() {
        return mPlayHistoryDataList.size();
    }

    public void addAll(List<GameAvailableData> data) {
        mPlayHistoryDataList.addAll(data);
        // Signals a full refresh rather than a ranged insert, so every visible row rebinds.
        notifyDataSetChanged();
    }

    public void clear() {
        mPlayHistoryDataList.clear();
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.play_amount)
        TextView mPlayAmount;

        @BindView(R.id.play_history_title)
        TextView mTxnTitle;

        @BindView(R.id.play_history_txn_time)
        TextView mTxnTime;

        @BindView(R.id.play_history_txn_type)
        TextView mTxnDescription;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binds the four fields from this row's view; onBindViewHolder relies on them being
            // set.
            ButterKnife.bind(this, itemView);
        }

    }

}
