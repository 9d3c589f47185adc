/*
 * Connects a HeaderViewHolder's headerTextView to the view with id textView in the header row and
 * sets it back to null on unbind. The lookup throws if that view is missing or is not a TextView,
 * and a second unbind throws IllegalStateException.
 */
package com.telralor.mosorder.order.additional;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class AdditionalProductAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private AdditionalProductAdapter.HeaderViewHolder target;

  public AdditionalProductAdapter$HeaderViewHolder_ViewBinding(AdditionalProductAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'headerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AdditionalProductAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
