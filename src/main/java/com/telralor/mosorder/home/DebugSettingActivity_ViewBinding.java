/*
 * Links DebugSettingActivity's bound field and click handler to views found by id in a source
 * view. It assigns the spinner and routes taps on the copy button through a debouncing listener to
 * copyDeviceToken. The activity passes its dialog view to the two-argument constructor, while the
 * one-argument form searches the window's decor view.
 */
package com.telralor.mosorder.home;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class DebugSettingActivity_ViewBinding implements Unbinder {
  private DebugSettingActivity target;

  private View copyDeviceTokenView;

  public DebugSettingActivity_ViewBinding(DebugSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DebugSettingActivity_ViewBinding(DebugSettingActivity target, View source) {
    this.target = target;

    View view;
    target.apiEnvSpinner = Utils.findRequiredViewAsType(source, R.id.api_env_spinner, "field 'apiEnvSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.copy_device_token, "method 'copyDeviceToken'");
    copyDeviceTokenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.copyDeviceToken();
      }
    });
  }

  @Override
  public void unbind() {
    DebugSettingActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apiEnvSpinner = null;

    // Detaching the listener keeps the view from holding a reference back to the activity.
    copyDeviceTokenView.setOnClickListener(null);
    copyDeviceTokenView = null;
  }
}
