/*
 * Binds a GiftCouponItem's image, title, time and outer layout fields to views found by id in a
 * source view, and releases them on unbind. Each instance unbinds only once.
 */
package com.telralor.mosorder.formnew;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class GiftCouponItem_ViewBinding implements Unbinder {
  private GiftCouponItem target;

  @UiThread
  public GiftCouponItem_ViewBinding(GiftCouponItem target, View source) {
    this.target = target;

    // A missing id or a view of a different type throws at once, with the quoted field name in the
    // message.
    target.viewImage = Utils.findRequiredViewAsType(source, R.id.view_img, "field 'viewImage'", ImageView.class);
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TextView.class);
    target.viewTime = Utils.findRequiredViewAsType(source, R.id.view_time, "field 'viewTime'", TextView.class);
    target.wholeLayout = Utils.findRequiredViewAsType(source, R.id.wholeLayout, "field 'wholeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCouponItem target = this.target;
    // target is cleared before the fields, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewImage = null;
    target.viewTitle = null;
    target.viewTime = null;
    target.wholeLayout = null;
  }
}
