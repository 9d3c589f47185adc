/*
 * Attaches a CheckoutPriceItem's form_view field to its view, and detaches it on unbind.
 */
package com.telralor.mosorder.formnew;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class CheckoutPriceItem_ViewBinding implements Unbinder {
  private CheckoutPriceItem target;

  @UiThread
  public CheckoutPriceItem_ViewBinding(CheckoutPriceItem target, View source) {
    this.target = target;

    // Throws if form_view is absent from the source view or is not a FormView.
    target.formView = Utils.findRequiredViewAsType(source, R.id.form_view, "field 'formView'", FormView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutPriceItem target = this.target;
    // Because target is already cleared, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formView = null;
  }
}
