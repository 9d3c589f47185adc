/*
 * Connects DiscountMosCardSelectActivity's note text, card pager and page indicator fields to the
 * views with matching IDs, and clears them again on unbind.
 */
package com.telralor.mosorder.event;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

import me.relex.circleindicator.CircleIndicator;

public class DiscountMosCardSelectActivity_ViewBinding implements Unbinder {
  private DiscountMosCardSelectActivity target;

  @UiThread
  public DiscountMosCardSelectActivity_ViewBinding(DiscountMosCardSelectActivity target) {
    // Searches the activity's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscountMosCardSelectActivity_ViewBinding(DiscountMosCardSelectActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the ID is absent or the view has another
    // type.
    target.mNote = Utils.findRequiredViewAsType(source, R.id.note, "field 'mNote'", TextView.class);
    target.mMosCardPager = Utils.findRequiredViewAsType(source, R.id.mos_card_pager, "field 'mMosCardPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountMosCardSelectActivity target = this.target;
    // Throws if bindings were already cleared; otherwise drops the three view references from the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNote = null;
    target.mMosCardPager = null;
    target.mIndicator = null;
  }
}
