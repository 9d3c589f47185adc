/*
 * Binds the splash ImageView to StartupActivity.splash and routes its clicks to
 * firstLaunchMainActivity. The clicked view is kept so that unbind can remove the listener.
 */
package com.telralor.mosorder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StartupActivity_ViewBinding implements Unbinder {
  private StartupActivity target;

  private View splashClickView;

  public StartupActivity_ViewBinding(StartupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StartupActivity_ViewBinding(final StartupActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so a missing splash_view fails with
    // a message naming both.
    view = Utils.findRequiredView(source, R.id.splash_view, "field 'splash' and method 'firstLaunchMainActivity'");
    target.splash = Utils.castView(view, R.id.splash_view, "field 'splash'", ImageView.class);
    splashClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, which
    // limits rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.firstLaunchMainActivity();
      }
    });
  }

  @Override
  public void unbind() {
    StartupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splash = null;

    // Clearing the listener stops a late click from reaching the unbound activity.
    splashClickView.setOnClickListener(null);
    splashClickView = null;
  }
}
