/*
 * Looks up the four views of one gift card row inside the row's root view and stores them in the
 * ItemViewHolder fields. Each lookup throws if its id is missing or the view has another type.
 * unbind clears all four fields and drops the target, so calling it a second time throws
 * IllegalStateException instead of silently succeeding.
 */
package com.telralor.mosorder.gift;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class GiftSelectAdapter$ItemViewHolder_ViewBinding implements Unbinder {


    private GiftSelectAdapter.ItemViewHolder target;

    public GiftSelectAdapter$ItemViewHolder_ViewBinding(GiftSelectAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.view_money = Utils.findRequiredViewAsType(source, R.id.view_money, "field 'view_money'", TextView.class);
        target.view_no = Utils.findRequiredViewAsType(source, R.id.view_no, "field 'view_no'", TextView.class);
        target.viewMask = Utils.findRequiredViewAsType(source, R.id.view_mask, "field 'viewMask'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GiftSelectAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view = null;
        target.view_money = null;
        target.view_no = null;
        target.viewMask = null;
    }
}
