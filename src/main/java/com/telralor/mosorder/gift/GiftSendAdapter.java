/*
 * A RecyclerView adapter that lists gift cards from a list of CardData. Each row shows the card
 * type name, the artwork loaded by Glide, the card number, the formatted balance and the gold
 * text. Taps on a row go to an optional OnItemClickListener together with that row's CardData.
 * Callers fill or empty the list through addAll and clear, and each call refreshes the whole list.
 */
package com.telralor.mosorder.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telralor.mosorder.R;
import com.telralor.mosorder.model.soap.CardData;

import java.util.ArrayList;
import java.util.List;

public class GiftSendAdapter extends RecyclerView.Adapter<GiftSendAdapter.ItemViewHolder> {

    /**
     * Optional. When no listener is set, row taps do nothing.
     */
    private OnItemClickListener mClickListener;
    private Context mContext;

    /**
     * Starts empty and is never replaced, so getItemCount is 0 until addAll is called.
     */
    private List<CardData> mDataList = new ArrayList<>();

    public GiftSendAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still gives the row its layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_gift_select_item, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, int i) {
        CardData data = mDataList.get(i);

        itemViewHolder.title.setText(data.cardTypeName);
        // The image loads asynchronously from artWorkURL. Glide bound to this context ties the
        // request to the context's lifecycle.
        Glide.with(mContext).load(data.artWorkURL).into(itemViewHolder.image);
        itemViewHolder.number.setText(data.cardNo);
        // The balance is formatted through the g_money string resource rather than shown raw.
        itemViewHolder.cardAmount.setText(mContext.getString(R.string.g_money, data.balance));
        itemViewHolder.goldPointsBonus.setText(data.gold);

        // The listener is set again on every bind, so each click reports the CardData of the row's
        // current position, not one that was bound earlier.
        itemViewHolder.view.setOnClickListener((view) -> {
            if (mClickListener != null) mClickListener.onClick(data);
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Appends to the existing rows rather than replacing them. For example, two calls with 3 cards
     * each give 6 rows. Call clear first to replace the list.
     */
    public void addAll(List<CardData> newData) {
        mDataList.addAll(newData);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view)
        RelativeLayout view;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.image)
        ImageView image;

        @BindView(R.id.number)
        TextView number;

        @BindView(R.id.card_amount)
        TextView cardAmount;

        @BindView(R.id.gold_points_bonus)
        TextView goldPointsBonus;

        @BindView(R.id.target_card)
        LinearLayout targetCard;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the CardData of the tapped row.
     */
    public interface OnItemClickListener {
        void onClick(CardData data);
    }
}
