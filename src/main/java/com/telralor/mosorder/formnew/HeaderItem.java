/*
 * Provides a section header row for a FormView with one title TextView. It is built empty or with
 * a title given as a string resource id or as plain text, and each constructor binds the views
 * through the context-only one before setting the text.
 */
package com.telralor.mosorder.formnew;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class HeaderItem extends FormView.ItemView {

  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.layout)
  View layout;
  Context context;

  public HeaderItem(Context context) {
    super(context);
    this.context = context;
    ButterKnife.bind(this, getView());
  }

  public HeaderItem(Context context, int titleId) {
    this(context);
    // titleId is resolved with getString, so it must be a string resource id.
    title.setText(context.getString(titleId));
  }

  public HeaderItem(Context context, String title) {
    this(context);
    this.title.setText(title);
  }

  public void setTitleText(String str) {
    this.title.setText(str);
  }

  public TextView getHeaderTextView() {
    return title;
  }

  @Override
  public int getLayoutId() {
    return R.layout.view_item_header;
  }
}
