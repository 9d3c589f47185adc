/*
 * Opens the search screen from the menu's options and searches by keyword through the keyboard's
 * search action. It orders a found product into the cart, then checks the empty result text. Going
 * back hands the search screen's result to the menu, which then changes its selected category tab.
 */
package com.telralor.mosorder.order.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.model.mos.ShoppingInfo;
import com.telralor.mosorder.order.OrderSetupTestBase;
import com.telralor.mosorder.order.detail.ProductDetailActivity;
import com.telralor.mosorder.order.list.ProductListActivity;

import org.junit.Test;

/** Search the menu by keyword, then order what was found. */
public class SearchProductTest extends OrderSetupTestBase {

    @Test
    public void aKeywordFindsTheProductInItsCategoryAndItGoesIntoTheCart() {
        ProductListActivity menu = toMenu(0);
        shadowOf(menu).clickMenuItem(R.id.search);
        SearchProductActivity search = next(menu, SearchProductActivity.class);
        EditText keyword = search.findViewById(R.id.keyword);
        keyword.setText("紅茶");
        // Sends the search action as the keyboard's search key would. idle() lets the results
        // load.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertTrue(texts(search).contains("冰紅茶"));
        assertFalse(texts(search).contains("薯條"));

        // Results are grouped under category tabs, so the tea is tapped inside its category.
        tab(search, "點心飲料");
        tap(search, "冰紅茶");
        ProductDetailActivity detail = next(search, ProductDetailActivity.class);
        detail.findViewById(R.id.shopping_cart).performClick();
        idle();
        ShoppingInfo item = Preferences.getShoppingCartList(search).get(0);
        assertEquals("3101", item.getBarcode());
        // The cart entry keeps the sub id of the found product, C2, along with its barcode.
        assertEquals("C2", item.getSubId());

        // a keyword that finds nothing shows the empty text alone
        keyword.setText("披薩");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertFalse(texts(search).contains("冰紅茶"));
        assertTrue(texts(search).contains(search.getString(R.string.e_category_empty_data_message)));

        search.onBackPressed();
        // The result set on back is passed to the menu by hand, after which the menu shows tab
        // position 1.
        answerTo(menu, search);
        assertEquals(1, ((TabLayout) menu.findViewById(R.id.sliding_tabs)).getSelectedTabPosition());
    }
}
