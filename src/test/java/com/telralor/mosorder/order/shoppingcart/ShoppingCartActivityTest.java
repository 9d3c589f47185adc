/*
 * Tests the cart screen and provides the shared path the other order tests start from. openList
 * walks home, the settings screen, the store and time dialogs and the order button to the product
 * list. openCart then adds each named product through its detail screen and opens the cart. item
 * and choose find views by visible text, climbing from the matching text view to the child of a
 * list of the given type, so tests act by label instead of id. pick and item throw an
 * AssertionError that lists the screen's texts when a label is missing.
 */
package com.telralor.mosorder.order.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.telralor.mosorder.AppTestBase;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.model.mos.ShoppingInfo;
import com.telralor.mosorder.order.detail.ProductDetailActivity;
import com.telralor.mosorder.order.list.ProductListActivity;
import com.telralor.mosorder.order.send.SendOrderActivity;
import com.telralor.mosorder.order.setting.LookUpAllStoreDialogActivity;
import com.telralor.mosorder.order.setting.OrderSettingActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** Review and edit the cart. */
@Config(qualifiers = "h1600dp")
public class ShoppingCartActivityTest extends AppTestBase {

    @Test
    public void changesAnItemsOptionAndQuantityAndDeletesAnother() {
        ShoppingCartActivity cart = openCart("經典牛肉堡", "薯條");
        // Burger and fries together cost 115.
        assertTrue(texts(cart).contains(cart.getString(R.string.shopping_cart_price, "115")));

        tap(row(cart, "經典牛肉堡"), cart.getString(R.string.shopping_cart_update));
        View update = dialog().getWindow().getDecorView();
        tap(update, "加起司");
        // Cheese makes the burger 90 each. Two of them plus the 40 fries give 220, and deleting
        // the fries leaves 180.
        views(update, NumberPicker.class).get(0).setValue(2);
        ok();
        assertTrue(texts(row(cart, "經典牛肉堡")).containsAll(List.of("・加起司", cart.getString(R.string.shopping_price_outline, "90", "2"))));
        assertTrue(texts(cart).contains(cart.getString(R.string.shopping_cart_price, "220")));

        tap(row(cart, "薯條"), cart.getString(R.string.shopping_cart_delete));
        ok();
        assertTrue(texts(cart).contains(cart.getString(R.string.shopping_cart_price, "180")));
        List<ShoppingInfo> saved = Preferences.getShoppingCartList(cart);
        assertEquals(1, saved.size());
        // The chosen cheese option is saved as the line's first sub-item.
        assertEquals("9202", saved.get(0).getSubShoppingInfoList().get(0).getBarcode());
        assertEquals("2", saved.get(0).getQty());
    }

    @Test
    public void aTimeTooSoonAtCheckoutIsMovedByTheServerBeforeTheFormOpens() {
        ShoppingCartActivity cart = openCart("薯條");
        // The time openList chose, tomorrow at 12:00.
        String chosen = Preferences.getDeliverTime(cart);
        for (JsonElement setting : server.world().mos.settings) { // the store now needs two days' notice
            // The settings list is changed in place, so the server uses the new value at the next
            // checkout.
            if (setting.getAsJsonObject().get("key").getAsString().equals("0006")) setting.getAsJsonObject().addProperty("value", "2880");
        }
        tap(cart, cart.getString(R.string.shoppingcart_checkout));

        String moved = Preferences.getDeliverTime(cart);
        // A plain string comparison orders these times correctly, because the "yyyy/MM/dd HH:mm"
        // form sorts in time order.
        assertTrue(moved.compareTo(chosen) > 0);
        assertTrue(dialogTexts().contains(cart.getString(R.string.shoppingcart_a_deliver_time_msg, moved)));
        ok();
        // The cart's first text ends with the deliver time.
        assertTrue(texts(cart).get(0).endsWith(moved));
        // The moved time meets the new notice, so this checkout opens the form.
        tap(cart, cart.getString(R.string.shoppingcart_checkout));
        next(cart, SendOrderActivity.class);
    }

