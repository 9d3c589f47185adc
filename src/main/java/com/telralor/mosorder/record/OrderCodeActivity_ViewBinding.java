/*
 * Fills OrderCodeActivity's title, code image and note fields from its view hierarchy, and sets
 * them back to null in unbind.
 */
package com.telralor.mosorder.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class OrderCodeActivity_ViewBinding implements Unbinder {
  private OrderCodeActivity target;

  public OrderCodeActivity_ViewBinding(OrderCodeActivity target) {
    // Uses the window decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OrderCodeActivity_ViewBinding(OrderCodeActivity target, View source) {
    this.target = target;

    target.mCardTitle = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'mCardTitle'", TextView.class);
    target.mQRCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mQRCode'", ImageView.class);
    target.mNote = Utils.findRequiredViewAsType(source, R.id.note, "field 'mNote'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderCodeActivity target = this.target;
    // Throws when called twice, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardTitle = null;
    target.mQRCode = null;
    target.mNote = null;
  }
}
