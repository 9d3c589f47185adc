/*
 * Binds the left column and the more button of a GiftRecordSendAdapter.ViewHolder, and nulls both
 * fields in unbind. Both lookups are required, so a missing id throws when the holder is built.
 */
package com.telralor.mosorder.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class GiftRecordSendAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GiftRecordSendAdapter.ViewHolder target;

    public GiftRecordSendAdapter$ViewHolder_ViewBinding(GiftRecordSendAdapter.ViewHolder target,
                                                        View source) {
        this.target = target;

        target.view_left = Utils.findRequiredViewAsType(source, R.id.view_left, "field 'view_left'", LinearLayout.class);
        target.btn_more = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btn_more'", ImageView.class);
    }

    @Override
    public void unbind() {
        GiftRecordSendAdapter.ViewHolder target = this.target;
        // A second unbind throws here, since the first cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_left = null;
        target.btn_more = null;
    }
}
