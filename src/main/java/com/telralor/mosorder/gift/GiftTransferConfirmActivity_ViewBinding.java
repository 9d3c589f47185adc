/*
 * Connects GiftTransferConfirmActivity's bottom bar and form view fields to their views by id, and
 * sets both back to null on unbind.
 */
package com.telralor.mosorder.gift;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class GiftTransferConfirmActivity_ViewBinding implements Unbinder {
  private GiftTransferConfirmActivity target;

  public GiftTransferConfirmActivity_ViewBinding(GiftTransferConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GiftTransferConfirmActivity_ViewBinding(GiftTransferConfirmActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // the view has another type.
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", TextView.class);
    target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
  }

  @Override
  public void unbind() {
    GiftTransferConfirmActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomBar = null;
    target.formView = null;
  }
}
