/*
 * Fills CouponStoreActivity's pager and indicator fields by id from a source view and clears them
 * in unbind; a second unbind throws. No click handlers are wired here.
 */
package com.telralor.mosorder.membercoupon;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

import me.relex.circleindicator.CircleIndicator;

public class CouponStoreActivity_ViewBinding implements Unbinder {
  private CouponStoreActivity target;

  public CouponStoreActivity_ViewBinding(CouponStoreActivity target) {
    // Uses the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public CouponStoreActivity_ViewBinding(CouponStoreActivity target, View source) {
    this.target = target;

    target.adPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'adPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
  }

  @Override
  public void unbind() {
    CouponStoreActivity target = this.target;
    // Nulling target before the fields makes a repeat unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adPager = null;
    target.indicator = null;
  }
}
