/*
 * Finds the bottom bar and the form view by id in the activity's decor view and assigns them to
 * the activity's bound fields; unbind sets them back to null.
 */
package com.telralor.mosorder.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class MemberLoginActivity_ViewBinding implements Unbinder {
    private MemberLoginActivity target;

    public MemberLoginActivity_ViewBinding(MemberLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MemberLoginActivity_ViewBinding(MemberLoginActivity target, View source) {
        this.target = target;

        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", TextView.class);
        target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
    }

    @Override
    public void unbind() {
        MemberLoginActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomBar = null;
        target.formView = null;
    }
}
