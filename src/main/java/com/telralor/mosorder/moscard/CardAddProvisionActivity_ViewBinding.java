/*
 * Binds the form and the agree bar of the terms screen by id, and wires the bar's click to
 * `launchAddCardActivity` through Butter Knife's debouncing listener.
 */
package com.telralor.mosorder.moscard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class CardAddProvisionActivity_ViewBinding implements Unbinder {
    private CardAddProvisionActivity target;

    /**
     * Kept so `unbind` can remove the click listener from the same view it was set on.
     */
    private View bottomBarView;

    public CardAddProvisionActivity_ViewBinding(CardAddProvisionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CardAddProvisionActivity_ViewBinding(CardAddProvisionActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler, so the error message names both.
        view = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar' and method 'launchAddCardActivity'");
        target.bottomBar = Utils.castView(view, R.id.bottom_bar, "field 'bottomBar'", TextView.class);
        bottomBarView = view;
        // The debouncing listener drops repeated taps that arrive before it re-enables, which
        // avoids opening the card-add form twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.launchAddCardActivity();
            }
        });
        target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
    }

    @Override
    public void unbind() {
        CardAddProvisionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomBar = null;
        target.formView = null;

        // Clearing the listener releases its reference to the activity through the captured
        // `target`.
        bottomBarView.setOnClickListener(null);
        bottomBarView = null;
    }
}
