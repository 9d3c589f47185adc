/*
 * Renders a RecyclerView list of GiftVoucher purchases. setViewHolder inflates the row layout and
 * wraps it in a ListViewHolder. Each time a row is shown, onBindData rebuilds the row's left
 * column from one GiftVoucher, using TextViews created fresh on every bind and spaced with bottom
 * margins by setTextViewMarginBottom. One optional OnItemClickListener, set through
 * setOnItemClickListener, receives the bound GiftVoucher when a row's root layout is tapped.
 */
package com.telralor.mosorder.voucher;

import android.content.Context;
import android.text.TextUtils;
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
import com.telralor.mosorder.model.giftvoucher.GiftVoucher;
import com.telralor.mosorder.widget.RecyclerViewBaseAdapter;

public class VoucherPurchaseHistoryAdapter extends RecyclerViewBaseAdapter<GiftVoucher> {

    /**
     * May stay null; the row click handler checks it on each tap, so it can be set or replaced
     * after rows are bound.
     */
    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public VoucherPurchaseHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout's params are resolved against it.
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_voucher_history, parent, false);
        return new ListViewHolder(v);
    }

    @Override
    public void onBindData(final RecyclerView.ViewHolder holder, final GiftVoucher bean, int position) {
        ListViewHolder listViewHolder = (ListViewHolder) holder;

        // Only the date line gets an explicit color and size; the other lines keep the default
        // TextView styling.
        TextView orderDate = new TextView(mContext);
        orderDate.setText(bean.getOrderDate());
        orderDate.setTextColor(ContextCompat.getColor(mContext, R.color.dark_gray));
        orderDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.normal));
        TextView voucherNo = new TextView(mContext);
        TextView invoiceNumber = new TextView(mContext);
        TextView orderNo = new TextView(mContext);
        TextView promotionName = new TextView(mContext);
        TextView programName = new TextView(mContext);
        TextView payTypeNames = new TextView(mContext);

        voucherNo.setText(mContext.getString(R.string.voucherpurchasehistory_vouchernum, bean.getVoucherNo()));

        // A status of "C" switches all five lines to the orig-prefixed string resources, and any
        // other value, including null, uses the plain ones.
        if(TextUtils.equals(bean.getTxStatusID(), "C")) {
            invoiceNumber.setText(mContext.getString(R.string.voucherpurchasehistory_originvoicenum, bean.getInvoiceNumber()));
            orderNo.setText(mContext.getString(R.string.voucherpurchasehistory_origorderno, bean.getOrderNo()));
            promotionName.setText(mContext.getString(R.string.voucherpurchasehistory_origpromotion, bean.getPromotionName()));
            programName.setText(mContext.getString(R.string.voucherpurchasehistory_origprogram, bean.getProgramName()));
            payTypeNames.setText(mContext.getString(R.string.voucherpurchasehistory_origcheckoutmethod, bean.getPayTypeName()));
        } else {
            invoiceNumber.setText(mContext.getString(R.string.voucherpurchasehistory_invoicenum, bean.getInvoiceNumber()));
            orderNo.setText(mContext.getString(R.string.voucherpurchasehistory_orderno, bean.getOrderNo()));
            promotionName.setText(mContext.getString(R.string.voucherpurchasehistory_promotion, bean.getPromotionName()));
            programName.setText(mContext.getString(R.string.voucherpurchasehistory_program, bean.getProgramName()));
            payTypeNames.setText(mContext.getString(R.string.voucherpurchasehistory_checkoutmethod, bean.getPayTypeName()));
        }

        // Rows are recycled, so the old lines must be removed first; without this, each rebind
        // would append seven more TextViews.
        listViewHolder.leftLayout.removeAllViews();
        listViewHolder.leftLayout.addView(orderDate);
        // The margin is set after addView because a new TextView has no layout params until the
        // LinearLayout assigns defaults; the date gets 8 and the other lines get 4.
        setTextViewMarginBottom(orderDate, 8);
        listViewHolder.leftLayout.addView(voucherNo);
        setTextViewMarginBottom(voucherNo, 4);
        listViewHolder.leftLayout.addView(invoiceNumber);
        setTextViewMarginBottom(invoiceNumber, 4);
        listViewHolder.leftLayout.addView(orderNo);
        setTextViewMarginBottom(orderNo, 4);
        listViewHolder.leftLayout.addView(promotionName);
        setTextViewMarginBottom(promotionName, 4);
        listViewHolder.leftLayout.addView(programName);
        setTextViewMarginBottom(programName, 4);
        listViewHolder.leftLayout.addView(payTypeNames);
        setTextViewMarginBottom(payTypeNames, 4);

        // orderType is a view from the row layout, so it is only updated, unlike the left column,
        // which is rebuilt.
        listViewHolder.orderType.setText(bean.getTxTypeName());

        // The lambda captures this bind's bean, and each bind replaces the previous listener, so a
        // recycled row reports its current voucher.
        listViewHolder.mRootLayout.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onClick(bean);
            }
        });
    }

    private void setTextViewMarginBottom(TextView textView, int bottomPx) {
        // The cast only holds once the view has been added to a LinearLayout; before addView the
        // params are null. The value goes through Utility.convertDpToPixel, so an argument of 4 is
        // treated as dp.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, Utility.convertDpToPixel(bottomPx, mContext));
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the adapter; ButterKnife.bind
     * fills the four annotated fields from the row view.
     */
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

    /**
     * Callback for row taps; it receives the bound GiftVoucher rather than a position.
     */
    public interface OnItemClickListener {
        void onClick(GiftVoucher bean);
    }
}
