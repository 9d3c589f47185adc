/*
 * Attaches the layout's WebView to OtpWebActivity.mWebView and detaches it again on unbind.
 */
package com.telralor.mosorder;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OtpWebActivity_ViewBinding implements Unbinder {
  private OtpWebActivity target;

  public OtpWebActivity_ViewBinding(OtpWebActivity target) {
    // The one-argument form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OtpWebActivity_ViewBinding(OtpWebActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    OtpWebActivity target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
