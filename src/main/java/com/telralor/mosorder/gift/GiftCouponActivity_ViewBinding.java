/*
 * Binds GiftCouponActivity's five views: the constructor finds the image, title, activity-period,
 * use-period and content views under the root and stores them in the activity. unbind sets each
 * field back to null.
 */
package com.telralor.mosorder.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class GiftCouponActivity_ViewBinding implements Unbinder {
  private GiftCouponActivity target;

  @UiThread
  public GiftCouponActivity_ViewBinding(GiftCouponActivity target) {
    // Without an explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftCouponActivity_ViewBinding(GiftCouponActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has the wrong type, so a layout missing
    // any of these five views fails at bind time.
    target.view_img = Utils.findRequiredViewAsType(source, R.id.view_img, "field 'view_img'", ImageView.class);
    target.view_title = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_title'", TextView.class);
    target.view_activity = Utils.findRequiredViewAsType(source, R.id.view_activity, "field 'view_activity'", TextView.class);
    target.view_use = Utils.findRequiredViewAsType(source, R.id.view_use, "field 'view_use'", TextView.class);
    target.view_content = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'view_content'", TextView.class);
  }

  @Override
  public void unbind() {
    GiftCouponActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_img = null;
    target.view_title = null;
    target.view_activity = null;
    target.view_use = null;
    target.view_content = null;
  }
}
