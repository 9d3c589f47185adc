/*
 * Connects GiftTransferActivity's list field to the view with id view_list, and clears it again on
 * unbind.
 */
package com.telralor.mosorder.gift;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class GiftTransferActivity_ViewBinding implements Unbinder {
  private GiftTransferActivity target;

  public GiftTransferActivity_ViewBinding(GiftTransferActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public GiftTransferActivity_ViewBinding(GiftTransferActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GiftTransferActivity target = this.target;
    // Bindings can be cleared only once; a second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
