/*
 * Connects an ad row holder to its row view: the constructor finds the container, title and list
 * views by id and stores them in the holder, and unbind clears them again. ButterKnife.bind,
 * called in the holder's constructor, finds this class from the holder's binary name plus the
 * _ViewBinding suffix.
 */
package com.telralor.mosorder.order.shoppingcart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.mosorder.R;

public class ShoppingCartAdapter$AdViewHolder_ViewBinding implements Unbinder {
  private ShoppingCartAdapter.AdViewHolder target;

  public ShoppingCartAdapter$AdViewHolder_ViewBinding(ShoppingCartAdapter.AdViewHolder target,
      View source) {
    this.target = target;

    target.adItem = Utils.findRequiredViewAsType(source, R.id.ad_item, "field 'adItem'", LinearLayout.class);
    target.appSpecialTitle = Utils.findRequiredViewAsType(source, R.id.app_special_title, "field 'appSpecialTitle'", TextView.class);
    target.adList = Utils.findRequiredViewAsType(source, R.id.ad_list, "field 'adList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShoppingCartAdapter.AdViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adItem = null;
    target.appSpecialTitle = null;
    target.adList = null;
  }
}
