/*
 * Keeps a list that grows page by page through addAll. Each normal row is bound by rebuilding its
 * left column from new TextViews and setting the amount and type texts. The header and footer
 * hooks return null or do nothing, and rows of any other view type are skipped when binding.
 */
package com.telralor.mosorder.gift;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.telralor.mosorder.R;
import com.telralor.mosorder.model.gift.GiftCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists gift card transactions: the date, the card and, when there is one, the order on the left;
 * the amount and the kind of transaction on the right.
 */
public class GiftRecordTransactionAdapter extends UltimateViewAdapter {

    /**
     * Starts empty and only grows through addAll; nothing in this class clears it.
     */
    private List<GiftCard> list = new ArrayList<>();
    private Context context;

    public GiftRecordTransactionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        // Returns no holder, and the two header hooks below do the same.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_gift_buy_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getAdapterItemCount() {
        // Counts only the transactions, not any extra rows the base adapter adds.
        return list.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Each position gets its own header id.
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Rows of a type other than NORMAL return here before the list is indexed by position.
        if (getItemViewType(position) != VIEW_TYPES.NORMAL) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        GiftCard giftCard = list.get(position);
        // A recycled holder still holds the TextViews of an earlier row, so they are removed
        // first; without this, lines would pile up with each rebind.
        viewHolder.view_left.removeAllViews();
        TextView tx_time = new TextView(context);
        tx_time.setText(giftCard.getOrderDate());
        // 16 here is in sp, the default unit of setTextSize.
        tx_time.setTextSize(16);
        tx_time.setTextColor(ContextCompat.getColor(context, R.color.dark_gray));
        viewHolder.view_left.addView(tx_time);
        TextView tx_giftno = new TextView(context);
        tx_giftno.setText(context.getString(R.string.giftrecord_giftno, giftCard.getCAN()));
        viewHolder.view_left.addView(tx_giftno);
        // The order line appears only when there is an order number. For example, a transaction
        // without one shows just the date and card lines.
        if (!TextUtils.isEmpty(giftCard.getOrderNo())) {
            TextView tx_number = new TextView(context);
            tx_number.setText(context.getString(R.string.giftrecord_number, giftCard.getOrderNo()));
            viewHolder.view_left.addView(tx_number);
        }
        // Joining with "" makes the amount a String before formatting. For example, 500 fills
        // g_money with "500".
        viewHolder.view_money.setText(context.getString(R.string.g_money, "" + giftCard.getTotalAmt()));
        viewHolder.view_type.setText(giftCard.getTxTypeName());
    }

    public class ViewHolder extends UltimateRecyclerviewViewHolder {

        LinearLayout view_left;
        TextView view_money;
        TextView view_type;

        public ViewHolder(View view) {
            super(view);
            // Only the left column, amount and type views are kept; the left column's contents are
            // rebuilt on each bind.
            view_left = view.findViewById(R.id.view_left);
            view_money = view.findViewById(R.id.view_money);
            view_type = view.findViewById(R.id.view_type);
        }
    }

    /** Appends a page of transactions. */
    public void addAll(List<GiftCard> list) {
        // The items are copied into this adapter's own list; the list passed in is not kept.
        this.list.addAll(list);
        // Redraws the whole list rather than just the appended range.
        notifyDataSetChanged();
    }
}