    /**
     * Ordering part 1's path as a user takes it: home, take-out at the first store for tomorrow noon, the product
     * list, each product's detail into the cart, then the cart.
     */
    public static ShoppingCartActivity openCart(String... products) {
        ProductListActivity list = openList();
        for (String product : products) {
            tap(list, product);
            ProductDetailActivity detail = next(list, ProductDetailActivity.class);
            tap(detail, detail.getString(R.string.productdetail_add_to_cart));
        }
        tap(list, list.getString(R.string.open_shopping_cart));
        return next(list, ShoppingCartActivity.class);
    }

    /** Home, take-out at the first store for tomorrow noon, then the product list. */
    public static ProductListActivity openList() {
        MainActivity home = start(MainActivity.class);
        tap(home, home.getString(R.string.product_list));
        OrderSettingActivity setting = next(home, OrderSettingActivity.class);
        pick(setting, setting.getString(R.string.deliver_store));
        choose(dialog().getWindow().getDecorView(), setting.getString(R.string.stores_select));
        // Peeking keeps the request intent for receiveResult below, and still leaves it for next()
        // to open.
        Intent pick = shadowOf(setting).peekNextStartedActivityForResult().intent;
        LookUpAllStoreDialogActivity stores = next(setting, LookUpAllStoreDialogActivity.class);
        NumberPicker store = views(dialog().getWindow().getDecorView(), NumberPicker.class).get(2); // city, area, store
        store.setValue(1);
        // setValue does not notify the listener, so it is called by hand with old value 0 and new
        // value 1 so the dialog records the choice.
        shadowOf(store).getOnValueChangeListener().onValueChange(store, 0, 1);
        ok();
        // Delivers the store dialog's result intent to the settings screen as RESULT_OK.
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, shadowOf(stores).getResultIntent());
        pick(setting, setting.getString(R.string.deliver_time));
        View time = dialog().getWindow().getDecorView();
        // Tab index 1 is selected before the hour and minute are set to 12:00.
        views(time, TabLayout.class).get(0).getTabAt(1).select();
        views(time, TimePicker.class).get(0).setHour(12);
        views(time, TimePicker.class).get(0).setMinute(0);
        ok();
        tap(setting, setting.getString(R.string.orderingsetting_order));
        return next(setting, ProductListActivity.class);
    }

    /** Taps the value of the form row titled title. */
    private static void pick(Activity activity, String title) {
        for (TextView view : views(activity.getWindow().getDecorView(), TextView.class)) {
            // Only a title_text view counts, so a value that happens to equal the title is
            // skipped. The click goes to the picker_text beside it under the same parent.
            if (title.contentEquals(view.getText()) && view.getId() == R.id.title_text) {
                ((View) view.getParent()).findViewById(R.id.picker_text).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + title + " in " + texts(activity));
    }

    /** The cart's row showing the product title. */
    private static View row(ShoppingCartActivity cart, String title) {
        return item(cart.getWindow().getDecorView(), title, RecyclerView.class);
    }

    /** The item (row or page) of a list of the given type under root, that shows text. */
    public static View item(View root, String text, Class<? extends ViewGroup> listType) {
        for (TextView view : views(root, TextView.class)) {
            if (!text.contentEquals(view.getText())) continue;
            View item = view;
            while (!listType.isInstance(item.getParent())) item = (View) item.getParent();
            return item;
        }
        throw new AssertionError("no " + text + " in " + texts(root));
    }

    /** Picks the row labelled label of the list (a list dialog's or a screen's) under root. */
    public static void choose(View root, String label) {
        View row = item(root, label, AdapterView.class);
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // The row's adapter position and that position's id are passed as a real tap would pass
        // them.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // Runs the work the click posted.
        idle();
    }
}
