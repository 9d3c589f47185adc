/*
 * Looks up the fragment's list, empty view and empty text by id in the source view and stores them
 * in its fields, throwing if one is missing or of another type. unbind clears those fields again
 * and rejects a second call.
 */
package com.telralor.mosorder.order.favorite;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.telralor.mosorder.R;

public class FavoriteProductFragment_ViewBinding implements Unbinder {
  private FavoriteProductFragment target;

  public FavoriteProductFragment_ViewBinding(FavoriteProductFragment target, View source) {
    this.target = target;

    target.productList = Utils.findRequiredViewAsType(source, R.id.list, "field 'productList'", UltimateRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ViewGroup.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    FavoriteProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productList = null;
    target.emptyView = null;
    target.emptyText = null;
  }
}
