/*
 * Wires an OrderAddressActivity to its layout: it fills the activity's formView field and makes a
 * tap on the bottom bar call confirm(). unbind() undoes both.
 */
package com.telralor.mosorder.order.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class OrderAddressActivity_ViewBinding implements Unbinder {
  private OrderAddressActivity target;

  /**
   * Kept only so unbind() can still remove the click listener from the bottom bar.
   */
  private View bottomBar;

  public OrderAddressActivity_ViewBinding(OrderAddressActivity target) {
    // With no root given, views are looked up under the window's decor view, so the activity's
    // content must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public OrderAddressActivity_ViewBinding(final OrderAddressActivity target, View source) {
    this.target = target;

    target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bottom_bar, "method 'confirm'");
    bottomBar = view;
    // The debouncing listener drops a second tap that arrives right after the first, so a quick
    // double tap does not run confirm() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    OrderAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formView = null;

    bottomBar.setOnClickListener(null);
    bottomBar = null;
  }
}
