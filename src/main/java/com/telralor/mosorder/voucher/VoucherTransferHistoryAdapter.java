/*
 * Recycler adapter that shows each GiftVoucher transfer record as a vertical stack of text rows.
 * setViewHolder inflates a row layout whose root_layout is bound by ListViewHolder. onBindData
 * rebuilds every TextView for the record on each bind, clearing the layout first, and maps status
 * codes to localized labels before showing them.
 */
package com.telralor.mosorder.voucher;

import android.annotation.SuppressLint;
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
import com.telralor.mosorder.model.giftvoucher.GiftVoucher;
import com.telralor.mosorder.widget.RecyclerViewBaseAdapter;

public class VoucherTransferHistoryAdapter extends RecyclerViewBaseAdapter<GiftVoucher> {

    public VoucherTransferHistoryAdapter(Context context) {
        super(context);
    }

    @Override public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_voucher_transfer_history, parent, false);

        return new ListViewHolder(view);
    }

    @SuppressLint("StringFormatMatches")
    @Override public void onBindData(RecyclerView.ViewHolder holder, GiftVoucher list, int position) {
        ListViewHolder listViewHolder = (ListViewHolder) holder;

        // Stays empty for any status code other than T, C or R, so the status row then shows its
        // label with an empty value.
        String statusText="";
        // Only the date row gets dark gray text at the normal size; the others use the TextView
        // defaults.
        TextView orderDate = new TextView(mContext);
        orderDate.setText(list.getOrderDate());
        orderDate.setTextColor(ContextCompat.getColor(mContext, R.color.dark_gray));
        orderDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.normal));

        TextView voucherNum = new TextView(mContext);
        voucherNum.setText(mContext.getString(R.string.vouchertransferhistory_vouchernum, list.getVoucherNo()));

        TextView saleno = new TextView(mContext);
        saleno.setText(mContext.getString(R.string.vouchertransferhistory_salesno, list.getSalesNo()));

        TextView txtypename = new TextView(mContext);
        txtypename.setText(mContext.getString(R.string.vouchertransferhistory_typename, list.getTxTypeName()));

        TextView productName = new TextView(mContext);
        productName.setText(mContext.getString(R.string.vouchertransferhistory_product, list.getProductName()));

        TextView amount = new TextView(mContext);
        amount.setText(mContext.getString(R.string.vouchertransferhistory_amount,String.valueOf(list.getQuantity())));

        switch (list.getTxStatusID()){
            case "T":
                statusText = mContext.getString(R.string.vouchertransferhistory_success);
                break;
            case "C":
                statusText = mContext.getString(R.string.vouchertransferhistory_failure);
                break;
            case "R":
                statusText = mContext.getString(R.string.vouchertransferhistory_revision);
                break;
        }

        TextView status = new TextView(mContext);
        status.setText(mContext.getString(R.string.vouchertransferhistory_status,statusText));

        // A recycled holder still holds the previous record's rows; clearing keeps two records
        // from showing in one item.
        listViewHolder.rootLayout.removeAllViews();
        listViewHolder.rootLayout.addView(orderDate);
        // The margin is set after addView, because the layout params being cast exist only once
        // the TextView is in the LinearLayout. Rows get 8 dp under the date and 4 dp between the
        // rest.
        setTextViewMarginBottom(orderDate, 8);

        listViewHolder.rootLayout.addView(voucherNum);
        setTextViewMarginBottom(voucherNum, 4);

        listViewHolder.rootLayout.addView(saleno);
        setTextViewMarginBottom(saleno,4);

        listViewHolder.rootLayout.addView(txtypename);
        setTextViewMarginBottom(txtypename,4);

        listViewHolder.rootLayout.addView(productName);
        setTextViewMarginBottom(productName,4);

        listViewHolder.rootLayout.addView(amount);
        setTextViewMarginBottom(amount,4);

        listViewHolder.rootLayout.addView(status);
    }

    /**
     * Holds the row's root LinearLayout, bound by ButterKnife when the holder is created.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_layout) LinearLayout rootLayout;

        public ListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Converts dp to pixels with Utility.convertDpToPixel and sets that as the bottom margin; the
     * view must already have been added to a LinearLayout.
     */
    private void setTextViewMarginBottom(TextView textView, int dp) {
        ((LinearLayout.LayoutParams) textView.getLayoutParams()).setMargins(0, 0, 0, Utility.convertDpToPixel(dp, mContext));
    }
}
