/*
 * Builds a voucher card row with a title, validity text, amount, tag icon, remote image, an
 * optional amount-picker chip and an optional overlay mask with a message. A Builder gathers the
 * values, and build() hands it to the constructor, which binds the views and applies each value
 * once. The public setters and the show and hide methods change the card afterwards. Clicks are
 * split between the whole card and the amount-picker chip, and each has its own listener
 * interface.
 */
package com.telralor.mosorder.formnew;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ImageHelper;
import com.telralor.mosorder.global.Utility;
import com.wishmobile.wmaformview.formitem.FormItemView;

public class GiftVoucherView extends FormItemView {

  @BindView(R.id.root_layout)
  RelativeLayout rootLayout;
  @BindView(R.id.tag)
  ImageView tagView;
  @BindView(R.id.title)
  TextView titleView;
  @BindView(R.id.duration)
  TextView durationView;
  @BindView(R.id.amount)
  TextView amountView;
  @BindView(R.id.image)
  ImageView imageView;
  @BindView(R.id.amount_picker_layout)
  RelativeLayout amountPickerLayout;
  @BindView(R.id.amount_picker_text)
  TextView amountPickerTextView;
  @BindView(R.id.mask_view)
  ConstraintLayout maskView;
  @BindView(R.id.mask_color_view)
  ImageView maskColorView;
  @BindView(R.id.mask_text_view)
  TextView maskTextView;

  /**
   * Kept for image loading and dp-to-pixel conversion after construction.
   */
  private Context context;

  public GiftVoucherView(Builder builder) {
    super(builder.context);
    this.context = builder.context;
    // Binding has to run before the setters below, which all use the bound views.
    ButterKnife.bind(this, getView());
    setTitleText(builder.getTitle());
    setDurationText(builder.getDuration());
    // An empty amount, including an unset one, leaves the layout's own amount text in place rather
    // than clearing it.
    if (!TextUtils.isEmpty(builder.getAmount())) setAmountText(builder.getAmount());
    setTagView(builder.getTag());
    setImageView(builder.getImageUrl());
    // The picker chip and the mask are switched on here only when requested; otherwise they keep
    // the visibility set in the layout.
    if (builder.showAmountPicker) showAmountPickerView(builder.amountPickerText);
    if (!TextUtils.isEmpty(builder.maskText)) showMaskView(builder.context, builder.maskText);
  }

  public void setTitleText(String title) {
    titleView.setText(title);
  }

  public void setDurationText(String duration) {
    durationView.setText(duration);
  }

  public void setAmountText(String amount) {
    amountView.setText(amount);
  }

  /**
   * tag is a drawable resource id.
   */
  public void setTagView(int tag) {
    tagView.setImageResource(tag);
  }

  public void setImageView(String imageUrl) {
    ImageHelper.loadCommonImage(this.context, imageView, imageUrl);
  }

  /**
   * Makes the overlay visible, fills its colour layer with card_mask and puts text on top.
   * hideMaskView only hides the container and leaves the colour and text set.
   */
  public void showMaskView(Context context, String text) {
    maskView.setVisibility(View.VISIBLE);
    maskColorView.setBackgroundColor(ContextCompat.getColor(context, R.color.card_mask));
    maskTextView.setText(text);
  }

  public void hideMaskView() {
    maskView.setVisibility(View.GONE);
  }

  public void showAmountPickerView(String text) {
    amountPickerLayout.setVisibility(View.VISIBLE);
    amountPickerTextView.setText(text);
  }

  public void hideAmountPickerView() {
    amountPickerLayout.setVisibility(View.GONE);
  }

  /**
   * Restyles the amount-picker chip for the chosen or unchosen state, using the _h select icon,
   * main_red text and a main_red 1dp border when active, and the _n icon with light_gray
   * otherwise. Each call builds a new rounded rectangle background with a 4dp radius, replacing
   * the earlier one.
   */
  public void isAmountPickerChosen(boolean active) {
    int icon = active ? R.mipmap.btn_myticket_order_select_h : R.mipmap.btn_myticket_order_select_n;
    amountPickerTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
    amountPickerTextView.setCompoundDrawablePadding(Utility.convertDpToPixel(4, context));

    int color = active ? R.color.main_red : R.color.light_gray;
    amountPickerTextView.setTextColor(ContextCompat.getColor(context, color));

    GradientDrawable gd = new GradientDrawable();
    gd.setShape(GradientDrawable.RECTANGLE);
    int strokeColor = active ? R.color.main_red : R.color.light_gray;
    gd.setStroke(Utility.convertDpToPixel(1, context), ContextCompat.getColor(context, strokeColor));
    gd.setCornerRadius(Utility.convertDpToPixel(4, context));

    amountPickerLayout.setBackground(gd);
  }

  /**
   * Attaches to rootLayout, so a tap anywhere on the card fires the listener; a null listener
   * still installs a handler that does nothing.
   */
  public void setOnClickListener(OnItemClickListener listener) {
    rootLayout.setOnClickListener(view -> {
      if (listener != null) listener.onItemClick();
    });
  }

  /**
   * Only the chip area fires this listener; a null listener leaves a handler that does nothing.
   */
  public void setOnAmountClickListener(OnAmountClickListener listener) {
    amountPickerLayout.setOnClickListener(view -> {
      if (listener != null) listener.onAmountClick();
    });
  }


  @Override
  public String getErrorMsg() {
    // The card has no input to check, so it reports no error.
    return null;
  }

  @Override
  public int getLayoutId() {
    return R.layout.view_gift_voucher;
  }

  /**
   * The title, duration, amount and image URL getters turn unset values into empty strings. tag
   * defaults to 0, the picker flag starts off, and the picker and mask texts stay null until set.
   */
  public static class Builder {
    private Context context;
    private String title;
    private String duration;
    private String amount;
    private int tag;
    private String imageUrl;
    private boolean showAmountPicker;
    private String amountPickerText;
    private String maskText;

    public Builder(Context context) {
      this.context = context;
    }

    public String getTitle() {
      return title == null ? "" : title;
    }

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public String getDuration() {
      return this.duration == null ? "" : duration;
    }

    public Builder setDuration(String duration) {
      this.duration = duration;
      return this;
    }

    public String getAmount() {
      return amount == null ? "" : amount;
    }

    public Builder setAmount(String amount) {
      this.amount = amount;
      return this;
    }

    public String getImageUrl() {
      return imageUrl == null ? "" : imageUrl;
    }

    public Builder setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
      return this;
    }

    public int getTag() {
      return tag;
    }

    public Builder setTag(int tag) {
      this.tag = tag;
      return this;
    }

    /**
     * Only raises the flag; the chip text comes from setAmountPickerText and may be left null.
     */
    public Builder showAmountPicker() {
      this.showAmountPicker = true;
      return this;
    }

    public Builder setAmountPickerText(String amountPickerText) {
      this.amountPickerText = amountPickerText;
      return this;
    }

    public Builder setMaskText(String maskText) {
      this.maskText = maskText;
      return this;
    }

    public String getMaskText() {
      return this.maskText == null ? "" : maskText;
    }

    /**
     * Each call creates a new view from the current values, so one Builder can produce several
     * cards.
     */
    public GiftVoucherView build() {
      return new GiftVoucherView(this);
    }

  }

  public interface OnItemClickListener {
    void onItemClick();
  }

  public interface OnAmountClickListener {
    void onAmountClick();
  }

}
