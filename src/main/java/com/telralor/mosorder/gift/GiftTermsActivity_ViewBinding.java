/*
 * Binds GiftTermsActivity's WebView and bottom button. It routes taps on the bottom button to the
 * activity's btnBottom method, and unbind clears the fields and removes the click listener. The
 * same view serves as both the btnBottom field and the click target, so both are filled by a
 * single lookup. Calling unbind a second time throws.
 */
package com.telralor.mosorder.gift;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class GiftTermsActivity_ViewBinding implements Unbinder {
    private GiftTermsActivity target;

    private View btnBottomView;

    @UiThread
    public GiftTermsActivity_ViewBinding(GiftTermsActivity target) {
        // Uses the window's decor view as the search root, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftTermsActivity_ViewBinding(final GiftTermsActivity target, View source) {
        this.target = target;

        // Throws at bind time if the webView id is missing or its view is not a WebView.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnBottom, "field 'btnBottom' and method 'btnBottom'");
        // Reuses the view already found and casts it to TextView, throwing if it is another type.
        // The click listener below goes on the same view.
        target.btnBottom = Utils.castView(view, R.id.btnBottom, "field 'btnBottom'", TextView.class);
        btnBottomView = view;
        // Debounces quick repeated taps. Together with setClickable(false) in the activity, this
        // helps keep to one order-pay request per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnBottom();
            }
        });
    }

    @Override
    public void unbind() {
        GiftTermsActivity target = this.target;
        // Fails on a second call, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.btnBottom = null;

        // Removing the listener means the button no longer calls back into the unbound activity.
        btnBottomView.setOnClickListener(null);
        btnBottomView = null;
    }
}
