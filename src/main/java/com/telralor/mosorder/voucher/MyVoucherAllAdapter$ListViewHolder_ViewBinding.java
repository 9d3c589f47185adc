/*
 * Binds the holder's formView to the form_view child of its item view; unbind sets it back to
 * null, and a second call throws IllegalStateException because target is already null.
 */
package com.telralor.mosorder.voucher;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;
import com.wishmobile.wmaformview.FormView;

public class MyVoucherAllAdapter$ListViewHolder_ViewBinding implements Unbinder {
    private MyVoucherAllAdapter.ListViewHolder target;

    public MyVoucherAllAdapter$ListViewHolder_ViewBinding(MyVoucherAllAdapter.ListViewHolder target, View source) {
        this.target = target;

        target.formView = Utils.findRequiredViewAsType(source, R.id.form_view, "field 'formView'", FormView.class);
    }

    @Override
    public void unbind() {
        MyVoucherAllAdapter.ListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.formView = null;
    }
}
