/*
 * Attaches the layout's WebView to WebView2Activity.webView and clears it on unbind.
 */
package com.telralor.mosorder;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WebView2Activity_ViewBinding implements Unbinder {
  private WebView2Activity target;

  public WebView2Activity_ViewBinding(WebView2Activity target) {
    // The one-argument form uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public WebView2Activity_ViewBinding(WebView2Activity target, View source) {
    this.target = target;

    // Binding fails with a message naming field 'webView' if R.id.webview is missing or is not a
    // WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebView2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
