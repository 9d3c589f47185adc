/*
 * Looks up the single number picker by id in a given view and assigns it to the activity's
 * storePicker field, failing if it is missing or is not a NumberPicker. The one-argument
 * constructor searches the window's decor view, while onCreate binds against the inflated dialog
 * layout. unbind sets the field to null and throws if it is called twice.
 */
package com.telralor.mosorder.order.setting;

import android.view.View;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class LookUpIsLaneStoreDialogActivity_ViewBinding implements Unbinder {
    private LookUpIsLaneStoreDialogActivity target;

    public LookUpIsLaneStoreDialogActivity_ViewBinding(LookUpIsLaneStoreDialogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LookUpIsLaneStoreDialogActivity_ViewBinding(LookUpIsLaneStoreDialogActivity target, View source) {
        this.target = target;

        target.storePicker = Utils.findRequiredViewAsType(source, R.id.number_picker, "field 'storePicker'", NumberPicker.class);
    }

    @Override
    public void unbind() {
        LookUpIsLaneStoreDialogActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.storePicker = null;
    }
}
