/*
 * Marks a product as a favourite from its detail screen. It then opens the favourites list from
 * the menu's options, orders the product from there and removes it with the heart button. The cart
 * state is read from Preferences and from the total that the favourites screen shows.
 */
package com.telralor.mosorder.order.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.order.OrderSetupTestBase;
import com.telralor.mosorder.order.detail.ProductDetailActivity;
import com.telralor.mosorder.order.list.ProductListActivity;

import org.junit.Test;

import java.util.Arrays;

/** Keep a product among my favourites, order it from there, take it out again. */
public class FavoriteProductTest extends OrderSetupTestBase {

    @Test
    public void aFavouriteIsListedUnderItsCategoryOrderedFromThereAndRemoved() {
        ProductListActivity menu = toMenu(0);
        tap(menu, "經典牛肉堡");
        ProductDetailActivity detail = next(menu, ProductDetailActivity.class);
        // The favourite toggle sits in the detail screen's options menu. onBackPressed returns to
        // the menu.
        shadowOf(detail).clickMenuItem(R.id.favorite);
        detail.onBackPressed();

        shadowOf(menu).clickMenuItem(R.id.favorite);
        FavoriteProductActivity favorites = next(menu, FavoriteProductActivity.class);
        // Favourites are listed under their category header, here "牛肉堡" above "經典牛肉堡".
        assertTrue(texts(favorites).containsAll(Arrays.asList("牛肉堡", "經典牛肉堡")));
        tap(favorites, "經典牛肉堡");
        ProductDetailActivity again = next(favorites, ProductDetailActivity.class);
        again.findViewById(R.id.shopping_cart).performClick();
        idle();
        // A product added from the favourites goes into the same cart kept in Preferences: barcode
        // 2001.
        assertEquals("2001", Preferences.getShoppingCartList(menu).get(0).getBarcode());
        backTo(favorites);
        // Once resumed, the favourites screen shows the cart total, 75 for this one burger.
        assertTrue(texts(favorites).contains(favorites.getString(R.string.shopping_cart_price, "75")));

        // The heart asks for confirmation. ok() confirms it, and the product then leaves the list.
        favorites.findViewById(R.id.heart).performClick();
        idle();
        ok();
        assertFalse(texts(favorites).contains("經典牛肉堡"));
    }
}
