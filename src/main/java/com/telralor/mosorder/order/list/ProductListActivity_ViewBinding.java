/*
 * Connects a ProductListActivity to its layout. Five views are looked up by id and stored in the
 * activity's fields, and the shopping-cart area gets a click handler that calls
 * launchShoppingCart. The constructor must run after the content view is set, because lookups
 * start from the window's decor view or the given root. unbind reverses every assignment and can
 * run only once.
 */
package com.telralor.mosorder.order.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.telralor.mosorder.R;

public class ProductListActivity_ViewBinding implements Unbinder {
  private ProductListActivity target;

  private View shoppingCartClickView;

  public ProductListActivity_ViewBinding(ProductListActivity target) {
    // The decor view is the root of the whole window, so every id from the activity's layout can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public ProductListActivity_ViewBinding(final ProductListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws at once and names the field, instead of
    // leaving the field null.
    target.tabLayout =
        Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager =
        Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.totalPrice =
        Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    target.imageRight =
        Utils.findRequiredViewAsType(source, R.id.imageright, "field 'imageRight'", ImageView.class);
    target.imageLeft =
        Utils.findRequiredViewAsType(source, R.id.imageleft, "field 'imageLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_shopping_cart, "method 'launchShoppingCart'");
    // Kept only so that unbind can remove the listener again.
    shoppingCartClickView = view;
    // The debouncing listener drops a repeat tap that arrives before the first is handled, so a
    // quick double tap opens the cart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.launchShoppingCart();
      }
    });
  }

  @Override public void unbind() {
    ProductListActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.totalPrice = null;
    target.imageRight = null;
    target.imageLeft = null;

    shoppingCartClickView.setOnClickListener(null);
    shoppingCartClickView = null;
  }
}
