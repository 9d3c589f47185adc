/*
 * Binds the five views of the cancel-payment screen to the activity's fields by id and clears them
 * again on `unbind`.
 */
package com.telralor.mosorder.moscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class CancelPaymentActivity_ViewBinding implements Unbinder {
    private CancelPaymentActivity target;

    public CancelPaymentActivity_ViewBinding(CancelPaymentActivity target) {
        // Uses the window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    public CancelPaymentActivity_ViewBinding(CancelPaymentActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing from the layout or
        // has the wrong view type.
        target.title = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'title'", TextView.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", ImageView.class);
        target.randomCode = Utils.findRequiredViewAsType(source, R.id.random_code, "field 'randomCode'", TextView.class);
        target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
        target.availableTime = Utils.findRequiredViewAsType(source, R.id.avaliable_time, "field 'availableTime'", TextView.class);
    }

    @Override
    public void unbind() {
        CancelPaymentActivity target = this.target;
        // A second call throws, because the first call nulls `target`.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.code = null;
        target.randomCode = null;
        target.note = null;
        target.availableTime = null;
    }
}
