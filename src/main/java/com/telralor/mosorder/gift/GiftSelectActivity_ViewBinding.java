/*
 * Binds GiftSelectActivity's mRecyclerView to R.id.view_list through ButterKnife's Utils, which
 * throws if the view is missing or of another type. The one-argument constructor searches the
 * window's decor view. unbind nulls the field and can run once; a second call throws
 * IllegalStateException.
 */
package com.telralor.mosorder.gift;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class GiftSelectActivity_ViewBinding implements Unbinder {


    private GiftSelectActivity target;

    public GiftSelectActivity_ViewBinding(GiftSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GiftSelectActivity_ViewBinding(GiftSelectActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GiftSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
