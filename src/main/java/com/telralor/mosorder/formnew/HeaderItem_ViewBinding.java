/*
 * Wires HeaderItem's title TextView and its layout container from the source view, and clears both
 * on unbind.
 */
package com.telralor.mosorder.formnew;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class HeaderItem_ViewBinding implements Unbinder {
  private HeaderItem target;

  public HeaderItem_ViewBinding(HeaderItem target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // layout is declared as a plain View, so it is looked up without a type cast.
    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
  }

  @Override
  public void unbind() {
    HeaderItem target =this. target;
    // A second unbind throws because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.layout = null;
  }
}
