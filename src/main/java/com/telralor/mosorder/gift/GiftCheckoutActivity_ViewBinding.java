/*
 * Binds GiftCheckoutActivity's views. The constructor finds the form view and checkout button
 * under the given root view, stores them in the activity's fields and routes button clicks to
 * btnCheckout() through a debouncing listener. unbind clears those fields and the click listener.
 */
package com.telralor.mosorder.gift;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.R;

public class GiftCheckoutActivity_ViewBinding implements Unbinder {
  private GiftCheckoutActivity target;

  private View btnCheckoutView;

  @UiThread
  public GiftCheckoutActivity_ViewBinding(GiftCheckoutActivity target) {
    // Without an explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftCheckoutActivity_ViewBinding(final GiftCheckoutActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent or the view has the wrong type, naming the
    // field in the message.
    target.formView = Utils.findRequiredViewAsType(source, R.id.form_view, "field 'formView'", FormView.class);
    view = Utils.findRequiredView(source, R.id.btn_checkout, "field 'btnCheckout' and method 'btnCheckout'");
    target.btnCheckout = Utils.castView(view, R.id.btn_checkout, "field 'btnCheckout'", TextView.class);
    btnCheckoutView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap starts at most one
    // checkout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCheckout();
      }
    });
  }

  @Override
  public void unbind() {
    GiftCheckoutActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formView = null;
    target.btnCheckout = null;

    // The button's listener is removed so the view no longer holds a reference to the activity.
    btnCheckoutView.setOnClickListener(null);
    btnCheckoutView = null;
  }
}
