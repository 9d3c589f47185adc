/*
 * Turns GetOrderListResponse rows into list items. Callers add rows with add or addAll and must
 * then call a notify method themselves, because none of the mutators notifies the RecyclerView.
 * onCreateViewHolder inflates the row layout and the holder binds its TextViews; onBindViewHolder
 * fills them from the row at that position. Rows keep insertion order, and duplicates are kept.
 */
package com.telralor.mosorder.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telralor.mosorder.R;
import com.telralor.mosorder.model.wallet.GetOrderListResponse;

import java.util.ArrayList;
import java.util.List;

public class WalletTxHistoryListAdapter extends RecyclerView.Adapter<WalletTxHistoryListAdapter.WalletTxHistoryItemViewHolder> {
    private static final String TX_STATUS_RETURN = "退貨";
    private static final String TX_STATUS_COST = "授權";

    //Data
    private Context mContext;
    /**
     * Backing list, created empty and never replaced; add, addAll and clearData change it in
     * place.
     */
    private List<GetOrderListResponse.ResultData> mWalletTxHistoryList = new ArrayList<>();

    public WalletTxHistoryListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return this.mWalletTxHistoryList == null ? 0 : mWalletTxHistoryList.size();
    }

    @Override
    public WalletTxHistoryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the parent for layout params but does not attach, because RecyclerView attaches the
        // view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_listitem_wallet_tx, parent, false);

        return new WalletTxHistoryItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WalletTxHistoryItemViewHolder holder, int position) {
        GetOrderListResponse.ResultData resultData = mWalletTxHistoryList.get(position);

        holder.txTitle.setText(resultData.getRetailerName());
        // Date and time are joined with one space, so a date "A" and a time "B" show as "A B".
        holder.txDate.setText(String.format("%1$s %2$s", resultData.getMerchantTradeDate(), resultData.getMerchantTradeTime()));
        holder.txStatus.setText(resultData.getTxStatus());
        holder.txAmount.setText(resultData.getTradeAmount());

    }

    public void addAll(List<GetOrderListResponse.ResultData> orderList){
        this.mWalletTxHistoryList.addAll(orderList);
    }

    public void add(GetOrderListResponse.ResultData order) {
        this.mWalletTxHistoryList.add(order);
    }

    /**
     * Empties the list without notifying the RecyclerView; callers refresh the view.
     */
    public void clearData() {
        if (!mWalletTxHistoryList.isEmpty())
            this.mWalletTxHistoryList.clear();
    }

    public class WalletTxHistoryItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView txTitle;
        @BindView(R.id.tx_date)
        TextView txDate;
        @BindView(R.id.tx_status)
        TextView txStatus;
        @BindView(R.id.card_amount)
        TextView txAmount;

        public WalletTxHistoryItemViewHolder(View itemView) {
            super(itemView);

            // Fills the annotated fields with views found inside this row.
            ButterKnife.bind(this, itemView);
        }
    }
}
