/*
 * Connects the list header holder to its layout. The constructor finds the required TextView by id
 * and stores it in the holder. unbind later clears that reference, and a second unbind call
 * throws.
 */
package com.telralor.mosorder.record;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class OrderListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private OrderListAdapter.HeaderViewHolder target;

  public OrderListAdapter$HeaderViewHolder_ViewBinding(OrderListAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.orderListHeader = Utils.findRequiredViewAsType(source, R.id.textView, "field 'orderListHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderListAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderListHeader = null;
  }
}
