/*
 * Wires a FavoriteProductAdapter.ViewHolder to its row layout: the constructor looks up each row
 * view by id in the source view and stores it in the matching holder field, and unbind drops those
 * references again. The two calls pair up, and unbind can succeed only once per binding.
 */
package com.telralor.mosorder.order.favorite;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class FavoriteProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FavoriteProductAdapter.ViewHolder target;

  public FavoriteProductAdapter$ViewHolder_ViewBinding(FavoriteProductAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the source view
    // or the view is not of the requested class. A layout change that drops or retypes one of
    // these ids therefore breaks row creation.
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", TextView.class);
    target.heartImageView = Utils.findRequiredViewAsType(source, R.id.heart, "field 'heartImageView'", ImageView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.magnifier = Utils.findRequiredViewAsType(source, R.id.magnifier, "field 'magnifier'", ImageView.class);
    target.iconsLayout = Utils.findRequiredViewAsType(source, R.id.icons, "field 'iconsLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FavoriteProductAdapter.ViewHolder target = this.target;
    // A second unbind is rejected here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subTitle = null;
    target.heartImageView = null;
    target.item = null;
    target.title = null;
    target.price = null;
    target.imageView = null;
    target.magnifier = null;
    target.iconsLayout = null;
  }
}
