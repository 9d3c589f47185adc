/*
 * Binds OrderSettingActivity's top line, form, tips, order button and three text fields to its
 * layout, and sends taps on the order button to launchOrder(). unbind() nulls every one of those
 * fields and removes the listener. Each lookup is required, so a layout missing any of these ids
 * fails when binding happens instead of leaving a null field.
 */
package com.telralor.mosorder.order.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class OrderSettingActivity_ViewBinding implements Unbinder {
  private OrderSettingActivity target;

  /**
   * This is the same view as target.orderButton. It is held here so unbind() can detach its
   * listener after the activity's field has been nulled.
   */
  private View orderButtonView;

  public OrderSettingActivity_ViewBinding(OrderSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderSettingActivity_ViewBinding(final OrderSettingActivity target, View source) {
    this.target = target;

    target.formViewTopLine = Utils.findRequiredView(source, R.id.form_view_top_line, "field 'formViewTopLine'");
    target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
    target.orderTips = Utils.findRequiredViewAsType(source, R.id.order_tips, "field 'orderTips'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, and the description names both uses
    // so an error for a missing id points to each of them.
    view = Utils.findRequiredView(source, R.id.order, "field 'orderButton' and method 'launchOrder'");
    // castView checks that the found view is a TextView and fails with the field's description if
    // it is not.
    target.orderButton = Utils.castView(view, R.id.order, "field 'orderButton'", TextView.class);
    orderButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchOrder();
      }
    });
    target.view_text_1 = Utils.findRequiredViewAsType(source, R.id.view_text_1, "field 'view_text_1'", TextView.class);
    target.view_text_2 = Utils.findRequiredViewAsType(source, R.id.view_text_2, "field 'view_text_2'", TextView.class);
    target.view_text_3 = Utils.findRequiredViewAsType(source, R.id.view_text_3, "field 'view_text_3'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formViewTopLine = null;
    target.formView = null;
    target.orderTips = null;
    target.orderButton = null;
    target.view_text_1 = null;
    target.view_text_2 = null;
    target.view_text_3 = null;

    orderButtonView.setOnClickListener(null);
    orderButtonView = null;
  }
}
