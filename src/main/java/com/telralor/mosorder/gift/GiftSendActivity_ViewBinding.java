/*
 * Connects GiftSendActivity to its layout: it looks up the form view and the share button, then
 * sends share-button taps to the activity's btnSare. unbind undoes both, and it may run only once
 * per binding.
 */
package com.telralor.mosorder.gift;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class GiftSendActivity_ViewBinding implements Unbinder {
    private GiftSendActivity target;

    private View btnShareView;

    @UiThread
    public GiftSendActivity_ViewBinding(GiftSendActivity target) {
        // Uses the window's decor view as the root for all lookups, so the activity's content must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftSendActivity_ViewBinding(final GiftSendActivity target, View source) {
        this.target = target;

        // The lookup throws if the form_view id is missing or its view is not a FormView, so a
        // layout mismatch fails at bind time.
        target.formView = Utils.findRequiredViewAsType(source, R.id.form_view, "field 'formView'", FormView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_share, "method 'btnSare'");
        btnShareView = view;
        // Debounces rapid repeated taps, so a burst of taps calls btnSare once rather than opening
        // several confirm dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnSare();
            }
        });
    }

    @Override
    public void unbind() {
        GiftSendActivity target = this.target;
        // A second unbind throws, because target was cleared to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.formView = null;

        // Removing the listener drops the button's reference to the activity through the click
        // callback.
        btnShareView.setOnClickListener(null);
        btnShareView = null;
    }
}
