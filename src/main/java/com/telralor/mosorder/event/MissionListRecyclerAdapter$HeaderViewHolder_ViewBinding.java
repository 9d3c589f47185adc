/*
 * Binds the header row's single TextView into a HeaderViewHolder and clears it on unbind.
 */
package com.telralor.mosorder.event;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class MissionListRecyclerAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private MissionListRecyclerAdapter.HeaderViewHolder target;

  @UiThread
  public MissionListRecyclerAdapter$HeaderViewHolder_ViewBinding(
      MissionListRecyclerAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // The header layout must contain this id as a TextView, or binding throws when the holder is
    // created.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionListRecyclerAdapter.HeaderViewHolder target = this.target;
    // A second unbind fails instead of nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
  }
}
