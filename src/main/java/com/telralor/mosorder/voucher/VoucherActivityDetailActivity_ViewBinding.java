/*
 * Connects VoucherActivityDetailActivity's annotated fields and click methods to its layout. The
 * constructor looks up each view by id, assigns it to the activity's field, and wires btn_back and
 * btn_checkout to btnBack and btnCheckout. unbind reverses this exactly once, clearing the fields
 * and both click listeners.
 */
package com.telralor.mosorder.voucher;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;
import com.wishmobile.wmaformview.FormView;

public class VoucherActivityDetailActivity_ViewBinding implements Unbinder {
  private VoucherActivityDetailActivity target;

  private View btnBackClickView;

  private View checkoutButtonView;

  public VoucherActivityDetailActivity_ViewBinding(VoucherActivityDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public VoucherActivityDetailActivity_ViewBinding(final VoucherActivityDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has another type. A
    // layout edit that drops one of these ids therefore fails here.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.activityDetailTitle = Utils.findRequiredViewAsType(source, R.id.activity_detail_title, "field 'activityDetailTitle'", TextView.class);
    target.activityDetailForm = Utils.findRequiredViewAsType(source, R.id.activity_detail_form, "field 'activityDetailForm'", LinearLayout.class);
    target.activityChooseProgramTitle = Utils.findRequiredViewAsType(source, R.id.activity_choose_program_title, "field 'activityChooseProgramTitle'", TextView.class);
    target.activityChooseProgram = Utils.findRequiredViewAsType(source, R.id.activity_choose_program, "field 'activityChooseProgram'", TextView.class);
    target.voucherFormView = Utils.findRequiredViewAsType(source, R.id.voucher_form_view, "field 'voucherFormView'", FormView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", WebView.class);
    target.discountPrice = Utils.findRequiredViewAsType(source, R.id.discount_price, "field 'discountPrice'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'originalPrice'", TextView.class);
    target.activityStatusView = Utils.findRequiredViewAsType(source, R.id.activity_status_view, "field 'activityStatusView'", TextView.class);
    target.checkoutView = Utils.findRequiredViewAsType(source, R.id.checkout_view, "field 'checkoutView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    // Kept so that unbind can remove the listener later.
    btnBackClickView = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so rapid taps call
    // btnBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack();
      }
    });
    // btn_checkout is looked up only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_checkout, "method 'btnCheckout'");
    checkoutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCheckout();
      }
    });
  }

  @Override
  public void unbind() {
    VoucherActivityDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before resetting the fields makes a second unbind call throw instead of
    // repeating the work.
    this.target = null;

    target.image = null;
    target.amount = null;
    target.activityDetailTitle = null;
    target.activityDetailForm = null;
    target.activityChooseProgramTitle = null;
    target.activityChooseProgram = null;
    target.voucherFormView = null;
    target.description = null;
    target.discountPrice = null;
    target.originalPrice = null;
    target.activityStatusView = null;
    target.checkoutView = null;
    target.btnBack = null;

    // Removing the listeners drops their references to the activity held by the views.
    btnBackClickView.setOnClickListener(null);
    btnBackClickView = null;
    checkoutButtonView.setOnClickListener(null);
    checkoutButtonView = null;
  }
}
