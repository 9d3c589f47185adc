/*
 * Sets a GiftCardItem's card number and amount text fields from a source view by id and clears
 * them on unbind, which works once per instance.
 */
package com.telralor.mosorder.formnew;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class GiftCardItem_ViewBinding implements Unbinder {
  private GiftCardItem target;

  @UiThread
  public GiftCardItem_ViewBinding(GiftCardItem target, View source) {
    this.target = target;

    // Each lookup throws and names the field if its id is missing or the view is not a TextView.
    target.view_no = Utils.findRequiredViewAsType(source, R.id.view_no, "field 'view_no'", TextView.class);
    target.view_money = Utils.findRequiredViewAsType(source, R.id.view_money, "field 'view_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCardItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_no = null;
    target.view_money = null;
  }
}
