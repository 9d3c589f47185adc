/*
 * Binds CreditCardWebActivity's mWebView to the webview view in its layout, failing if that view
 * is absent or not a WebView, and clears the field again on unbind.
 */
package com.telralor.mosorder.order.creditcard;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class CreditCardWebActivity_ViewBinding implements Unbinder {
  private CreditCardWebActivity target;

  public CreditCardWebActivity_ViewBinding(CreditCardWebActivity target) {
    // With no source view given, the lookup starts from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CreditCardWebActivity_ViewBinding(CreditCardWebActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override public void unbind() {
    CreditCardWebActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
