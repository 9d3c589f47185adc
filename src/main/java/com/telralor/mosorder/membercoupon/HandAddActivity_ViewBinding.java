/*
 * Wires HandAddActivity's form view and spinner into its fields and its OK button to btn_ok, then
 * undoes that in unbind. The one-argument constructor looks views up under the window's decor
 * view, and each lookup throws if the id is missing or the view has another type. unbind clears
 * both fields and the click listener, and a second call throws IllegalStateException because
 * target is already null.
 */
package com.telralor.mosorder.membercoupon;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class HandAddActivity_ViewBinding implements Unbinder {
  private HandAddActivity target;

  /**
   * Holds the OK button so unbind can remove its click listener.
   */
  private View view7f0900ce;

  @UiThread
  public HandAddActivity_ViewBinding(HandAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HandAddActivity_ViewBinding(final HandAddActivity target, View source) {
    this.target = target;

    View view;
    target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'btn_ok'");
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
    HandAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formView = null;
    target.progressBar = null;

    view7f0900ce.setOnClickListener(null);
    view7f0900ce = null;
  }
}
