/*
 * Fills a GiftRecordBuyAdapter.ViewHolder's three fields from its item view and clears them again
 * in unbind. The holder's constructor reaches this binding through ButterKnife.bind. Each lookup
 * is required, so an item layout without one of these ids fails when the holder is created, not
 * later when it is bound.
 */
package com.telralor.mosorder.gift;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class GiftRecordBuyAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GiftRecordBuyAdapter.ViewHolder target;

    public GiftRecordBuyAdapter$ViewHolder_ViewBinding(GiftRecordBuyAdapter.ViewHolder target,
                                                       View source) {
        this.target = target;

        target.view_left = Utils.findRequiredViewAsType(source, R.id.view_left, "field 'view_left'", LinearLayout.class);
        target.view_money = Utils.findRequiredViewAsType(source, R.id.view_money, "field 'view_money'", TextView.class);
        target.view_type = Utils.findRequiredViewAsType(source, R.id.view_type, "field 'view_type'", TextView.class);
    }

    @Override
    public void unbind() {
        GiftRecordBuyAdapter.ViewHolder target = this.target;
        // unbind works only once per binding; a second call throws here because target is already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_left = null;
        target.view_money = null;
        target.view_type = null;
    }
}
