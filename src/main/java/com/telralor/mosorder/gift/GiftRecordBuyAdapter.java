/*
 * Shows gift-card purchase records in an UltimateViewAdapter list. It keeps a private list of
 * GiftCard items, and addAll and clear change that list and refresh the whole view. Header and
 * footer hooks return null or do nothing, so only normal rows get content. Each normal row
 * rebuilds its left column as freshly created TextViews on every bind. Amount and type are written
 * into the two fixed text views.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.telralor.mosorder.R;
import com.telralor.mosorder.model.gift.GiftCard;

import java.util.ArrayList;
import java.util.List;

public class GiftRecordBuyAdapter extends UltimateViewAdapter {

    /**
     * Created here and never reassigned in this class, so the null check in getAdapterItemCount
     * never fires.
     */
    private List<GiftCard> list = new ArrayList<>();
    private Context context;

    public GiftRecordBuyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        // Returns no holder; the header and footer hooks supply no header or footer rows.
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
        return null == list ? 0 : list.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Every position gets its own header id, so no two rows share a group.
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Header and footer positions are left untouched; only NORMAL rows read from the list,
        // using position as a direct index into it.
        if (getItemViewType(position) == VIEW_TYPES.HEADER) {

        } else if (getItemViewType(position) == VIEW_TYPES.FOOTER) {

        } else if (getItemViewType(position) == VIEW_TYPES.NORMAL) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final GiftCard giftCard = this.list.get(position);
            // A recycled holder still carries the TextViews from its previous item, so without
            // this clear each bind would append five more rows.
            viewHolder.view_left.removeAllViews();
            TextView tx_time = new TextView(context);
            tx_time.setText(giftCard.getOrderDate());
            tx_time.setTextSize(16);
            tx_time.setTextColor(ContextCompat.getColor(context, R.color.dark_gray));
            viewHolder.view_left.addView(tx_time);
            TextView tx_giftno = new TextView(context);
            TextView tx_number = new TextView(context);
            TextView tx_item = new TextView(context);
            TextView tx_pay = new TextView(context);
            tx_giftno.setText(context.getString(R.string.giftrecord_giftno, giftCard.getCAN()));
            // TextUtils.equals treats a null status as unequal to "C", so such records take the
            // else branch and get the plain labels.
            if (TextUtils.equals(giftCard.getTxStatusID(), "C")) {
                tx_number.setText(context.getString(R.string.giftrecord_originalnumber, giftCard.getOrderNo()));
                tx_item.setText(context.getString(R.string.giftrecord_originalitem, giftCard.getProgramName()));
                tx_pay.setText(context.getString(R.string.giftrecord_originalpay, giftCard.getPayTypeName()));
            } else {
                tx_number.setText(context.getString(R.string.giftrecord_number, giftCard.getOrderNo()));
                tx_item.setText(context.getString(R.string.giftrecord_item, giftCard.getProgramName()));
                tx_pay.setText(context.getString(R.string.giftrecord_pay, giftCard.getPayTypeName()));
            }
            viewHolder.view_left.addView(tx_giftno);
            viewHolder.view_left.addView(tx_number);
            viewHolder.view_left.addView(tx_item);
            viewHolder.view_left.addView(tx_pay);
            // Concatenating with the empty string turns the amount into a String before it fills
            // the g_money format argument.
            viewHolder.view_money.setText(context.getString(R.string.g_money, "" + giftCard.getTotalAmt()));
            viewHolder.view_type.setText(giftCard.getTxTypeName());
        }
    }

    public class ViewHolder extends UltimateRecyclerviewViewHolder {

        @BindView(R.id.view_left)
        LinearLayout view_left;
        @BindView(R.id.view_money)
        TextView view_money;
        @BindView(R.id.view_type)
        TextView view_type;

        public ViewHolder(View view) {
            super(view);
            // Fills the annotated fields from the item view through
            // GiftRecordBuyAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Appends rather than replaces, so a refresh must call clear first or the records appear
     * twice.
     */
    public void addAll(List<GiftCard> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the list and rebinds all rows, leaving the list empty.
     */
    public void clear() {
        this.list.clear();
        notifyDataSetChanged();
    }


}
