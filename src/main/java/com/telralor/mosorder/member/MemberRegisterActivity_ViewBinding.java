/*
 * Wires MemberRegisterActivity's bottom bar and form view from a view tree and routes bottom-bar
 * clicks to launchMemberVerifyActivity. Clicks go through a debouncing listener. Unbind clears
 * both fields and removes the click listener.
 */
package com.telralor.mosorder.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class MemberRegisterActivity_ViewBinding implements Unbinder {
  private MemberRegisterActivity target;

  private View bottomBarClickView;

  public MemberRegisterActivity_ViewBinding(MemberRegisterActivity target) {
    // With no source view given, the activity window's decor view is used as the root for the
    // lookups.
    this(target, target.getWindow().getDecorView());
  }

  public MemberRegisterActivity_ViewBinding(final MemberRegisterActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the bottomBar field and the click binding, and the view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar' and method 'launchMemberVerifyActivity'");
    target.bottomBar = Utils.castView(view, R.id.bottom_bar, "field 'bottomBar'", TextView.class);
    bottomBarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.launchMemberVerifyActivity();
      }
    });
    target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
  }

  @Override
  public void unbind() {
    MemberRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomBar = null;
    target.formView = null;

    // Removing the listener stops the kept view from calling into the activity once bindings are
    // cleared.
    bottomBarClickView.setOnClickListener(null);
    bottomBarClickView = null;
  }
}
