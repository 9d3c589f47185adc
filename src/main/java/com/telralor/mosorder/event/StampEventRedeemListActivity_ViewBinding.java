/*
 * Binds the activity's gift list and current-stamp TextView by id, failing if either is missing or
 * of the wrong type. The one-argument constructor searches the window's decor view, so the content
 * layout has to be set before binding. unbind clears both fields and may run only once.
 */
package com.telralor.mosorder.event;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class StampEventRedeemListActivity_ViewBinding implements Unbinder {
  private StampEventRedeemListActivity target;

  @UiThread
  public StampEventRedeemListActivity_ViewBinding(StampEventRedeemListActivity target) {
    // Uses the decor view as the search root, so views anywhere in the window's hierarchy can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StampEventRedeemListActivity_ViewBinding(StampEventRedeemListActivity target,
      View source) {
    this.target = target;

    target.mEventGiftList = Utils.findRequiredViewAsType(source, R.id.event_gift_list, "field 'mEventGiftList'", RecyclerView.class);
    target.mCurrentStamp = Utils.findRequiredViewAsType(source, R.id.current_stamp, "field 'mCurrentStamp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StampEventRedeemListActivity target = this.target;
    // target is nulled after this check, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEventGiftList = null;
    target.mCurrentStamp = null;
  }
}
