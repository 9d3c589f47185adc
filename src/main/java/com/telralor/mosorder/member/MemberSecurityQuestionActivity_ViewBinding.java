/*
 * Connects MemberSecurityQuestionActivity's formView to the view with that id under a root view,
 * throwing if it is missing or is not a FormView. unbind clears the field and throws on a second
 * call.
 */
package com.telralor.mosorder.member;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class MemberSecurityQuestionActivity_ViewBinding implements Unbinder {
    private MemberSecurityQuestionActivity target;

    public MemberSecurityQuestionActivity_ViewBinding(MemberSecurityQuestionActivity target) {
        // Uses the activity's decor view as the root for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    public MemberSecurityQuestionActivity_ViewBinding(MemberSecurityQuestionActivity target, View source) {
        this.target = target;

        target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
    }

    @Override
    public void unbind() {
        MemberSecurityQuestionActivity target = this.target;
        // Prevents clearing the field twice after the target has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.formView = null;
    }
}
