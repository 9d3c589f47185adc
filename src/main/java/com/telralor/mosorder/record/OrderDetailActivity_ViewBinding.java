/*
 * Binds OrderDetailActivity's list and total price views, and routes taps on the order-again
 * button to orderAgain; unbind undoes both.
 */
package com.telralor.mosorder.record;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.telralor.mosorder.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Kept so that unbind can detach the click listener set on this view.
   */
  private View view7f0902ef;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", UltimateRecyclerView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_again, "method 'orderAgain'");
    view7f0902ef = view;
    // The debouncing listener ignores further taps that arrive before the main thread has handled
    // the current click, so a quick double tap calls orderAgain only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderAgain();
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.totalPrice = null;

    // Removing the listener stops later taps from calling into the activity after the bindings are
    // released.
    view7f0902ef.setOnClickListener(null);
    view7f0902ef = null;
  }
}
