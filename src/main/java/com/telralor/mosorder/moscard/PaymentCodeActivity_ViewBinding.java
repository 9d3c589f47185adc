/*
 * Binds the five views of PaymentCodeActivity by resource id from its window's decor view or a
 * given root, and clears them again in unbind. A binding can be unbound only once.
 */
package com.telralor.mosorder.moscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class PaymentCodeActivity_ViewBinding implements Unbinder {
  private PaymentCodeActivity target;

  public PaymentCodeActivity_ViewBinding(PaymentCodeActivity target) {
    // With no root given, the activity window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentCodeActivity_ViewBinding(PaymentCodeActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'title'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", ImageView.class);
    target.randomCode = Utils.findRequiredViewAsType(source, R.id.random_code, "field 'randomCode'", TextView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
    // The id avaliable_time is spelled as in the layout; the field is availableTime.
    target.availableTime = Utils.findRequiredViewAsType(source, R.id.avaliable_time, "field 'availableTime'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentCodeActivity target = this.target;
    // A second unbind throws, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.code = null;
    target.randomCode = null;
    target.note = null;
    target.availableTime = null;
  }
}
