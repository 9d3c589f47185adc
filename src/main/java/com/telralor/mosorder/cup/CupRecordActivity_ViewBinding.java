/*
 * Finds the total, list and empty views of CupRecordActivity under a source view and stores them
 * in its fields. unbind nulls them again and refuses a second call.
 */
package com.telralor.mosorder.cup;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

/**
 * Binds the views of CupRecordActivity (written by hand in the generated form).
 */
public class CupRecordActivity_ViewBinding implements Unbinder {
    private CupRecordActivity target;

    public CupRecordActivity_ViewBinding(CupRecordActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CupRecordActivity_ViewBinding(CupRecordActivity target, View source) {
        this.target = target;

        target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    }

    @Override
    public void unbind() {
        CupRecordActivity target = this.target;
        // target is nulled just below, so a second unbind lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.total = null;
        target.listView = null;
        target.emptyView = null;
    }
}
