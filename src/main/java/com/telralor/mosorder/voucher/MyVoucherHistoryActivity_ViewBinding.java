/*
 * Butter Knife binding for MyVoucherHistoryActivity: it looks up the four views under the given
 * root, assigns them to the activity's fields, and wires the left and right tab clicks to
 * leftTabClick and rightTabClick; unbind undoes all of this, once.
 */
package com.telralor.mosorder.voucher;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class MyVoucherHistoryActivity_ViewBinding implements Unbinder {
  private MyVoucherHistoryActivity target;

  /**
   * Views that received click listeners are kept so unbind can detach those listeners.
   */
  private View view2131296868;

  private View view2131297118;

  public MyVoucherHistoryActivity_ViewBinding(MyVoucherHistoryActivity target) {
    // Uses the window's decor view as the root to search for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  public MyVoucherHistoryActivity_ViewBinding(final MyVoucherHistoryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_tab, "field 'leftTab' and method 'leftTabClick'");
    target.leftTab = Utils.castView(view, R.id.left_tab, "field 'leftTab'", TextView.class);
    view2131296868 = view;
    // The debouncing listener drops clicks that arrive too soon after a previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.leftTabClick();
      }
    });
    target.centerTab = Utils.findRequiredViewAsType(source, R.id.center_tab, "field 'centerTab'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tab, "field 'rightTab' and method 'rightTabClick'");
    target.rightTab = Utils.castView(view, R.id.right_tab, "field 'rightTab'", TextView.class);
    view2131297118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.rightTabClick();
      }
    });
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MyVoucherHistoryActivity target = this.target;
    // A second unbind call fails here, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftTab = null;
    target.centerTab = null;
    target.rightTab = null;
    target.fragmentContainer = null;

    // Removing the listeners stops them from calling back into the released activity.
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131297118.setOnClickListener(null);
    view2131297118 = null;
  }
}
