/*
 * Binds the views of ReceiptPrintCodeActivity's layout to its title, code, randomCode, note and
 * availableTime fields, and clears them again in unbind. The one-argument constructor searches
 * under the activity window's decor view, while the two-argument one takes any root view. Each
 * lookup must find a view of the stated type or throws with the field named in its message, and a
 * second unbind call throws IllegalStateException.
 */
package com.telralor.mosorder.moscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class ReceiptPrintCodeActivity_ViewBinding implements Unbinder {
  private ReceiptPrintCodeActivity target;

  public ReceiptPrintCodeActivity_ViewBinding(ReceiptPrintCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReceiptPrintCodeActivity_ViewBinding(ReceiptPrintCodeActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'title'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", ImageView.class);
    target.randomCode = Utils.findRequiredViewAsType(source, R.id.random_code, "field 'randomCode'", TextView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
    target.availableTime = Utils.findRequiredViewAsType(source, R.id.avaliable_time, "field 'availableTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceiptPrintCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.code = null;
    target.randomCode = null;
    target.note = null;
    target.availableTime = null;
  }
}
