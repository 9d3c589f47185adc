/*
 * Lists point-change history rows, each showing a transaction number, a date, a point value and a
 * usage text. The activity fills it with addAll, which appends and rebinds everything.
 */
package com.telralor.mosorder.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telralor.mosorder.R;
import com.telralor.mosorder.model.local.StampEventHistoryData;

import java.util.ArrayList;
import java.util.List;

public class StampEventHistoryRecyclerAdapter extends RecyclerView.Adapter<StampEventHistoryRecyclerAdapter.StampEventHistoryViewHolder> {

    private List<StampEventHistoryData> mStampEventDataList;
    private Context mContext;

    /**
     * The context is used both to inflate rows and to resolve format strings.
     */
    public StampEventHistoryRecyclerAdapter(Context applicationContext) {
        mStampEventDataList = new ArrayList<>();
        mContext = applicationContext;
    }

    @Override
    public StampEventHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_stamp_event_history_item, parent, false);
        return new StampEventHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StampEventHistoryViewHolder holder, int position) {
        StampEventHistoryData data = mStampEventDataList.get(position);
        // The string resources are format patterns; the transaction number and date are passed in
        // as format arguments.
        holder.mEventTxnNo.setText(mContext.getString(R.string.stampeventhistory_txnno, data.getTransactionNumber()));
        holder.mEventTxnDate.setText(mContext.getString(R.string.stampeventhistory_txndate, data.getTransactionDate()));
        // String.valueOf turns the point value into text for the view.
        holder.mEventPoint.setText(String.valueOf(data.getPoint()));
        holder.mEventStampUsage.setText(data.getPointUsageDetail(mContext));
    }

    @Override
    public int getItemCount() {
        return mStampEventDataList.size();
    }

    /**
     * Appends rather than replaces; clear empties the list first if a full reload is wanted.
     */
    public void addAll(List<StampEventHistoryData> dataList) {
        mStampEventDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged makes the list redraw as empty.
     */
    public void clear() {
        mStampEventDataList.clear();
        notifyDataSetChanged();
    }

    public class StampEventHistoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.event_point)
        TextView mEventPoint;

        @BindView(R.id.event_txnno)
        TextView mEventTxnNo;

        @BindView(R.id.event_txndate)
        TextView mEventTxnDate;

        @BindView(R.id.event_stamp_usage)
        TextView mEventStampUsage;

        public StampEventHistoryViewHolder(View itemView) {
            super(itemView);

            // Binds the four text fields before onBindViewHolder can use them.
            ButterKnife.bind(this, itemView);
        }
    }
}
