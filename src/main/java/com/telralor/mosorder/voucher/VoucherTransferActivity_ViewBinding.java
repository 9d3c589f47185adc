/*
 * Connects VoucherTransferActivity's formView field to the FormView with id form_view. The
 * one-argument constructor searches the window decor view. unbind nulls the field and throws
 * IllegalStateException if it is called a second time.
 */
package com.telralor.mosorder.voucher;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;
import com.wishmobile.wmaformview.FormView;

public class VoucherTransferActivity_ViewBinding implements Unbinder {
  private VoucherTransferActivity target;

  @UiThread
  public VoucherTransferActivity_ViewBinding(VoucherTransferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoucherTransferActivity_ViewBinding(VoucherTransferActivity target, View source) {
    this.target = target;

    // The required lookup throws if form_view is missing or is not a FormView.
    target.formView = Utils.findRequiredViewAsType(source, R.id.form_view, "field 'formView'", FormView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherTransferActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formView = null;
  }
}
