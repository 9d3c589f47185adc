/*
 * Lists gift-card transfer records and lets the caller react when the more button of a row is
 * tapped. Cards are added with addAll and removed with clear, and each call refreshes every row.
 * When a normal row is bound, its left column is rebuilt as four TextViews. The more button is
 * shown only for QR-code records, and its click hands that row's GiftCard to the registered
 * OnItemClickListener.
 */
package com.telralor.mosorder.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.telralor.mosorder.R;
import com.telralor.mosorder.model.gift.GiftCard;

import java.util.ArrayList;
import java.util.List;

public class GiftRecordSendAdapter extends UltimateViewAdapter {

    private List<GiftCard> list = new ArrayList<>();
    private Context context;
    /**
     * May stay null. Clicks check it each time they fire, so a listener set after rows are bound
     * still takes effect.
     */
    private OnItemClickListener mClickListener;

    public interface OnItemClickListener {
        void onClick(GiftCard giftCard);
    }

    public GiftRecordSendAdapter(Context context) {
        this.context = context;
    }


    /**
     * Replaces any earlier listener; passing null turns off the button's action.
     */
    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.mClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_gift_send_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getAdapterItemCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Gives each position its own header id, one per row.
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only NORMAL positions index into the list; the header and footer branches leave the
        // holder as is.
        if (getItemViewType(position) == VIEW_TYPES.HEADER) {

        } else if (getItemViewType(position) == VIEW_TYPES.FOOTER) {

        } else if (getItemViewType(position) == VIEW_TYPES.NORMAL) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final GiftCard giftCard = this.list.get(position);
            // Clears the views left by the item this recycled holder showed before, so rows do not
            // accumulate.
            viewHolder.view_left.removeAllViews();
            TextView tx_time = new TextView(context);
            tx_time.setText(giftCard.getOrderDate());
            tx_time.setTextSize(16);
            tx_time.setTextColor(ContextCompat.getColor(context, R.color.dark_gray));
            viewHolder.view_left.addView(tx_time);
            TextView tx_giftno = new TextView(context);
            tx_giftno.setText(context.getString(R.string.giftrecord_giftno, giftCard.getCAN()));
            viewHolder.view_left.addView(tx_giftno);
            TextView tx_sendmoney = new TextView(context);
            // The empty-string concatenation converts the amount to a String for the format
            // argument.
            tx_sendmoney.setText(context.getString(R.string.giftrecord_sendmoney, "" + giftCard.getTotalAmt()));
            viewHolder.view_left.addView(tx_sendmoney);
            TextView tx_sendway = new TextView(context);
            tx_sendway.setText(context.getString(R.string.giftrecord_sendway, giftCard.getSendModeName()));
            // Visibility is set on every bind, so a holder recycled from a QR-code row does not
            // keep its button visible for a row without one.
            if(giftCard.isQrcode()) {
                viewHolder.btn_more.setVisibility(View.VISIBLE);
            } else {
                viewHolder.btn_more.setVisibility(View.GONE);
            }
            viewHolder.view_left.addView(tx_sendway);
            // A new listener is set on each bind and captures this position's giftCard, so a
            // recycled holder reports its current card, not the previous one.
            viewHolder.btn_more.setOnClickListener((v) -> {
                if (mClickListener != null) {
                    mClickListener.onClick(giftCard);
                }
            });
        }
    }

    public class ViewHolder extends UltimateRecyclerviewViewHolder {

        @BindView(R.id.view_left)
        LinearLayout view_left;
        @BindView(R.id.btn_more)
        ImageView btn_more;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Adds after the existing items; call clear first to replace the contents.
     */
    public void addAll(List<GiftCard> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        this.list.clear();
        notifyDataSetChanged();
    }


}
