/*
 * A row showing one gift card's number and balance, filled from either of two card data types.
 * Both data constructors bind through the plain constructor first, then format the amount with the
 * g_money string resource; the plain constructor leaves both texts as the layout sets them.
 */
package com.telralor.mosorder.formnew;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;
import com.telralor.mosorder.model.gift.GiftCardMaster;
import com.telralor.mosorder.model.soap.CardData;

public class GiftCardItem extends FormView.ItemView {
    private Context context;

    @BindView(R.id.view_no)
    TextView view_no;
    @BindView(R.id.view_money)
    TextView view_money;

    public GiftCardItem(@NonNull Context context) {
        super(context);
        this.context = context;
        ButterKnife.bind(this, getView());
    }

    public GiftCardItem(@NonNull Context context, CardData cardData) {
        this(context);
        // balance goes into the format unchanged, while the other constructor first converts its
        // value with String.valueOf.
        view_money.setText(context.getString(R.string.g_money, cardData.balance));
        view_no.setText(cardData.cardNo);
    }

    public GiftCardItem(@NonNull Context context, GiftCardMaster giftCardMaster) {
        this(context);
        view_money.setText(context.getString(R.string.g_money, String.valueOf(giftCardMaster.getEV())));
        view_no.setText(giftCardMaster.getCAN());
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_mygift_list_item;
    }
}
