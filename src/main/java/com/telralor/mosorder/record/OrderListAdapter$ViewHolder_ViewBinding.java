/*
 * Connects an order row holder to the views of its layout. The constructor looks up each required
 * view by id, checks its type and writes it into the matching holder field. unbind nulls the same
 * fields so the holder stops keeping the row views. The two methods must stay in step: each field
 * assigned in the constructor is cleared in unbind, and unbind can succeed only once per binding.
 */
package com.telralor.mosorder.record;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class OrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, and that null also marks the bindings as cleared.
   */
  private OrderListAdapter.ViewHolder target;

  public OrderListAdapter$ViewHolder_ViewBinding(OrderListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent from the inflated layout or the
    // view is not of the given class. The quoted field name only goes into that error message, so
    // a layout change shows up as a crash here when the row is created.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item, "field 'itemLayout'", LinearLayout.class);
    target.orderInfo = Utils.findRequiredViewAsType(source, R.id.order_info, "field 'orderInfo'", TextView.class);
    target.orderDeliverTimeTitle = Utils.findRequiredViewAsType(source, R.id.order_deliver_time_title, "field 'orderDeliverTimeTitle'", TextView.class);
    target.orderDeliverTime = Utils.findRequiredViewAsType(source, R.id.order_deliver_time, "field 'orderDeliverTime'", TextView.class);
    target.orderCreateTime = Utils.findRequiredViewAsType(source, R.id.order_create_time, "field 'orderCreateTime'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
    target.orderIdInStoreTitle = Utils.findRequiredViewAsType(source, R.id.order_id_in_store_title, "field 'orderIdInStoreTitle'", TextView.class);
    target.orderIdInStore = Utils.findRequiredViewAsType(source, R.id.order_id_in_store, "field 'orderIdInStore'", TextView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    target.orderPayable = Utils.findRequiredViewAsType(source, R.id.order_payable, "field 'orderPayable'", TextView.class);
    target.cancelShareLayout = Utils.findRequiredViewAsType(source, R.id.cancel_share_layout, "field 'cancelShareLayout'", LinearLayout.class);
    target.cancelLayout = Utils.findRequiredViewAsType(source, R.id.cancel_layout, "field 'cancelLayout'", LinearLayout.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'", LinearLayout.class);
    target.clickToShareOrderInfo = Utils.findRequiredViewAsType(source, R.id.click_to_share_order_info, "field 'clickToShareOrderInfo'", TextView.class);
    target.clickToCheckOrder = Utils.findRequiredViewAsType(source, R.id.click_to_check_order, "field 'clickToCheckOrder'", TextView.class);
    target.clickToCheckOrder_n = Utils.findRequiredViewAsType(source, R.id.click_to_check_order_n, "field 'clickToCheckOrder_n'", TextView.class);
    target.clickToCheckList = Utils.findRequiredViewAsType(source, R.id.click_to_check_list, "field 'clickToCheckList'", TextView.class);
    target.orderHint = Utils.findRequiredViewAsType(source, R.id.order_hint, "field 'orderHint'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor. A field added there needs a matching line here.
    target.itemLayout = null;
    target.orderInfo = null;
    target.orderDeliverTimeTitle = null;
    target.orderDeliverTime = null;
    target.orderCreateTime = null;
    target.orderId = null;
    target.orderIdInStoreTitle = null;
    target.orderIdInStore = null;
    target.orderStatus = null;
    target.orderPayable = null;
    target.cancelShareLayout = null;
    target.cancelLayout = null;
    target.shareLayout = null;
    target.clickToShareOrderInfo = null;
    target.clickToCheckOrder = null;
    target.clickToCheckOrder_n = null;
    target.clickToCheckList = null;
    target.orderHint = null;
  }
}
