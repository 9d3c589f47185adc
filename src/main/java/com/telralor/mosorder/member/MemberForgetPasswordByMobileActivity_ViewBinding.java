/*
 * Looks up MemberForgetPasswordByMobileActivity's form view and bottom bar by id and clears both
 * on unbind.
 */
package com.telralor.mosorder.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class MemberForgetPasswordByMobileActivity_ViewBinding implements Unbinder {
  private MemberForgetPasswordByMobileActivity target;

  public MemberForgetPasswordByMobileActivity_ViewBinding(
      MemberForgetPasswordByMobileActivity target) {
    // Defaults the search root to the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public MemberForgetPasswordByMobileActivity_ViewBinding(
      MemberForgetPasswordByMobileActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view is not of the requested class, so the
    // layout must contain both ids.
    target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberForgetPasswordByMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.formView = null;
    target.bottomBar = null;
  }
}
