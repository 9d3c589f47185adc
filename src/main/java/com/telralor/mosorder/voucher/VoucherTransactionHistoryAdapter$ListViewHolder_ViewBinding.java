/*
 * Fills the four view fields of a VoucherTransactionHistoryAdapter.ListViewHolder from its item
 * view, and sets them back to null on unbind. Each lookup fails with an error if its id is missing
 * or the view has another type. The item layout must therefore hold root_layout as a
 * ConstraintLayout, left_layout as a LinearLayout, and order_price and order_type as TextViews.
 */
package com.telralor.mosorder.voucher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class VoucherTransactionHistoryAdapter$ListViewHolder_ViewBinding implements Unbinder {
    private VoucherTransactionHistoryAdapter.ListViewHolder target;

    public VoucherTransactionHistoryAdapter$ListViewHolder_ViewBinding(VoucherTransactionHistoryAdapter.ListViewHolder target, View source) {
        this.target = target;

        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", ConstraintLayout.class);
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
        target.orderType = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'orderType'", TextView.class);
    }

    @Override
    public void unbind() {
        VoucherTransactionHistoryAdapter.ListViewHolder target = this.target;
        // Because target was cleared by the first call, a second unbind throws instead of nulling
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLayout = null;
        target.leftLayout = null;
        target.orderPrice = null;
        target.orderType = null;
    }
}
