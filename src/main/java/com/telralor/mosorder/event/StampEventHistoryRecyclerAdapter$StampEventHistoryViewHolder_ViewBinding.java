/*
 * Binds the four text views of a history row into its holder, and nulls them on unbind. The
 * binding runs from the holder's constructor, before the adapter binds data to the row.
 */
package com.telralor.mosorder.event;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class StampEventHistoryRecyclerAdapter$StampEventHistoryViewHolder_ViewBinding implements Unbinder {
    private StampEventHistoryRecyclerAdapter.StampEventHistoryViewHolder target;

    public StampEventHistoryRecyclerAdapter$StampEventHistoryViewHolder_ViewBinding(StampEventHistoryRecyclerAdapter.StampEventHistoryViewHolder target, View source) {
        this.target = target;

        // Lookups throw at inflation if the row layout lacks an id or holds the wrong view type.
        target.mEventPoint = Utils.findRequiredViewAsType(source, R.id.event_point, "field 'mEventPoint'", TextView.class);
        target.mEventTxnNo = Utils.findRequiredViewAsType(source, R.id.event_txnno, "field 'mEventTxnNo'", TextView.class);
        target.mEventTxnDate = Utils.findRequiredViewAsType(source, R.id.event_txndate, "field 'mEventTxnDate'", TextView.class);
        target.mEventStampUsage = Utils.findRequiredViewAsType(source, R.id.event_stamp_usage, "field 'mEventStampUsage'", TextView.class);
    }

    @Override
    public void unbind() {
        StampEventHistoryRecyclerAdapter.StampEventHistoryViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The cleared target marks this binding as used up; calling unbind again throws.
        this.target = null;

        target.mEventPoint = null;
        target.mEventTxnNo = null;
        target.mEventTxnDate = null;
        target.mEventStampUsage = null;
    }
}
