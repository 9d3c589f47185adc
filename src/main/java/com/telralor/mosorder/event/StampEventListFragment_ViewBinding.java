/*
 * Binds the fragment's RecyclerView and empty container from the given root view by id, failing if
 * either is missing or is not of the declared type. unbind clears both fields and may run only
 * once.
 */
package com.telralor.mosorder.event;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class StampEventListFragment_ViewBinding implements Unbinder {
  private StampEventListFragment target;

  @UiThread
  public StampEventListFragment_ViewBinding(StampEventListFragment target, View source) {
    this.target = target;

    target.mStampEventList = Utils.findRequiredViewAsType(source, R.id.stamp_event_list, "field 'mStampEventList'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'mEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StampEventListFragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStampEventList = null;
    target.mEmptyView = null;
  }
}
