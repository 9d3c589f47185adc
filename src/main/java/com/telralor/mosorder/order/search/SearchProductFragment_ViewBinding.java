/*
 * Connects SearchProductFragment's three view fields to views found by id under the given root,
 * and sets them back to null in unbind. Each lookup throws, naming the field, if the id is missing
 * or the view has another type. A binding can be unbound only once, because the second call finds
 * target cleared and throws.
 */
package com.telralor.mosorder.order.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.telralor.mosorder.R;

public class SearchProductFragment_ViewBinding implements Unbinder {
    private SearchProductFragment target;

    public SearchProductFragment_ViewBinding(SearchProductFragment target, View source) {
        this.target = target;

        target.productList = Utils.findRequiredViewAsType(source, R.id.list, "field 'productList'", UltimateRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ViewGroup.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchProductFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.productList = null;
        target.emptyView = null;
        target.emptyText = null;
    }
}
