/*
 * Binds VoucherDetailActivity's image, title, duration, description WebView, back button and
 * present icon from a root view, and sends back button clicks to btnBack. unbind sets the six
 * fields to null and removes the click listener; a second call throws.
 */
package com.telralor.mosorder.voucher;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class VoucherDetailActivity_ViewBinding implements Unbinder {
  private VoucherDetailActivity target;

  /**
   * Keeps the back button so unbind can remove the listener set on it.
   */
  private View view7f0900b1;

  public VoucherDetailActivity_ViewBinding(VoucherDetailActivity target) {
    // With no root given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VoucherDetailActivity_ViewBinding(final VoucherDetailActivity target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.voucherDetailTitle = Utils.findRequiredViewAsType(source, R.id.voucher_detail_title, "field 'voucherDetailTitle'", TextView.class);
    target.voucherDetailDuration = Utils.findRequiredViewAsType(source, R.id.voucher_detail_duration, "field 'voucherDetailDuration'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", WebView.class);
    // One lookup serves both the field and the click method. castView then checks that the view is
    // an ImageView before it is stored.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view7f0900b1 = view;
    // Repeat clicks that arrive before the first click is handled are dropped, so btnBack runs
    // once for them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack();
      }
    });
    target.presentIcon = Utils.findRequiredViewAsType(source, R.id.present_icon, "field 'presentIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    VoucherDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.image = null;
    target.voucherDetailTitle = null;
    target.voucherDetailDuration = null;
    target.description = null;
    target.btnBack = null;
    target.presentIcon = null;

    view7f0900b1.setOnClickListener(null);
    view7f0900b1 = null;
  }
}
