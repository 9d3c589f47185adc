/*
 * Connects the payment activity to its web view: the constructor finds the view by id and stores
 * it in the activity's field, and unbind sets that field back to null.
 */
package com.telralor.mosorder.moscard.deposit;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class CreditCardPayNowActivity_ViewBinding implements Unbinder {
  private CreditCardPayNowActivity target;

  @UiThread
  public CreditCardPayNowActivity_ViewBinding(CreditCardPayNowActivity target) {
    // The decor view is the search root, so the layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditCardPayNowActivity_ViewBinding(CreditCardPayNowActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditCardPayNowActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
