/*
 * Each test takes out an order at a store of one area (tomorrow 12:30) through OrderSetupTestBase,
 * which leads to the menu. From there it browses categories and works the product detail screen.
 * The tests check what reaches the cart in Preferences, the totals shown, and what a store or a
 * guest may not order.
 */
package com.telralor.mosorder.order.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.model.mos.ShoppingInfo;
import com.telralor.mosorder.order.OrderSetupTestBase;
import com.telralor.mosorder.order.detail.ProductDetailActivity;
import com.telralor.mosorder.order.send.PayMemberLoginActivity;

import org.junit.Test;

import java.util.List;

/** Browse the menu by category and put a product, with its options and side meals, into the cart. */
public class ProductListTest extends OrderSetupTestBase {

    @Test
    public void aSetMealWithAnotherSideTwiceGoesIntoTheCartAtTheServersTotal() {
        ProductListActivity menu = toMenu(0);
        tab(menu, "漢堡");
        // Choosing the 漢堡 tab asks for a sub category. ok() keeps the preselected 牛肉堡.
        ok(); // the sub category: 牛肉堡
        tap(menu, "牛肉堡套餐");

        ProductDetailActivity detail = next(menu, ProductDetailActivity.class);
        tap(detail.findViewById(R.id.sideChangeFormView), "套餐薯條");
        // Each side-change label carries its extra price, formatted with R.string.pricing, so the
        // label must match exactly.
        choose("套餐洋蔥圈 " + detail.getString(R.string.pricing, "10"));
        detail.findViewById(R.id.amountLayout).performClick();
        idle();
        // Two sets with onion rings come to 270 as the server prices them, shown on the detail
        // screen and then on the menu.
        spin(dialog().findViewById(R.id.number_picker), 2);
        ok();
        assertTrue(texts(detail).contains(detail.getString(R.string.shopping_cart_price, "270")));
        detail.findViewById(R.id.shopping_cart).performClick();
        idle();

        List<ShoppingInfo> cart = Preferences.getShoppingCartList(menu);
        assertEquals(1, cart.size());
        assertEquals("2", cart.get(0).getQty());
        // The changed side is stored on the cart item: onion rings, barcode 5002, not the set's
        // fries.
        assertEquals("5002", cart.get(0).getSideMealList().get(0).getBarcode());
        backTo(menu);
        assertTrue(texts(menu).contains(menu.getString(R.string.shopping_cart_price, "270")));
    }

    @Test
    public void aStoreWithoutOnlinePaymentOffersNoGoldAndItsSoldOutProductCantBeAdded() {
        // Area 2's first store does not take online payment, so the gold tab is refused with a
        // dialog.
        ProductListActivity menu = toMenu(2); // 信義松仁店
        tab(menu, "金幣兌換");
        assertTrue(dialogTexts().contains(menu.getString(R.string.productlist_a_nosupportgold_msg)));
        ok();

        tab(menu, "漢堡");
        tab(menu, "漢堡");
        // Sub category 1 is 米漢堡, where the sold-out product is listed.
        spin(dialog().findViewById(R.id.sub_category_picker), 1); // 米漢堡
        ok();
        tap(menu, "燒肉米漢堡");
        ProductDetailActivity detail = next(menu, ProductDetailActivity.class);
        assertTrue(texts(detail).contains(detail.getString(R.string.out_of_stock)));
        // A sold-out product shows the out-of-stock text and hides the cart button.
        assertFalse(detail.findViewById(R.id.shopping_cart).isShown());
    }

    @Test
    public void aGoldProductAsksAGuestToLogInFirst() {
        // No login here, so the gold product sends the guest to the login screen, and nothing
        // enters the cart.
        ProductListActivity menu = toMenu(0);
        tab(menu, "金幣兌換");
        tap(menu, "金幣薯條");
        ProductDetailActivity detail = next(menu, ProductDetailActivity.class);
        detail.findViewById(R.id.shopping_cart).performClick();
        idle();
        next(detail, PayMemberLoginActivity.class);
        assertTrue(Preferences.getShoppingCartList(menu).isEmpty());
    }
}
