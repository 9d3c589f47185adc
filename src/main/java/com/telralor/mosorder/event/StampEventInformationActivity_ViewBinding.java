/*
 * Looks up the information screen's five views under a root view and assigns them to the
 * activity's fields. unbind sets them to null and can be called only once.
 */
package com.telralor.mosorder.event;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class StampEventInformationActivity_ViewBinding implements Unbinder {
    private StampEventInformationActivity target;

    public StampEventInformationActivity_ViewBinding(StampEventInformationActivity target) {
        // Searches from the window's decor view, so the content layout must already be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public StampEventInformationActivity_ViewBinding(StampEventInformationActivity target, View source) {
        this.target = target;

        // A missing id or a mismatched view class throws here, and the quoted field name appears
        // in that error.
        target.mEventImage = Utils.findRequiredViewAsType(source, R.id.event_image, "field 'mEventImage'", ImageView.class);
        target.mEventTitle = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'mEventTitle'", TextView.class);
        target.mEventDuration = Utils.findRequiredViewAsType(source, R.id.event_duration, "field 'mEventDuration'", TextView.class);
        target.mEventRedeemDuration = Utils.findRequiredViewAsType(source, R.id.event_redeem_duration, "field 'mEventRedeemDuration'", TextView.class);
        target.mEventNote = Utils.findRequiredViewAsType(source, R.id.event_note, "field 'mEventNote'", WebView.class);
    }

    @Override
    public void unbind() {
        StampEventInformationActivity target = this.target;
        // A cleared target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to its views, the WebView among them.
        target.mEventImage = null;
        target.mEventTitle = null;
        target.mEventDuration = null;
        target.mEventRedeemDuration = null;
        target.mEventNote = null;
    }
}
