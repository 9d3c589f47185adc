/*
 * Binds the history activity's RecyclerView field from the window's view tree, and nulls it on
 * unbind.
 */
package com.telralor.mosorder.event;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class StampEventHistoryActivity_ViewBinding implements Unbinder {
    private StampEventHistoryActivity target;

    public StampEventHistoryActivity_ViewBinding(StampEventHistoryActivity target) {
        // Uses the decor view as the search root for the one lookup.
        this(target, target.getWindow().getDecorView());
    }

    public StampEventHistoryActivity_ViewBinding(StampEventHistoryActivity target, View source) {
        this.target = target;

        target.mEventHistoryList = Utils.findRequiredViewAsType(source, R.id.event_history_list, "field 'mEventHistoryList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StampEventHistoryActivity target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEventHistoryList = null;
    }
}
