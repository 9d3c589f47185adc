/*
 * Finds the award screen's views under a root view, stores them in the activity's fields, and
 * connects the redeem button to the activity's redeemClick. unbind undoes this and may run only
 * once per binding, because a cleared target makes a second call throw.
 */
package com.telralor.mosorder.event;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class StampEventAwardActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null means the bindings were already cleared.
     */
    private StampEventAwardActivity target;

    /**
     * Kept so that unbind can detach the click listener it set.
     */
    private View awardRedeemView;

    public StampEventAwardActivity_ViewBinding(StampEventAwardActivity target) {
        // Searches from the window's decor view, so every bound id must be in the activity's
        // inflated hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    public StampEventAwardActivity_ViewBinding(final StampEventAwardActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent or the view is not the given type; the quoted text names the
        // field in that error.
        target.mAwardImage = Utils.findRequiredViewAsType(source, R.id.award_image, "field 'mAwardImage'", ImageView.class);
        target.mAwardTitle = Utils.findRequiredViewAsType(source, R.id.award_title, "field 'mAwardTitle'", TextView.class);
        target.mAwardRedeemDuration = Utils.findRequiredViewAsType(source, R.id.award_redeem_duration, "field 'mAwardRedeemDuration'", TextView.class);
        target.mAwardUseDuration = Utils.findRequiredViewAsType(source, R.id.award_use_duration, "field 'mAwardUseDuration'", TextView.class);
        target.mAwardRedeemUsage = Utils.findRequiredViewAsType(source, R.id.award_redeem_usage, "field 'mAwardRedeemUsage'", TextView.class);
        target.mAwardNote = Utils.findRequiredViewAsType(source, R.id.award_note, "field 'mAwardNote'", WebView.class);
        view = Utils.findRequiredView(source, R.id.award_redeem_button, "method 'redeemClick'");
        awardRedeemView = view;
        // The debouncing listener drops taps that arrive in quick succession, so one burst of taps
        // leads to at most one redeemClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.redeemClick();
            }
        });
    }

    @Override
    public void unbind() {
        StampEventAwardActivity target = this.target;
        // A second unbind fails fast instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAwardImage = null;
        target.mAwardTitle = null;
        target.mAwardRedeemDuration = null;
        target.mAwardUseDuration = null;
        target.mAwardRedeemUsage = null;
        target.mAwardNote = null;

        // Removing the listener stops the button's anonymous class from keeping the activity
        // reachable.
        awardRedeemView.setOnClickListener(null);
        awardRedeemView = null;
    }
}
