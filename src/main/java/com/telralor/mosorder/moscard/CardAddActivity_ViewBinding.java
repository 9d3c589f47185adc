/*
 * Binds the form and bottom bar of the card-add screen by id and clears both on `unbind`.
 */
package com.telralor.mosorder.moscard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class CardAddActivity_ViewBinding implements Unbinder {
    private CardAddActivity target;

    public CardAddActivity_ViewBinding(CardAddActivity target) {
        // Lookups start from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public CardAddActivity_ViewBinding(CardAddActivity target, View source) {
        this.target = target;

        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", TextView.class);
        target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
    }

    @Override
    public void unbind() {
        CardAddActivity target = this.target;
        // A second call throws, since `target` is nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomBar = null;
        target.formView = null;
    }
}
