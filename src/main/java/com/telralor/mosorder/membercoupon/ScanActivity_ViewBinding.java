/*
 * Binds ScanActivity's progress bar from the layout and clears it again on unbind. The
 * one-argument constructor uses the window's decor view as the root, so the bar is found anywhere
 * in the window. Unbinding a second time throws.
 */
package com.telralor.mosorder.membercoupon;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

/**
 * Binds the progress bar of ScanActivity (written by hand in the generated form).
 */
public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(ScanActivity target, View source) {
    this.target = target;

    // Throws if the layout has no progressBar view or if that view is not a ProgressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // The target is cleared below, so a second unbind finds null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
