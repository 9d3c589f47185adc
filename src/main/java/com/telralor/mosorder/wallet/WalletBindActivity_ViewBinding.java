/*
 * Binds the WebView and bottom button of WalletBindActivity by id, using the window's decor view
 * when only the activity is given; findRequiredViewAsType fails if a view is missing or has the
 * wrong type. unbind nulls both fields and throws if it is called again.
 */
package com.telralor.mosorder.wallet;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class WalletBindActivity_ViewBinding implements Unbinder {
  private WalletBindActivity target;

  @UiThread
  public WalletBindActivity_ViewBinding(WalletBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletBindActivity_ViewBinding(WalletBindActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mBtnBottom = Utils.findRequiredViewAsType(source, R.id.btnBottom, "field 'mBtnBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mBtnBottom = null;
  }
}
