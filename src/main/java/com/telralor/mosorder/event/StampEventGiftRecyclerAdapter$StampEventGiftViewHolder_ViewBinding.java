/*
 * Fills the gift row holder's seven view fields from the row's root view, and clears them again on
 * unbind. The adapter's view holder constructor triggers it, so every field is set before
 * onBindViewHolder reads it.
 */
package com.telralor.mosorder.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class StampEventGiftRecyclerAdapter$StampEventGiftViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared to null on unbind; a second unbind then throws.
     */
    private StampEventGiftRecyclerAdapter.StampEventGiftViewHolder target;

    public StampEventGiftRecyclerAdapter$StampEventGiftViewHolder_ViewBinding(StampEventGiftRecyclerAdapter.StampEventGiftViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the row layout lacks the id or holds a different view type, so a
        // layout edit breaks here at inflation time rather than later at bind time.
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
        target.mEventGiftImage = Utils.findRequiredViewAsType(source, R.id.event_gift_image, "field 'mEventGiftImage'", ImageView.class);
        target.mEventGiftPoint = Utils.findRequiredViewAsType(source, R.id.event_gift_point, "field 'mEventGiftPoint'", TextView.class);
        target.mEventGiftStatus = Utils.findRequiredViewAsType(source, R.id.event_gift_status, "field 'mEventGiftStatus'", TextView.class);
        target.mEventGiftTitle = Utils.findRequiredViewAsType(source, R.id.event_gift_title, "field 'mEventGiftTitle'", TextView.class);
        target.mEventGiftDuration = Utils.findRequiredViewAsType(source, R.id.event_gift_duration, "field 'mEventGiftDuration'", TextView.class);
        target.mEventGiftCount = Utils.findRequiredViewAsType(source, R.id.event_gift_count, "field 'mEventGiftCount'", TextView.class);
    }

    @Override
    public void unbind() {
        StampEventGiftRecyclerAdapter.StampEventGiftViewHolder target = this.target;
        // Guards against a second unbind on a binding whose target is already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row's views.
        target.mRootLayout = null;
        target.mEventGiftImage = null;
        target.mEventGiftPoint = null;
        target.mEventGiftStatus = null;
        target.mEventGiftTitle = null;
        target.mEventGiftDuration = null;
        target.mEventGiftCount = null;
    }
}
