/*
 * Looks up the twelve views of an ordinary cart item row by id, assigns them to the matching
 * ItemViewHolder fields, and nulls them all on unbind. It reads the same ids as the
 * additional-product binding, but the adapter inflates a separate layout for each row kind, so
 * both layouts must carry every one of these ids. ButterKnife.bind, called from the holder's
 * constructor, reaches this constructor, so all lookups finish before onBindViewHolder reads the
 * fields.
 */
package com.telralor.mosorder.order.shoppingcart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class ShoppingCartAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ShoppingCartAdapter.ItemViewHolder target;

  public ShoppingCartAdapter$ItemViewHolder_ViewBinding(ShoppingCartAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, quoting the field string, if the id is missing or the view is not of the
    // requested class. A layout edit that drops an id therefore fails when the holder is created,
    // not when it is bound.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.iconsLayout = Utils.findRequiredViewAsType(source, R.id.icons, "field 'iconsLayout'", LinearLayout.class);
    target.redTitle = Utils.findRequiredViewAsType(source, R.id.red_title, "field 'redTitle'", TextView.class);
    target.onlyTitle = Utils.findRequiredViewAsType(source, R.id.only_title, "field 'onlyTitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.singlePrice = Utils.findRequiredViewAsType(source, R.id.single_price, "field 'singlePrice'", TextView.class);
    target.subDetailLayout = Utils.findRequiredViewAsType(source, R.id.sub_detail, "field 'subDetailLayout'", LinearLayout.class);
    target.sideDetailLayout = Utils.findRequiredViewAsType(source, R.id.side_detail, "field 'sideDetailLayout'", LinearLayout.class);
    target.voucherCode = Utils.findRequiredViewAsType(source, R.id.voucher_code, "field 'voucherCode'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.delete, "field 'deleteLayout'", LinearLayout.class);
    target.updateLayout = Utils.findRequiredViewAsType(source, R.id.update, "field 'updateLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShoppingCartAdapter.ItemViewHolder target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.iconsLayout = null;
    target.redTitle = null;
    target.onlyTitle = null;
    target.title = null;
    target.singlePrice = null;
    target.subDetailLayout = null;
    target.sideDetailLayout = null;
    target.voucherCode = null;
    target.price = null;
    target.deleteLayout = null;
    target.updateLayout = null;
  }
}
