/*
 * Binds MemberDataModifyActivity's bottom bar and form view, and makes a tap on the bottom bar
 * call launchMemberVerifyActivity. The bar is also kept in view7f09009c, so unbind can detach its
 * click listener as well as null the target's fields.
 */
package com.telralor.mosorder.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class MemberDataModifyActivity_ViewBinding implements Unbinder {
  private MemberDataModifyActivity target;

  private View view7f09009c;

  public MemberDataModifyActivity_ViewBinding(MemberDataModifyActivity target) {
    // Defaults the search root to the window's decor view, so the activity's layout must already
    // be in place.
    this(target, target.getWindow().getDecorView());
  }

  public MemberDataModifyActivity_ViewBinding(final MemberDataModifyActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, which is why the failure message
    // names both.
    view = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar' and method 'launchMemberVerifyActivity'");
    target.bottomBar = Utils.castView(view, R.id.bottom_bar, "field 'bottomBar'", TextView.class);
    view7f09009c = view;
    // DebouncingOnClickListener drops taps that follow too closely on the previous one, so a quick
    // double tap does not call launchMemberVerifyActivity twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchMemberVerifyActivity();
      }
    });
    target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
  }

  @Override
  public void unbind() {
    MemberDataModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomBar = null;
    target.formView = null;

    // Removing the listener stops a late tap from calling into an activity whose bindings are
    // gone.
    view7f09009c.setOnClickListener(null);
    view7f09009c = null;
  }
}
