/*
 * Gives the fragment its tab layout and time picker by looking up their ids in the inflated view,
 * and throws if either is missing or has the wrong type. unbind clears both fields.
 */
package com.telralor.mosorder.order.setting;

import android.view.View;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.telralor.mosorder.R;

public class TimePickerDialogFragment_ViewBinding implements Unbinder {
  private TimePickerDialogFragment target;

  public TimePickerDialogFragment_ViewBinding(TimePickerDialogFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
  }

  @Override
  public void unbind() {
    TimePickerDialogFragment target = this.target;
    // A second unbind is rejected, because the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.timePicker = null;
  }
}
