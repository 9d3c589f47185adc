/*
 * Binds the fragment's recycler view and empty-state container by id and clears both on unbind; a
 * second unbind throws. Only the two-argument constructor exists, so the caller supplies the
 * fragment's root view.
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

public class MissionListFragment_ViewBinding implements Unbinder {
  private MissionListFragment target;

  @UiThread
  public MissionListFragment_ViewBinding(MissionListFragment target, View source) {
    this.target = target;

    // Throws if either id is missing or has another view type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mission_list_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'mEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;
  }
}
