/*
 * Connects ShoppingCartActivity's bound fields and click methods to the views of its layout, and
 * undoes that in unbind. The constructor looks up each view by id, stores list, totalPrice,
 * btnCoupon and btnVoucher on the activity, and sets debouncing click listeners that call
 * chooseCoupon, chooseVoucher and checkout.
 */
package com.telralor.mosorder.order.shoppingcart;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.telralor.mosorder.R;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
    private ShoppingCartActivity target;

    private View viewBtnCoupon;
    private View viewBtnVoucher;
    private View viewBtnCheckout;

    /**
     * Uses the window's decor view as the root to search, so the activity's content view has to be
     * set before this runs.
     */
    public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShoppingCartActivity_ViewBinding(final ShoppingCartActivity target, View source) {
        this.target = target;

        View view;
        // A missing view, or one of another type, makes the lookup throw, and the message names
        // the field.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", UltimateRecyclerView.class);
        target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_coupon, "field 'btnCoupon' and method 'chooseCoupon'");
        target.btnCoupon = Utils.castView(view, R.id.btn_coupon, "field 'btnCoupon'", TextView.class);
        // The button views are kept so that unbind can remove their listeners.
        viewBtnCoupon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseCoupon();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_voucher, "field 'btnVoucher' and method 'chooseVoucher'");
        target.btnVoucher = Utils.castView(view, R.id.btn_voucher, "field 'btnVoucher'", TextView.class);
        viewBtnVoucher = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseVoucher();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_checkout, "method 'checkout'");
        viewBtnCheckout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkout();
            }
        });
    }

    @Override
    public void unbind() {
        ShoppingCartActivity target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.totalPrice = null;
        target.btnCoupon = null;
        target.btnVoucher = null;

        // Removing the listeners stops the views from keeping a reference to the activity.
        viewBtnCoupon.setOnClickListener(null);
        viewBtnCoupon = null;
        viewBtnVoucher.setOnClickListener(null);
        viewBtnVoucher = null;
        viewBtnCheckout.setOnClickListener(null);
        viewBtnCheckout = null;
    }
}
