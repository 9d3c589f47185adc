/*
 * Connects NoteHistoryActivity's list and empty-view fields to views found by id, and sets them
 * back to null in unbind. The one-argument constructor uses the activity window's decor view as
 * the root. Lookups throw if an id is missing or has the wrong type, and a second unbind throws.
 */
package com.telralor.mosorder.order.send;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class NoteHistoryActivity_ViewBinding implements Unbinder {
    private NoteHistoryActivity target;

    public NoteHistoryActivity_ViewBinding(NoteHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NoteHistoryActivity_ViewBinding(NoteHistoryActivity target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        NoteHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.emptyView = null;
    }
}
