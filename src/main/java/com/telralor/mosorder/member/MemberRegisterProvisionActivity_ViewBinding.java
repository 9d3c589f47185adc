/*
 * Connects MemberRegisterProvisionActivity's bottomBar and formView fields to views found by id
 * under a root view. It also routes clicks on the bottom bar to launchMemberRegisterActivity.
 * unbind clears both fields and the click listener, and may be called only once.
 */
package com.telralor.mosorder.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class MemberRegisterProvisionActivity_ViewBinding implements Unbinder {
    private MemberRegisterProvisionActivity target;

    /**
     * Keeps the bottom bar so unbind can remove its click listener after the activity's fields
     * have been cleared.
     */
    private View view2131296412;

    public MemberRegisterProvisionActivity_ViewBinding(MemberRegisterProvisionActivity target) {
        // Searches the activity's whole decor view for the bound ids.
        this(target, target.getWindow().getDecorView());
    }

    public MemberRegisterProvisionActivity_ViewBinding(final MemberRegisterProvisionActivity target,
                                                       View source) {
        this.target = target;

        View view;
        // Throws if bottom_bar is missing; the description names both the field and the click
        // method so the error says what needed the view.
        view = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar' and method 'launchMemberRegisterActivity'");
        target.bottomBar = Utils.castView(view, R.id.bottom_bar, "field 'bottomBar'", TextView.class);
        view2131296412 = view;
        // The debouncing listener skips rapid repeat taps, so one quick double tap does not open
        // registration twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.launchMemberRegisterActivity();
            }
        });
        target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
    }

    @Override
    public void unbind() {
        MemberRegisterProvisionActivity target = this.target;
        // A second unbind throws instead of failing on the already-cleared listener.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomBar = null;
        target.formView = null;

        view2131296412.setOnClickListener(null);
        view2131296412 = null;
    }
}
