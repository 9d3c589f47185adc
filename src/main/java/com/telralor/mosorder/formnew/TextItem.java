/*
 * Builds a form row with a title, a content line and a trailing arrow image, used as a tappable
 * picker entry. Constructors chain to the context-only one, which binds the views. They then set
 * the title, an optional left icon with padding_8 spacing, a title colour, or a hint in the
 * content line. Callers put the chosen value into the content text through getContentText or
 * setContentText and hide the arrow with setNoNext once a value is picked, as GiftPayItem does.
 */
package com.telralor.mosorder.formnew;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;
import com.wishmobile.wmacommonkit.widget.HideKeyboardUtil;

public class TextItem extends FormView.ItemView {

  @BindView(R.id.title_text)
  TextView titleText;
  @BindView(R.id.content_text)
  TextView contentText;
  @BindView(R.id.view)
  RelativeLayout wholeLayout;
  @BindView(R.id.textNext)
  ImageView textNext;

  /**
   * This context is cast to Activity when the row is tapped, so a row with a pick listener must be
   * built with an Activity context or the tap throws ClassCastException.
   */
  private Context context;

  public TextItem(Context context) {
    super(context);
    this.context = context;
    ButterKnife.bind(this, getView());
  }

  public TextItem(Context context, int titleId) {
    this(context);
    // setText with an int treats titleId as a string resource id.
    titleText.setText(titleId);
  }

  public TextItem(Context context, String titleText) {
    this(context);
    this.titleText.setText(titleText);
  }

  public TextItem(Context context, int resId, int titleId) {
    this(context, titleId);
    titleText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    titleText.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.padding_8));
  }

  /**
   * Unlike setContentTextColor, color here is a colour resource id, which is resolved through the
   * resources.
   */
  public TextItem(Context context, int resId, int titleId, int color) {
    this(context, titleId);
    titleText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    titleText.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.padding_8));
    titleText.setTextColor(context.getResources().getColor(color));
  }

  public TextItem(Context context, int resId, int titleId, String text) {
    // Delegates to the (context, titleId, text) constructor, so text becomes the content hint, not
    // the content.
    this(context, titleId, text);
    titleText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    titleText.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.padding_8));
  }

  public TextItem(Context context, int titleId, String text) {
    this(context);
    titleText.setText(titleId);
    // The text is only a hint; the content stays empty until setContentText is called.
    contentText.setHint(text);
  }

  public TextItem(Context context, int resId, CharSequence titleText, CharSequence contentText) {
    this(context, titleText, contentText);
    this.titleText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    this.titleText.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.padding_8));
  }

  public TextItem(Context context, CharSequence titleText, CharSequence contentText) {
    this(context);
    this.titleText.setText(titleText);
    this.contentText.setHint(contentText);
  }

  public TextView getContentText() {
    return contentText;
  }

  public RelativeLayout getWholeLayout() {
    return wholeLayout;
  }

  public void setOnPickClickListener(OnPickerClickListener pickClickListener) {
    wholeLayout.setOnClickListener(view -> {
      if(pickClickListener != null) {
        // The soft keyboard is closed before the listener runs. A null listener makes a tap on the
        // row do nothing.
        HideKeyboardUtil.hideSoftKeyboard((Activity) context);
        pickClickListener.onPickerClick();
      }
    });
  }

  /**
   * Removes only the horizontal padding; top and bottom keep their current values.
   */
  public void setNoPadding() {
    wholeLayout.setPadding(0, wholeLayout.getPaddingTop(), 0, wholeLayout.getPaddingBottom());
  }

  /**
   * The setters that return this can be chained when a row is configured in one expression.
   */
  public TextItem setPadding(int left, int top, int right, int bottom) {
    wholeLayout.setPadding(left, top, right, bottom);
    return this;
  }

  public TextItem setNoNext() {
    textNext.setVisibility(View.GONE);
    return this;
  }

  public void setNext() {
    textNext.setVisibility(View.VISIBLE);
  }

  public void setNextImage(int resId) {
    textNext.setImageResource(resId);
  }

  public TextItem setTitleText(String text) {
    titleText.setText(text);
    return this;
  }

  public TextItem setContentText(String text) {
    contentText.setText(text);
    return this;
  }

  /**
   * color is a colour value, not a resource id.
   */
  public TextItem setContentTextColor(int color) {
    contentText.setTextColor(color);
    return this;
  }


  @Override
  public int getLayoutId() {
    return R.layout.view_text_item_new;
  }

  public interface OnPickerClickListener {
    public void onPickerClick();
  }

}
