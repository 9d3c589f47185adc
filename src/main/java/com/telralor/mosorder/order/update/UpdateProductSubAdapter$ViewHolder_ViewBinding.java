/*
 * Binds and releases the one row container of UpdateProductSubAdapter.ViewHolder. The constructor
 * looks up the required view with id list and stores it in listLayout, and unbind clears that
 * field again.
 */
package com.telralor.mosorder.order.update;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class UpdateProductSubAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UpdateProductSubAdapter.ViewHolder target;

  public UpdateProductSubAdapter$ViewHolder_ViewBinding(UpdateProductSubAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.listLayout = Utils.findRequiredViewAsType(source, R.id.list, "field 'listLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UpdateProductSubAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already cleared the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listLayout = null;
  }
}
