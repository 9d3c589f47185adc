/*
 * Looks up MemberForgetPasswordActivity's formView by id and clears it on unbind; unlike the other
 * member screens, no bottom bar is bound.
 */
package com.telralor.mosorder.member;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class MemberForgetPasswordActivity_ViewBinding implements Unbinder {
  private MemberForgetPasswordActivity target;

  public MemberForgetPasswordActivity_ViewBinding(MemberForgetPasswordActivity target) {
    // Searches the window's decor view, which holds the layout the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  public MemberForgetPasswordActivity_ViewBinding(MemberForgetPasswordActivity target,
      View source) {
    this.target = target;

    target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
  }

  @Override
  public void unbind() {
    MemberForgetPasswordActivity target = this.target;
    // Unbinding a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formView = null;
  }
}
