/*
 * Connects SelectStoreActivity's three NumberPicker fields to views found by ID in a source view,
 * failing if any is missing or of the wrong type. unbind sets those fields back to null and can be
 * called only once.
 */
package com.telralor.mosorder.store;

import android.view.View;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class SelectStoreActivity_ViewBinding implements Unbinder {
  private SelectStoreActivity target;

  public SelectStoreActivity_ViewBinding(SelectStoreActivity target) {
    // With no view given, the activity window's decor view is searched for the pickers.
    this(target, target.getWindow().getDecorView());
  }

  public SelectStoreActivity_ViewBinding(SelectStoreActivity target, View source) {
    this.target = target;

    target.cityPicker = Utils.findRequiredViewAsType(source, R.id.city_picker, "field 'cityPicker'", NumberPicker.class);
    target.areaPicker = Utils.findRequiredViewAsType(source, R.id.area_picker, "field 'areaPicker'", NumberPicker.class);
    target.storePicker = Utils.findRequiredViewAsType(source, R.id.store_picker, "field 'storePicker'", NumberPicker.class);
  }

  @Override
  public void unbind() {
    SelectStoreActivity target = this.target;
    // A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityPicker = null;
    target.areaPicker = null;
    target.storePicker = null;
  }
}
