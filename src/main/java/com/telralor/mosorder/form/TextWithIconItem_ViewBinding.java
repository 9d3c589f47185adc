/*
 * Finds TextWithIconItem's title view under the given source view and stores it in mTitle. unbind
 * nulls that field and refuses a second call.
 */
package com.telralor.mosorder.form;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class TextWithIconItem_ViewBinding implements Unbinder {
  private TextWithIconItem target;

  public TextWithIconItem_ViewBinding(TextWithIconItem target, View source) {
    this.target = target;

    // Required lookup: a missing id or a view of another type fails here.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TextWithIconItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
