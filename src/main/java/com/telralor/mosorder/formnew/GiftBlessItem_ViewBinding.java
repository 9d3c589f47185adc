/*
 * Links a GiftBlessItem's edit_text field to its view and unlinks it on unbind.
 */
package com.telralor.mosorder.formnew;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class GiftBlessItem_ViewBinding implements Unbinder {
  private GiftBlessItem target;

  @UiThread
  public GiftBlessItem_ViewBinding(GiftBlessItem target, View source) {
    this.target = target;

    // Throws and names the field if edit_text is missing from the source view or is not an
    // EditText.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftBlessItem target = this.target;
    // A second unbind throws because target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
  }
}
