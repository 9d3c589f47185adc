/*
 * Fills the seven view fields of an ItemViewHolder from the item row by id and clears them all
 * again on unbind. ButterKnife.bind in the holder's constructor resolves to this class, so every
 * field is set before the adapter binds any data to the row.
 */
package com.telralor.mosorder.order.additional;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class AdditionalProductAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AdditionalProductAdapter.ItemViewHolder target;

  public AdditionalProductAdapter$ItemViewHolder_ViewBinding(AdditionalProductAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws, and the message
    // names the field concerned.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item, "field 'itemLayout'", LinearLayout.class);
    target.iconsLayout = Utils.findRequiredViewAsType(source, R.id.icons, "field 'iconsLayout'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.additional_title = Utils.findRequiredViewAsType(source, R.id.additional_title, "field 'additional_title'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.noStock = Utils.findRequiredViewAsType(source, R.id.noStock, "field 'noStock'", TextView.class);
  }

  @Override
  public void unbind() {
    AdditionalProductAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind fails at the null check instead
    // of running twice.
    this.target = null;

    // Nulling the views means the holder no longer holds on to the row's views after unbinding.
    target.itemLayout = null;
    target.iconsLayout = null;
    target.imageView = null;
    target.additional_title = null;
    target.title = null;
    target.price = null;
    target.noStock = null;
  }
}
