/*
 * Connects ThreeColumnItem's two view fields to the views with the given ids, and clears those
 * fields again on unbind.
 */
package com.telralor.mosorder.form;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class ThreeColumnItem_ViewBinding implements Unbinder {
  private ThreeColumnItem target;

  public ThreeColumnItem_ViewBinding(ThreeColumnItem target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field from the description when the id
    // is missing or the view has another type.
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.mFormView = Utils.findRequiredViewAsType(source, R.id.formview, "field 'mFormView'", FormView.class);
  }

  @Override
  public void unbind() {
    ThreeColumnItem target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.mFormView = null;
  }
}
