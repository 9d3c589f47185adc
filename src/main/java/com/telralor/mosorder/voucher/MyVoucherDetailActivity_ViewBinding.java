/*
 * Connects MyVoucherDetailActivity to its layout. Each bound field is looked up by id under a root
 * view and cast to its type, and five views get click listeners that call the matching activity
 * method. A required lookup throws, with a message naming the field or method, when the view is
 * missing or has the wrong type. The clickable views are kept in fields so unbind can detach their
 * listeners. unbind also nulls every bound field and the target, and a second call throws.
 */
package com.telralor.mosorder.voucher;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class MyVoucherDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a second call.
   */
  private MyVoucherDetailActivity target;

  /**
   * Each of these view fields keeps one clickable view so unbind can remove its listener.
   */
  private View view7f0900b1;

  private View view7f0900c0;

  private View view7f0900df;

  private View view7f0900dd;

  private View view7f0900d4;

  @UiThread
  public MyVoucherDetailActivity_ViewBinding(MyVoucherDetailActivity target) {
    // For an activity the root is its window's decor view, so the whole layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVoucherDetailActivity_ViewBinding(final MyVoucherDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step, for views that need no listener.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.voucherDetailTitleLayout = Utils.findRequiredViewAsType(source, R.id.voucher_detail_title_layout, "field 'voucherDetailTitleLayout'", ConstraintLayout.class);
    target.voucherDetailTitle = Utils.findRequiredViewAsType(source, R.id.voucher_detail_title, "field 'voucherDetailTitle'", TextView.class);
    target.voucherDetailDuration = Utils.findRequiredViewAsType(source, R.id.voucher_detail_duration, "field 'voucherDetailDuration'", TextView.class);
    target.remainAmount = Utils.findRequiredViewAsType(source, R.id.remain_amount, "field 'remainAmount'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", WebView.class);
    // findRequiredView plus castView is used where the view also gets a listener, so the plain
    // View can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view7f0900b1 = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap calls btnBack once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_history, "field 'btnHistory' and method 'btnHistory'");
    target.btnHistory = Utils.castView(view, R.id.btn_history, "field 'btnHistory'", TextView.class);
    view7f0900c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_using, "field 'btnUsing' and method 'btnUsing'");
    target.btnUsing = Utils.castView(view, R.id.btn_using, "field 'btnUsing'", TextView.class);
    view7f0900df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnUsing();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_transfer, "field 'btnTransfer' and method 'btnTransfer'");
    target.btnTransfer = Utils.castView(view, R.id.btn_transfer, "field 'btnTransfer'", TextView.class);
    view7f0900dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnTransfer();
      }
    });
    // The remaining display views take no clicks, so only their activity fields are set.
    target.presentIcon = Utils.findRequiredViewAsType(source, R.id.present_icon, "field 'presentIcon'", ImageView.class);
    target.functionButtonLayout = Utils.findRequiredViewAsType(source, R.id.function_button_layout, "field 'functionButtonLayout'", LinearLayout.class);
    target.voucherStatusView = Utils.findRequiredViewAsType(source, R.id.voucher_status_view, "field 'voucherStatusView'", TextView.class);
    // btn_return has no field in the activity, only a click method, so the view is stored here
    // just for unbind.
    view = Utils.findRequiredView(source, R.id.btn_return, "method 'btnReturn'");
    view7f0900d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnReturn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVoucherDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.image = null;
    target.voucherDetailTitleLayout = null;
    target.voucherDetailTitle = null;
    target.voucherDetailDuration = null;
    target.remainAmount = null;
    target.amount = null;
    target.description = null;
    target.btnBack = null;
    target.btnHistory = null;
    target.btnUsing = null;
    target.btnTransfer = null;
    target.presentIcon = null;
    target.functionButtonLayout = null;
    target.voucherStatusView = null;

    // Removing the listeners means these views no longer call into the activity.
    view7f0900b1.setOnClickListener(null);
    view7f0900b1 = null;
    view7f0900c0.setOnClickListener(null);
    view7f0900c0 = null;
    view7f0900df.setOnClickListener(null);
    view7f0900df = null;
    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;
    view7f0900d4.setOnClickListener(null);
    view7f0900d4 = null;
  }
}
