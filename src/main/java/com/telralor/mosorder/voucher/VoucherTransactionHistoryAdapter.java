/*
 * Turns voucher transaction records into list rows. Each bind rebuilds the row's left column from
 * scratch: it creates six TextViews for store name, date, voucher number, sales number, usage
 * quantity and status, adds them to leftLayout in that order, and gives them bottom margins. A tap
 * on the row passes that record to the listener set with setOnItemClickListener. The data list and
 * empty state come from the inherited RecyclerViewBaseAdapter methods.
 */
package com.telralor.mosorder.voucher;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.giftvoucher.VoucherTxData;
import com.telralor.mosorder.widget.RecyclerViewBaseAdapter;

class VoucherTransactionHistoryAdapter extends RecyclerViewBaseAdapter<VoucherTxData> {

    /**
     * Optional; when it is null, taps on rows do nothing.
     */
    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(VoucherTxData voucherTxData);
    }

    public VoucherTransactionHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent only supplies layout params, and RecyclerView
        // attaches the row itself.
        View listLayoutView = LayoutInflater.from(mContext).inflate(R.layout.view_voucher_history, parent, false);
        return new ListViewHolder(listLayoutView);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, VoucherTxData data, int position) {
        ListViewHolder listViewHolder = (ListViewHolder) holder;

        // Only store name and date get an explicit color and a size in pixels from the normal
        // dimension. The other four TextViews keep their defaults.
        TextView storeName = new TextView(mContext);
        storeName.setText(data.getRName());
        storeName.setTextColor(ContextCompat.getColor(mContext, R.color.dark_gray));
        storeName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.normal));

        TextView transactionDate = new TextView(mContext);
        transactionDate.setText(data.getOrderDate());
        transactionDate.setTextColor(ContextCompat.getColor(mContext, R.color.dark_gray));
        transactionDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.normal));

        TextView voucherNo = new TextView(mContext);
        voucherNo.setText(mContext.getString(R.string.vouchertransactionhistory_vouchernum, data.getVoucherNo()));

        TextView salesNo = new TextView(mContext);
        // Numbers are turned into text with String.valueOf before being placed into the format
        // resources.
        salesNo.setText(mContext.getString(R.string.vouchertransactionhistory_salesno, String.valueOf(data.getSalesNo())));

        TextView usageQuantity = new TextView(mContext);
        usageQuantity.setText(mContext.getString(R.string.vouchertransactionhistory_amount, String.valueOf(data.getUsageQuantity())));

        TextView txStatus = new TextView(mContext);
        txStatus.setText(mContext.getString(R.string.vouchertransactionhistory_status, String.valueOf(data.getTxStatusID())));

        // Holders are recycled, so views added for an earlier record must be removed first.
        // Without this, each bind would stack six more rows.
        listViewHolder.leftLayout.removeAllViews();

        listViewHolder.leftLayout.addView(storeName);
        // The margin must be set after addView, because only then does the TextView carry the
        // LinearLayout.LayoutParams that setTextViewMarginBottom casts to.
        setTextViewMarginBottom(storeName, 4);

        listViewHolder.leftLayout.addView(transactionDate);
        // Bottom spacing runs 4, 8, 4, 4, 4 for the first five views, and the last, status, gets
        // none.
        setTextViewMarginBottom(transactionDate, 8);

        listViewHolder.leftLayout.addView(voucherNo);
        setTextViewMarginBottom(voucherNo, 4);

        listViewHolder.leftLayout.addView(salesNo);
        setTextViewMarginBottom(salesNo, 4);

        listViewHolder.leftLayout.addView(usageQuantity);
        setTextViewMarginBottom(usageQuantity, 4);

        listViewHolder.leftLayout.addView(txStatus);

        // The listener is replaced on every bind and captures this record, so a recycled row
        // reports the record it now shows.
        listViewHolder.mRootLayout.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onClick(data);
            }
        });

    }

    /**
     * Sets the left, top and right margins to 0 and the bottom to margin passed through
     * Utility.convertDpToPixel. The existing params object is changed in place.
     */
    private void setTextViewMarginBottom(TextView textView, int margin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, Utility.convertDpToPixel(margin, mContext));
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root_layout)
        ConstraintLayout mRootLayout;

        @BindView(R.id.left_layout)
        LinearLayout leftLayout;

        @BindView(R.id.order_price)
        TextView orderPrice;

        @BindView(R.id.order_type)
        TextView orderType;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
