/*
 * Binds and releases the two views of a ListViewHolder in the transferring-history adapter. The
 * constructor looks up view_list and btn_copy in the item view and fails if either is missing or
 * of the wrong type. unbind nulls both fields and the stored holder, so a second call throws
 * IllegalStateException.
 */
package com.telralor.mosorder.voucher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class VoucherTransferingHistoryAdapter$ListViewHolder_ViewBinding implements Unbinder {
    private VoucherTransferingHistoryAdapter.ListViewHolder target;

    public VoucherTransferingHistoryAdapter$ListViewHolder_ViewBinding(VoucherTransferingHistoryAdapter.ListViewHolder target, View source) {
        this.target = target;

        target.viewList = Utils.findRequiredViewAsType(source, R.id.view_list, "field 'viewList'", LinearLayout.class);
        target.btnCopy = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'btnCopy'", TextView.class);
    }

    @Override
    public void unbind() {
        VoucherTransferingHistoryAdapter.ListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewList = null;
        target.btnCopy = null;
    }
}
