/*
 * Binds the header holder's single text view from its row view and nulls it on unbind;
 * ButterKnife.bind in the holder's constructor finds this class from the holder's binary name.
 */
package com.telralor.mosorder.order.shoppingcart;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class ShoppingCartAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ShoppingCartAdapter.HeaderViewHolder target;

  public ShoppingCartAdapter$HeaderViewHolder_ViewBinding(ShoppingCartAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.shoppingInfo = Utils.findRequiredViewAsType(source, R.id.shopping_info_textView, "field 'shoppingInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    ShoppingCartAdapter.HeaderViewHolder target = this.target;
    // Throws on a repeated call, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shoppingInfo = null;
  }
}
