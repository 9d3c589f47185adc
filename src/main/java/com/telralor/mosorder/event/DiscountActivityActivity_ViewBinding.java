/*
 * Connects DiscountActivityActivity's three tab TextViews and its fragment container to the views
 * with matching IDs, found either in the activity's window or under a given root view, and clears
 * those fields again on unbind.
 */
package com.telralor.mosorder.event;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class DiscountActivityActivity_ViewBinding implements Unbinder {
  private DiscountActivityActivity target;

  @UiThread
  public DiscountActivityActivity_ViewBinding(DiscountActivityActivity target) {
    // The one-argument form searches the window decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscountActivityActivity_ViewBinding(DiscountActivityActivity target, View source) {
    this.target = target;

    target.mLeftTab = Utils.findRequiredViewAsType(source, R.id.left_tab, "field 'mLeftTab'", TextView.class);
    target.mCenterTab = Utils.findRequiredViewAsType(source, R.id.center_tab, "field 'mCenterTab'", TextView.class);
    target.mRightTab = Utils.findRequiredViewAsType(source, R.id.right_tab, "field 'mRightTab'", TextView.class);
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountActivityActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftTab = null;
    target.mCenterTab = null;
    target.mRightTab = null;
    target.mFragmentContainer = null;
  }
}
