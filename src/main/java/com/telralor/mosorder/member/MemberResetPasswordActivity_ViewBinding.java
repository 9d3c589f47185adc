/*
 * Connects MemberResetPasswordActivity's bottomBar and formView to views found by id under a root
 * view, throwing if either is missing or has the wrong type. unbind clears both fields and throws
 * if it is called a second time.
 */
package com.telralor.mosorder.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class MemberResetPasswordActivity_ViewBinding implements Unbinder {
    private MemberResetPasswordActivity target;

    public MemberResetPasswordActivity_ViewBinding(MemberResetPasswordActivity target) {
        // Uses the activity's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    public MemberResetPasswordActivity_ViewBinding(MemberResetPasswordActivity target, View source) {
        this.target = target;

        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", TextView.class);
        target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
    }

    @Override
    public void unbind() {
        MemberResetPasswordActivity target = this.target;
        // Guards against a second call after the target has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomBar = null;
        target.formView = null;
    }
}
