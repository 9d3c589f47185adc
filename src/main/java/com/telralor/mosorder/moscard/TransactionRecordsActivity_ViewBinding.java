/*
 * Assigns TransactionRecordsActivity's listView and emptyView fields from the views with ids
 * listview and empty_view, and sets both fields back to null on unbind.
 */
package com.telralor.mosorder.moscard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class TransactionRecordsActivity_ViewBinding implements Unbinder
{
    private TransactionRecordsActivity target;

    public TransactionRecordsActivity_ViewBinding(TransactionRecordsActivity target)
    {
        // Looks up the views under the activity window's decor view, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public TransactionRecordsActivity_ViewBinding(TransactionRecordsActivity target, View source)
    {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ViewGroup.class);
    }

    @Override
    public void unbind()
    {
        TransactionRecordsActivity target = this.target;
        // Unbind works once; because target is set to null, a second call throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.listView = null;
        target.emptyView = null;
    }
}
