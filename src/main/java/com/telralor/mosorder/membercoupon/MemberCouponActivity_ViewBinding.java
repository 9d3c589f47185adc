/*
 * Looks up MemberCouponActivity's two tabs, spinner, both lists, empty view and OK button by id
 * and stores them in its fields. OK clicks are routed through a debouncing listener to btn_ok.
 * Because btn_ok is both a bound field and a click target, one lookup feeds both the field cast
 * and the listener. unbind nulls every field and removes the listener; calling it twice throws
 * IllegalStateException because target is already null.
 */
package com.telralor.mosorder.membercoupon;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class MemberCouponActivity_ViewBinding implements Unbinder {
  private MemberCouponActivity target;

  /**
   * Kept only so unbind can detach the click listener from the OK button.
   */
  private View view7f0900ce;

  @UiThread
  public MemberCouponActivity_ViewBinding(MemberCouponActivity target) {
    // The one-argument form searches the whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberCouponActivity_ViewBinding(final MemberCouponActivity target, View source) {
    this.target = target;

    View view;
    target.bt1 = Utils.findRequiredViewAsType(source, R.id.bt1, "field 'bt1'", RadioButton.class);
    target.bt2 = Utils.findRequiredViewAsType(source, R.id.bt2, "field 'bt2'", RadioButton.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.view_list, "field 'list'", ListView.class);
    target.list2 = Utils.findRequiredViewAsType(source, R.id.view_list2, "field 'list2'", ListView.class);
    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'btn_ok'");
    // castView throws if the view found for btn_ok is not a Button, and names the field in the
    // message.
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", Button.class);
    view7f0900ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_ok();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt1 = null;
    target.bt2 = null;
    target.progressBar = null;
    target.list = null;
    target.list2 = null;
    target.view_empty = null;
    target.btn_ok = null;

    view7f0900ce.setOnClickListener(null);
    view7f0900ce = null;
  }
}
