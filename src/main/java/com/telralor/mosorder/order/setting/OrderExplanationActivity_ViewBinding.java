/*
 * Binds OrderExplanationActivity's webView field to the view with id webview and fails at once if
 * that view is absent. unbind() clears the field again.
 */
package com.telralor.mosorder.order.setting;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class OrderExplanationActivity_ViewBinding implements Unbinder {
  private OrderExplanationActivity target;

  public OrderExplanationActivity_ViewBinding(OrderExplanationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderExplanationActivity_ViewBinding(OrderExplanationActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    OrderExplanationActivity target = this.target;
    // A second call to unbind() throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
