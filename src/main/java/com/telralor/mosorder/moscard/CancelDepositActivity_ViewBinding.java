/*
 * Looks up each view by id under the given root and stores it in the activity's field, and unbind
 * nulls those fields again; findRequiredViewAsType throws if a view is missing or has another
 * type.
 */
package com.telralor.mosorder.moscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

/**
 * Binds the five views of CancelDepositActivity by id (written by hand in the generated form).
 */
public class CancelDepositActivity_ViewBinding implements Unbinder {
    private CancelDepositActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's layout must already be set when
     * this runs.
     */
    public CancelDepositActivity_ViewBinding(CancelDepositActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CancelDepositActivity_ViewBinding(CancelDepositActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'title'", TextView.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", ImageView.class);
        target.randomCode = Utils.findRequiredViewAsType(source, R.id.random_code, "field 'randomCode'", TextView.class);
        target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
        target.availableTime = Utils.findRequiredViewAsType(source, R.id.avaliable_time, "field 'availableTime'", TextView.class);
    }

    @Override
    public void unbind() {
        CancelDepositActivity target = this.target;
        // A second unbind throws because the first one cleared target, and target is dropped
        // before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.code = null;
        target.randomCode = null;
        target.note = null;
        target.availableTime = null;
    }
}
