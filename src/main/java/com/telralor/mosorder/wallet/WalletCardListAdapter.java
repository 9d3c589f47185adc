/*
 * Holds the member's wallet cards and binds each one to a row with its type, number and a stick
 * mark when its token equals mStickToken. In choose mode the rows also show a chosen or unchosen
 * icon. The chosen token starts as the first card ever added and moves to any tapped card. Every
 * tap, in any mode, then reaches the click listener with that card's token. Marks are matched by
 * token, not position, so they follow the cards when rows are redrawn.
 */
package com.telralor.mosorder.wallet;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telralor.mosorder.R;
import com.telralor.mosorder.model.wallet.GetCreditCardListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of the member's e-wallet. Mode 2 picks the card to pay with: the first card starts chosen
 * and a tap moves the choice. Any other mode just lists them. Every tap is reported with the card's
 * token; the stick card carries a mark.
 */
public class WalletCardListAdapter extends RecyclerView.Adapter<WalletCardListAdapter.CardViewHolder> {
    /**
     * Only mode 2 has a meaning here. Any other value, such as the 1 that WalletCardListActivity
     * passes, lists cards without choice icons or choosing.
     */
    private static final int MODE_CHOOSE = 2;

    private final Context mContext;
    private final int mMode;
    private final List<GetCreditCardListResponse.ResultData> mCardList = new ArrayList<>();
    private OnCardSettingClickListener mClickListener;
    /**
     * Stays null until a non-empty addAll, so until then no row shows as chosen.
     */
    private String mChosenToken;
    private String mStickToken;

    public WalletCardListAdapter(Context context, int mode) {
        mContext = context;
        mMode = mode;
    }

    public void setClickListener(OnCardSettingClickListener listener) {
        mClickListener = listener;
    }

    /** Appends without notifying; the callers notify afterwards. */
    public void addAll(List<GetCreditCardListResponse.ResultData> cardList) {
        mCardList.addAll(cardList);
        // Set only once. For example, addAll of A and B chooses A, and a later addAll of C keeps A
        // chosen.
        if (mChosenToken == null && !mCardList.isEmpty()) {
            mChosenToken = mCardList.get(0).getCardToken();
        }
    }

    public void setCardStick(String cardToken) {
        mStickToken = cardToken;
        // Redraws every row, since the mark may move from one card to another.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mCardList.size();
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_listitem_wallet_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        GetCreditCardListResponse.ResultData card = mCardList.get(position);
        holder.cardType.setText(card.getCardType());
        holder.cardNo.setText(card.getCardNo());
        // Compared by token with TextUtils.equals, which accepts null on either side.
        holder.cardStick.setVisibility(TextUtils.equals(card.getCardToken(), mStickToken) ? View.VISIBLE : View.GONE);
        if (mMode == MODE_CHOOSE) {
            holder.chooseIcon.setVisibility(View.VISIBLE);
            // The filled icon marks the chosen card; every other card gets the empty one.
            holder.chooseIcon.setImageResource(TextUtils.equals(card.getCardToken(), mChosenToken)
                    ? R.mipmap.btn_listcore_choose_n_h : R.mipmap.btn_listcore_choose_n_n);
        } else {
            // Outside choose mode the icon is hidden, so rows show only type, number and stick
            // mark.
            holder.chooseIcon.setVisibility(View.GONE);
        }
        // The handler holds the card bound at this position; a later rebind replaces it.
        holder.itemView.setOnClickListener(v -> {
            if (mMode == MODE_CHOOSE) {
                // The choice moves before the listener runs, and the full redraw clears the icon
                // from the card chosen before.
                mChosenToken = card.getCardToken();
                notifyDataSetChanged();
            }
            // With no listener set, a tap only moves the choice.
            if (mClickListener != null) {
                mClickListener.onClick(card.getCardToken());
            }
        });
    }

    public interface OnCardSettingClickListener {
        void onClick(String cardToken);
    }

    static class CardViewHolder extends RecyclerView.ViewHolder {
        final ImageView chooseIcon;
        final TextView cardType;
        final TextView cardNo;
        final TextView cardStick;

        CardViewHolder(View itemView) {
            super(itemView);
            chooseIcon = itemView.findViewById(R.id.choose_icon);
            cardType = itemView.findViewById(R.id.card_type);
            cardNo = itemView.findViewById(R.id.card_no);
            cardStick = itemView.findViewById(R.id.card_stick);
        }
    }
}
