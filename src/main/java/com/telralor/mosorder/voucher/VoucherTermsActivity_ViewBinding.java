/*
 * Connects VoucherTermsActivity's webView field to the view with id web_view, and sets the field
 * back to null on unbind.
 */
package com.telralor.mosorder.voucher;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class VoucherTermsActivity_ViewBinding implements Unbinder {
    private VoucherTermsActivity target;

    public VoucherTermsActivity_ViewBinding(VoucherTermsActivity target) {
        // When only the activity is given, views are looked up from its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public VoucherTermsActivity_ViewBinding(VoucherTermsActivity target, View source) {
        this.target = target;

        // Throws if no view has this id or the view is not a WebView. The quoted text names the
        // field in that error.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        VoucherTermsActivity target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
