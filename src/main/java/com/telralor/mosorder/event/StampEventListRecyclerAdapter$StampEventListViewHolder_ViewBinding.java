/*
 * Binds the five views of one stamp activity row (root layout, image, title, activity duration,
 * redeem duration) from the row's view into the holder's fields by id. A missing view or one of
 * the wrong type makes the constructor fail. unbind sets all five fields back to null and may be
 * called only once per binding.
 */
package com.telralor.mosorder.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class StampEventListRecyclerAdapter$StampEventListViewHolder_ViewBinding implements Unbinder {
  private StampEventListRecyclerAdapter.StampEventListViewHolder target;

  @UiThread
  public StampEventListRecyclerAdapter$StampEventListViewHolder_ViewBinding(StampEventListRecyclerAdapter.StampEventListViewHolder target,
      View source) {
    this.target = target;

    // The root layout is the view the adapter attaches the row click listener to.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
    target.mEventImage = Utils.findRequiredViewAsType(source, R.id.event_image, "field 'mEventImage'", ImageView.class);
    target.mEventTitle = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'mEventTitle'", TextView.class);
    target.mEventDuration = Utils.findRequiredViewAsType(source, R.id.event_duration, "field 'mEventDuration'", TextView.class);
    target.mEventRedeemDuration = Utils.findRequiredViewAsType(source, R.id.event_redeem_duration, "field 'mEventRedeemDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StampEventListRecyclerAdapter.StampEventListViewHolder target = this.target;
    // target is cleared right after this check, so any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mEventImage = null;
    target.mEventTitle = null;
    target.mEventDuration = null;
    target.mEventRedeemDuration = null;
  }
}
