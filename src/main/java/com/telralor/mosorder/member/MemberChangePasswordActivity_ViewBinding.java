/*
 * Looks up MemberChangePasswordActivity's bottom bar and form view by id and clears them again on
 * unbind.
 */
package com.telralor.mosorder.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class MemberChangePasswordActivity_ViewBinding implements Unbinder {
  private MemberChangePasswordActivity target;

  public MemberChangePasswordActivity_ViewBinding(MemberChangePasswordActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public MemberChangePasswordActivity_ViewBinding(MemberChangePasswordActivity target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has the wrong type.
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", TextView.class);
    target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
  }

  @Override
  public void unbind() {
    MemberChangePasswordActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomBar = null;
    target.formView = null;
  }
}
