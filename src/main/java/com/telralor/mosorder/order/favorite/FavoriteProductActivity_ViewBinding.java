/*
 * Binds FavoriteProductActivity's tab layout, pager and total price views from its layout, and
 * makes the shopping_cart view call launchShoppingCart on click, dropping rapid repeat clicks.
 * Unbind clears the three fields and detaches the listener, and it may run only once.
 */
package com.telralor.mosorder.order.favorite;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.telralor.mosorder.R;

public class FavoriteProductActivity_ViewBinding implements Unbinder {
  private FavoriteProductActivity target;

  private View shoppingCartClickView;

  public FavoriteProductActivity_ViewBinding(FavoriteProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FavoriteProductActivity_ViewBinding(final FavoriteProductActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout =
        Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager =
        Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.totalPrice =
        Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    // The cart view is kept only here, not in a field of the target, so that unbind can still
    // reach it to detach its listener.
    view = Utils.findRequiredView(source, R.id.shopping_cart, "method 'launchShoppingCart'");
    shoppingCartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.launchShoppingCart();
      }
    });
  }

  @Override public void unbind() {
    FavoriteProductActivity target = this.target;
    // Throws on a second call, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.totalPrice = null;

    shoppingCartClickView.setOnClickListener(null);
    shoppingCartClickView = null;
  }
}
