/*
 * Puts fries in the cart from the menu, opens the cart and follows its add-on offer. It adds iced
 * tea as an add-on and checks the stored add-on list. It then checks that a second iced tea is
 * refused, because the cart holds only one item and each item allows one of each add-on.
 */
package com.telralor.mosorder.order.additional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.model.mos.AdditionalProduct;
import com.telralor.mosorder.order.OrderSetupTestBase;
import com.telralor.mosorder.order.detail.ProductDetailActivity;
import com.telralor.mosorder.order.list.ProductListActivity;
import com.telralor.mosorder.order.shoppingcart.ShoppingCartActivity;

import org.junit.Test;

import java.util.List;

/** Add an add-on product from the cart's offer, as many of each as there are items in the cart. */
public class AdditionalProductTest extends OrderSetupTestBase {

    @Test
    public void oneItemInTheCartAllowsOneOfEachAddOn() {
        ProductListActivity menu = toMenu(0);
        tab(menu, "點心飲料");
        tap(menu, "薯條");
        ProductDetailActivity fries = next(menu, ProductDetailActivity.class);
        // The detail screen's cart button adds the fries. backTo then resumes the menu, as happens
        // when the detail screen closes.
        fries.findViewById(R.id.shopping_cart).performClick();
        idle();
        backTo(menu);
        menu.findViewById(R.id.ll_shopping_cart).performClick();
        ShoppingCartActivity cart = next(menu, ShoppingCartActivity.class);

        tap(cart, "加購薯條"); // the add-on offer
        AdditionalProductActivity addOns = next(cart, AdditionalProductActivity.class);
        tap(addOns, "加購冰紅茶");
        ProductDetailActivity tea = next(addOns, ProductDetailActivity.class);
        tea.findViewById(R.id.shopping_cart).performClick();
        idle();
        // The add-on is kept in Preferences apart from the cart list: one entry, barcode 6002.
        List<AdditionalProduct> added = Preferences.getAdditionalProductList(cart);
        assertEquals(1, added.size());
        assertEquals("6002", added.get(0).getBarcode());

        // After the first tea, one cart item allows no more, so tapping the same add-on again
        // shows the limit dialog instead of opening the product.
        backTo(addOns);
        tap(addOns, "加購冰紅茶");
        assertTrue(dialogTexts().contains(addOns.getString(R.string.additional_product_limit_message)));
    }
}
