/*
 * Wires GiftTransferTermsActivity's WebView field and its btnBottom click handler, and undoes both
 * on unbind.
 */
package com.telralor.mosorder.gift;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class GiftTransferTermsActivity_ViewBinding implements Unbinder {
  private GiftTransferTermsActivity target;

  /**
   * Holds the button view so that unbind can remove its click listener.
   */
  private View view7f0900ab;

  public GiftTransferTermsActivity_ViewBinding(GiftTransferTermsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GiftTransferTermsActivity_ViewBinding(final GiftTransferTermsActivity target,
      View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btnBottom, "method 'btnBottom'");
    view7f0900ab = view;
    // DebouncingOnClickListener lets only one click of a quick burst through, so a double tap
    // starts the next screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnBottom();
      }
    });
  }

  @Override
  public void unbind() {
    GiftTransferTermsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of running the cleanup twice.
    this.target = null;

    target.webView = null;

    // Removing the listener drops its reference to the activity.
    view7f0900ab.setOnClickListener(null);
    view7f0900ab = null;
  }
}
