/*
 * Binds a VoucherCheckoutActivity to its views. The two-argument constructor looks up two required
 * FormView children and the checkout button under a source view, stores the forms in the
 * activity's fields and forwards debounced clicks to btnCheckout. unbind clears those fields and
 * the click listener, and it can succeed only once per binding.
 */
package com.telralor.mosorder.voucher;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;
import com.wishmobile.wmaformview.FormView;

public class VoucherCheckoutActivity_ViewBinding implements Unbinder {

    private VoucherCheckoutActivity target;

    private View btnCheckoutView;

    public VoucherCheckoutActivity_ViewBinding(VoucherCheckoutActivity voucherCheckoutActivity) {
        // Uses the window's decor view as the lookup root, so the layout must already be inflated
        // or the required lookups fail.
        this(voucherCheckoutActivity, voucherCheckoutActivity.getWindow().getDecorView());
    }

    public VoucherCheckoutActivity_ViewBinding(final VoucherCheckoutActivity target, View source) {
        this.target = target;

        View view;
        target.formView = Utils.findRequiredViewAsType(source, R.id.form_view, "field 'formView'", FormView.class);
        target.otherFormView = Utils.findRequiredViewAsType(source, R.id.other_form_view, "field 'otherFormView'", FormView.class);
        view = Utils.findRequiredView(source, R.id.btn_checkout, "method 'btnCheckout'");
        btnCheckoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnCheckout();
            }
        });
    }

    @Override
    public void unbind() {
        VoucherCheckoutActivity target = this.target;
        // Because target is nulled right after this check, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.formView = null;
        target.otherFormView = null;

        btnCheckoutView.setOnClickListener(null);
        btnCheckoutView = null;
    }
}
