/*
 * Fills an ItemViewHolder's five view fields from a mission row layout and nulls them on unbind.
 * Binding runs once per holder, when the holder is constructed, so later binds to other positions
 * reuse these same references.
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

public class MissionListRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MissionListRecyclerAdapter.ItemViewHolder target;

  @UiThread
  public MissionListRecyclerAdapter$ItemViewHolder_ViewBinding(
      MissionListRecyclerAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // The root layout is the tap target to which the adapter attaches its item click listener.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
    // All five ids must be present in the item layout with these types, or creating the holder
    // throws.
    target.mMissionImage = Utils.findRequiredViewAsType(source, R.id.mission_image, "field 'mMissionImage'", ImageView.class);
    target.mMissionTitle = Utils.findRequiredViewAsType(source, R.id.mission_title, "field 'mMissionTitle'", TextView.class);
    target.mMissionDuration = Utils.findRequiredViewAsType(source, R.id.mission_duration, "field 'mMissionDuration'", TextView.class);
    target.mMissionStatus = Utils.findRequiredViewAsType(source, R.id.mission_status, "field 'mMissionStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionListRecyclerAdapter.ItemViewHolder target = this.target;
    // A second unbind fails here rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mMissionImage = null;
    target.mMissionTitle = null;
    target.mMissionDuration = null;
    target.mMissionStatus = null;
  }
}
