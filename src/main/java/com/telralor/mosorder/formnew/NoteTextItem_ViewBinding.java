/*
 * Binds NoteTextItem's view field to the LinearLayout with id view and nulls it on unbind; a
 * second unbind throws.
 */
package com.telralor.mosorder.formnew;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class NoteTextItem_ViewBinding implements Unbinder {
  private NoteTextItem target;

  public NoteTextItem_ViewBinding(NoteTextItem target, View source) {
    this.target = target;
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NoteTextItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.view = null;
  }
}
