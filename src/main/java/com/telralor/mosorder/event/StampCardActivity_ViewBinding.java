/*
 * Looks up the image, grid and count views of StampCardActivity and connects the rule, redeem and
 * history views to its click methods. It keeps references to those three views so unbind can
 * detach their listeners.
 */
package com.telralor.mosorder.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class StampCardActivity_ViewBinding implements Unbinder {
  private StampCardActivity target;

  /**
   * Kept only so unbind can remove the click listeners it set.
   */
  private View ruleView;
  private View redeemView;
  private View historyView;

  public StampCardActivity_ViewBinding(StampCardActivity target) {
    // With no explicit root, the window's decor view is the view searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public StampCardActivity_ViewBinding(StampCardActivity target, View source) {
    this.target = target;

    View view;
    target.mEventImage = Utils.findRequiredViewAsType(source, R.id.event_image, "field 'mEventImage'", ImageView.class);
    target.mEventStampGrid = Utils.findRequiredViewAsType(source, R.id.event_stamp_grid, "field 'mEventStampGrid'", RecyclerView.class);
    target.mStampCount = Utils.findRequiredViewAsType(source, R.id.stamp_count, "field 'mStampCount'", TextView.class);
    // findRequiredView throws if the id is missing; the quoted text names the target method in
    // that error.
    view = Utils.findRequiredView(source, R.id.event_rule, "method 'ruleClick'");
    ruleView = view;
    // ButterKnife's DebouncingOnClickListener ignores a repeat click that arrives before the first
    // one has been handled, so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ruleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.event_redeem, "method 'redeemClick'");
    redeemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.redeemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.event_history, "method 'historyClick'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.historyClick();
      }
    });
  }

  @Override
  public void unbind() {
    StampCardActivity target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEventImage = null;
    target.mEventStampGrid = null;
    target.mStampCount = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    ruleView.setOnClickListener(null);
    ruleView = null;
    redeemView.setOnClickListener(null);
    redeemView = null;
    historyView.setOnClickListener(null);
    historyView = null;
  }
}
