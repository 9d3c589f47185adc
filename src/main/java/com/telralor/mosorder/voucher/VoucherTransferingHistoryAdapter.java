/*
 * Turns GiftVoucherQR items into rows of a transferring-history list. setViewHolder inflates a row
 * holding a LinearLayout container and a copy button. onBindData rebuilds the container's text
 * lines from the voucher on every bind. It also wires the copy button to the listener given
 * through setOnItemClickListener, passing it the voucher's transaction code.
 */
package com.telralor.mosorder.voucher;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.giftvoucher.GiftVoucherQR;
import com.telralor.mosorder.widget.RecyclerViewBaseAdapter;

public class VoucherTransferingHistoryAdapter extends RecyclerViewBaseAdapter<GiftVoucherQR> {

    /**
     * Callback for the copy button. It receives the transaction code of the voucher bound to that
     * row.
     */
    public interface OnItemClickListener {
        void onClick(String txCode);
    }

    private OnItemClickListener mItemClickListener;

    /**
     * The click handler calls this listener directly, so it has to be set before a copy button can
     * be tapped.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public VoucherTransferingHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_voucher_transfering_history, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder viewHolder, GiftVoucherQR giftVoucherQR, int position) {
        ListViewHolder listViewHolder = (ListViewHolder) viewHolder;

        // Only the date line gets a colour and a pixel text size from R.dimen.normal. The other
        // lines keep TextView defaults.
        TextView date = new TextView(mContext);
        date.setText(Utility.getVoucherTransferingFormattedDate(giftVoucherQR.getTxDateTime()));
        date.setTextColor(ContextCompat.getColor(mContext, R.color.dark_gray));
        date.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.normal));

        TextView vouchernum = new TextView(mContext);
        vouchernum.setText(mContext.getString(R.string.vouchertransferinghistory_vouchernum, giftVoucherQR.getVoucherNo()));

        TextView productName = new TextView(mContext);
        productName.setText(mContext.getString(R.string.vouchertransferinghistory_product, giftVoucherQR.getProductName()));

        TextView qty = new TextView(mContext);
        qty.setText(mContext.getString(R.string.vouchertransferinghistory_amount, String.valueOf(giftVoucherQR.getQuantity())));

        TextView txDate = new TextView(mContext);
        // Shows the voucher's expiry date, formatted the same way as the header date.
        txDate.setText(mContext.getString(R.string.vouchertransferinghistory_date, Utility.getVoucherTransferingFormattedDate(giftVoucherQR.getExpireDate())));

        TextView txCode = new TextView(mContext);
        txCode.setText(mContext.getString(R.string.vouchertransferinghistory_code, giftVoucherQR.getTxCode()));

        TextView transferingText = new TextView(mContext);
        transferingText.setText(mContext.getString(R.string.vouchertransferinghistory_transfering));

        // Holders are reused, so without this a recycled row would keep the previous voucher's
        // lines and gain seven more on each bind.
        listViewHolder.viewList.removeAllViews();
        listViewHolder.viewList.addView(date);
        // Margins are set after addView because the LinearLayout gives the child its layout params
        // there. Before that, getLayoutParams returns null. Spacing is 8dp under the date and 4dp
        // under each later line except the last.
        setTextViewMarginBottom(date, 8);
        listViewHolder.viewList.addView(vouchernum);
        setTextViewMarginBottom(vouchernum, 4);
        listViewHolder.viewList.addView(productName);
        setTextViewMarginBottom(productName, 4);
        listViewHolder.viewList.addView(qty);
        setTextViewMarginBottom(qty, 4);
        listViewHolder.viewList.addView(txDate);
        setTextViewMarginBottom(txDate, 4);
        listViewHolder.viewList.addView(txCode);
        setTextViewMarginBottom(txCode, 4);
        listViewHolder.viewList.addView(transferingText);

        // The lambda captures this bind's voucher, so a rebound holder's button reports the new
        // code.
        listViewHolder.btnCopy.setOnClickListener(view -> {
            mItemClickListener.onClick(giftVoucherQR.getTxCode());
        });
    }

    private void setTextViewMarginBottom(TextView textView, int dp) {
        // The cast holds only because the view was already added to the LinearLayout. Only the
        // bottom margin is set, converted from dp to pixels.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, Utility.convertDpToPixel(dp, mContext));
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_list)
        LinearLayout viewList;
        @BindView(R.id.btn_copy)
        TextView btnCopy;

        public ListViewHolder(View itemView) {
            super(itemView);
            // Fills viewList and btnCopy from the inflated row, so both ids must exist in the row
            // layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
