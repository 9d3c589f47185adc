/*
 * Binds VoucherCodeRedeemActivity's formView from a root view, which is the window's decor view
 * when none is given. unbind sets formView back to null and throws if it is called a second time.
 */
package com.telralor.mosorder.voucher;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;
import com.wishmobile.wmaformview.FormView;

public class VoucherCodeRedeemActivity_ViewBinding implements Unbinder {
  private VoucherCodeRedeemActivity target;

  public VoucherCodeRedeemActivity_ViewBinding(VoucherCodeRedeemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoucherCodeRedeemActivity_ViewBinding(VoucherCodeRedeemActivity target, View source) {
    this.target = target;

    // Throws if the layout has no form_view or if that view is not a FormView.
    target.formView = Utils.findRequiredViewAsType(source, R.id.form_view, "field 'formView'", FormView.class);
  }

  @Override
  public void unbind() {
    VoucherCodeRedeemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formView = null;
  }
}
