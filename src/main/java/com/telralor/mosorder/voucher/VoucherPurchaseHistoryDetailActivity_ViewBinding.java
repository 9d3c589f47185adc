/*
 * Binds VoucherPurchaseHistoryDetailActivity's leftLayout and orderType fields from its window by
 * resource id, and unbind clears them again. No listeners are attached, so unbind only nulls
 * fields, and a second call throws.
 */
package com.telralor.mosorder.voucher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class VoucherPurchaseHistoryDetailActivity_ViewBinding implements Unbinder {
  private VoucherPurchaseHistoryDetailActivity target;

  @UiThread
  public VoucherPurchaseHistoryDetailActivity_ViewBinding(
      VoucherPurchaseHistoryDetailActivity target) {
    // The lookup root is the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoucherPurchaseHistoryDetailActivity_ViewBinding(
      VoucherPurchaseHistoryDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type raises an exception here, before initView can use
    // these fields.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.orderType = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'orderType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherPurchaseHistoryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.orderType = null;
  }
}
