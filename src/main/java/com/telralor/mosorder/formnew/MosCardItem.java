/*
 * Shows one CardData record as a card row. The type name goes into the formatted title and the
 * balance into the money format string. The gold text, the artwork loaded with Glide and the card
 * number fill the remaining views.
 */
package com.telralor.mosorder.formnew;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;
import com.telralor.mosorder.model.soap.CardData;

public class MosCardItem extends FormView.ItemView{

  @BindView(R.id.gold_points_bonus)
  TextView goldPointsBonus;
  @BindView(R.id.card_amount)
  TextView cardAmount;
  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.image)
  ImageView image;
  @BindView(R.id.number)
  TextView number;
  private Context context;

  public MosCardItem(Context context) {
    super(context);
    this.context = context;
    ButterKnife.bind(this, getView());
  }

  public MosCardItem(Context context, CardData cardData) {
    this(context);
    // cardTypeName fills the format argument of gifttransferconfirm_target, and balance fills that
    // of g_money.
    title.setText(context.getString(R.string.gifttransferconfirm_target, cardData.cardTypeName));
    cardAmount.setText(context.getString(R.string.g_money, cardData.balance));
    goldPointsBonus.setText(cardData.gold);
    // The image loads asynchronously from artWorkURL, and Glide.with(context) ties the request to
    // that context's lifecycle.
    Glide.with(context).load(cardData.artWorkURL).into(image);
    number.setText(cardData.cardNo);
  }

  @Override
  public int getLayoutId() {
    return R.layout.view_item_moscard;
  }
}
