/*
 * Binds ReceiptSettingActivity's bottomBar and formView from a root view, and routes taps on the
 * bottom bar to updateReceiptSetting through a debouncing click listener that drops rapid repeat
 * taps. The bottom bar view is kept in view7f09009c so that unbind can detach its listener. unbind
 * nulls the fields, and a second call throws IllegalStateException.
 */
package com.telralor.mosorder.moscard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class ReceiptSettingActivity_ViewBinding implements Unbinder {
  private ReceiptSettingActivity target;

  private View view7f09009c;

  public ReceiptSettingActivity_ViewBinding(ReceiptSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReceiptSettingActivity_ViewBinding(ReceiptSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar' and method 'updateReceiptSetting'");
    target.bottomBar = Utils.castView(view, R.id.bottom_bar, "field 'bottomBar'", TextView.class);
    view7f09009c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.updateReceiptSetting();
      }
    });
    target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
  }

  @Override
  public void unbind() {
    ReceiptSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomBar = null;
    target.formView = null;

    // Detaching the listener stops later taps from calling updateReceiptSetting on an activity
    // whose bound fields are already null.
    view7f09009c.setOnClickListener(null);
    view7f09009c = null;
  }
}
