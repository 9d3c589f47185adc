/*
 * Binds six views of FirstCardTransformCodeActivity by id into its fields: the same five the
 * deposit-code screen binds, plus the card container. unbind nulls them all again. Each lookup
 * throws if the id is missing or the view has a different type, and names the field from the
 * quoted label.
 */
package com.telralor.mosorder.moscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class FirstCardTransformCodeActivity_ViewBinding implements Unbinder {
  private FirstCardTransformCodeActivity target;

  @UiThread
  public FirstCardTransformCodeActivity_ViewBinding(FirstCardTransformCodeActivity target) {
    // Searches the window's decor view when the caller gives no root view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstCardTransformCodeActivity_ViewBinding(FirstCardTransformCodeActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'title'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", ImageView.class);
    target.randomCode = Utils.findRequiredViewAsType(source, R.id.random_code, "field 'randomCode'", TextView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
    target.availableTime = Utils.findRequiredViewAsType(source, R.id.avaliable_time, "field 'availableTime'", TextView.class);
    // onCreate sets this view's background, so the field must be bound before that call runs.
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstCardTransformCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the null check above.
    this.target = null;

    target.title = null;
    target.code = null;
    target.randomCode = null;
    target.note = null;
    target.availableTime = null;
    target.card = null;
  }
}
