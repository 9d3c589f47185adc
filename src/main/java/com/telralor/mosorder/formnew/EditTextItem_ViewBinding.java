/*
 * Assigns an EditTextItem's title, input, outer layout and trailing image fields from a source
 * view, and nulls them on unbind; each instance can unbind once.
 */
package com.telralor.mosorder.formnew;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class EditTextItem_ViewBinding implements Unbinder {
  private EditTextItem target;

  @UiThread
  public EditTextItem_ViewBinding(EditTextItem target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    // Any id missing from the source view, or mapped to a view of another type, throws here and
    // names the field.
    target.wholeLayout = Utils.findRequiredViewAsType(source, R.id.view, "field 'wholeLayout'", RelativeLayout.class);
    target.editNext = Utils.findRequiredViewAsType(source, R.id.editNext, "field 'editNext'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTextItem target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.editText = null;
    target.wholeLayout = null;
    target.editNext = null;
  }
}
