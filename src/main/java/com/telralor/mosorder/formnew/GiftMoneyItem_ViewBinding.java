/*
 * Binds a GiftMoneyItem's formView field to its form_view child and clears it on unbind; the
 * lookup throws if that child is missing or is not a FormView.
 */
package com.telralor.mosorder.formnew;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class GiftMoneyItem_ViewBinding implements Unbinder {
  private GiftMoneyItem target;

  public GiftMoneyItem_ViewBinding(GiftMoneyItem target, View source) {
    this.target = target;

    target.formView = Utils.findRequiredViewAsType(source, R.id.form_view, "field 'formView'", FormView.class);
  }

  @Override
  public void unbind() {
    GiftMoneyItem target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formView = null;
  }
}
