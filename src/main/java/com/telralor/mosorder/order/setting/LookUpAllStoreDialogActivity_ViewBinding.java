/*
 * Looks up the three number pickers by id in a given view and assigns them to the activity's
 * cityPicker, areaPicker and storePicker fields, failing if any of them is missing or is not a
 * NumberPicker. The one-argument constructor searches the window's decor view, while onCreate
 * binds against the inflated dialog layout instead. unbind sets the fields to null and throws if
 * it is called a second time.
 */
package com.telralor.mosorder.order.setting;

import android.view.View;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class LookUpAllStoreDialogActivity_ViewBinding implements Unbinder {
    private LookUpAllStoreDialogActivity target;

    public LookUpAllStoreDialogActivity_ViewBinding(LookUpAllStoreDialogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LookUpAllStoreDialogActivity_ViewBinding(LookUpAllStoreDialogActivity target, View source) {
        this.target = target;

        target.cityPicker = Utils.findRequiredViewAsType(source, R.id.city_picker, "field 'cityPicker'", NumberPicker.class);
        target.areaPicker = Utils.findRequiredViewAsType(source, R.id.area_picker, "field 'areaPicker'", NumberPicker.class);
        target.storePicker = Utils.findRequiredViewAsType(source, R.id.store_picker, "field 'storePicker'", NumberPicker.class);
    }

    @Override
    public void unbind() {
        LookUpAllStoreDialogActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cityPicker = null;
        target.areaPicker = null;
        target.storePicker = null;
    }
}
