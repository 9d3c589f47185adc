/*
 * Connects a CheckItem's four view fields to views found by id in a source view, and clears them
 * again on unbind. One instance serves one target and accepts a single unbind.
 */
package com.telralor.mosorder.formnew;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class CheckItem_ViewBinding implements Unbinder {
  private CheckItem target;

  @UiThread
  public CheckItem_ViewBinding(CheckItem target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view is of another
    // type.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", RelativeLayout.class);
    target.txvText = Utils.findRequiredViewAsType(source, R.id.txvText, "field 'txvText'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckItem target = this.target;
    // Nulling target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.rightLayout = null;
    target.txvText = null;
    target.checkBox = null;
  }
}
