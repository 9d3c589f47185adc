/*
 * Binds WalletTermsActivity's WebView field and routes the bottom button's debounced clicks to
 * btnBottom. When only the activity is given, views are found in its decor view. The button has no
 * field, so only its view is kept, which lets unbind remove its listener. unbind clears the
 * WebView field and throws if called after the bindings are already cleared.
 */
package com.telralor.mosorder.wallet;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class WalletTermsActivity_ViewBinding implements Unbinder {
  private WalletTermsActivity target;

  private View viewBtnBottom;

  public WalletTermsActivity_ViewBinding(WalletTermsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletTermsActivity_ViewBinding(final WalletTermsActivity target, View source) {
    this.target = target;

    View view;
    // The WebView is required; a missing id raises an error that names the field.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btnBottom, "method 'btnBottom'");
    viewBtnBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnBottom();
      }
    });
  }

  @Override
  public void unbind() {
    WalletTermsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    viewBtnBottom.setOnClickListener(null);
    viewBtnBottom = null;
  }
}
