/*
 * Connects PayMemberLoginActivity's bottom bar and form view to its fields. The constructor looks
 * each one up by id in the given root view, or in the window's decor view by default. unbind nulls
 * both fields again.
 */
package com.telralor.mosorder.order.send;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class PayMemberLoginActivity_ViewBinding implements Unbinder {
    private PayMemberLoginActivity target;

    public PayMemberLoginActivity_ViewBinding(PayMemberLoginActivity target) {
        // The one-argument form searches the whole window, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public PayMemberLoginActivity_ViewBinding(PayMemberLoginActivity target, View source) {
        this.target = target;

        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", TextView.class);
        target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
    }

    @Override
    public void unbind() {
        PayMemberLoginActivity target = this.target;
        // A second unbind call fails here, because the first call already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomBar = null;
        target.formView = null;
    }
}
