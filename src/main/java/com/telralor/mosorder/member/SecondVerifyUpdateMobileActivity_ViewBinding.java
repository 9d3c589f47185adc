/*
 * Binds SecondVerifyUpdateMobileActivity's form view and bottom bar from the layout, by default
 * from the activity's decor view, and unbind nulls both again. findRequiredViewAsType fails at
 * bind time if an id is missing or has another type, so the layout must keep both ids.
 */
package com.telralor.mosorder.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class SecondVerifyUpdateMobileActivity_ViewBinding implements Unbinder {
  private SecondVerifyUpdateMobileActivity target;

  public SecondVerifyUpdateMobileActivity_ViewBinding(SecondVerifyUpdateMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecondVerifyUpdateMobileActivity_ViewBinding(SecondVerifyUpdateMobileActivity target,
      View source) {
    this.target = target;

    target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", TextView.class);
  }

  @Override
  public void unbind() {
    SecondVerifyUpdateMobileActivity target = this.target;
    // target is nulled on the first unbind, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formView = null;
    target.bottomBar = null;
  }
}
