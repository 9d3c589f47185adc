/*
 * Binds a ListViewHolder to an inflated row view by assigning its root layout, left column and two
 * text views by resource id, and unbind clears those fields again. No listeners are attached here;
 * VoucherPurchaseHistoryAdapter sets the row click handler on every bind.
 */
package com.telralor.mosorder.voucher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class VoucherPurchaseHistoryAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private VoucherPurchaseHistoryAdapter.ListViewHolder target;

  @UiThread
  public VoucherPurchaseHistoryAdapter$ListViewHolder_ViewBinding(
      VoucherPurchaseHistoryAdapter.ListViewHolder target, View source) {
    this.target = target;

    // Each lookup is rooted at the row view passed in, so ids resolve only within that row, and a
    // missing id or a view of the wrong type raises an exception.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", ConstraintLayout.class);
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    target.orderType = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'orderType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherPurchaseHistoryAdapter.ListViewHolder target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.leftLayout = null;
    target.orderPrice = null;
    target.orderType = null;
  }
}
