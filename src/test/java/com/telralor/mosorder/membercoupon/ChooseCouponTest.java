/*
 * Drives the two coupon pickers against coupons given to the member through the test server. The
 * order-settings picker hands back the chosen voucher codes as a JSON list in its activity result.
 * The cart picker writes the coupon's product into the stored cart and then finishes. Each test
 * gives coupons, logs in and walks the screens with the inherited tap, next and answerTo helpers.
 * orderSetUp stores the order setting before it starts the cart.
 */
package com.telralor.mosorder.membercoupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.model.mos.ShoppingInfo;
import com.telralor.mosorder.order.OrderSetupTestBase;
import com.telralor.mosorder.order.setting.OrderSettingActivity;
import com.telralor.mosorder.order.shoppingcart.ShoppingCartActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

/** Job: choose coupons for an order (from the order settings and back to them), and for the shopping cart. */
public class ChooseCouponTest extends OrderSetupTestBase {

    @Test
    public void couponsChosenForAnOrderFromItsSettingsGoBackWithThoseAlreadyChosen() {
        server.world().mos.giveCoupon("M000001", "薯條兌換券", "3001", 30);
        server.world().mos.giveCoupon("M000001", "經典牛肉堡兌換券", "2001", 30);
        OrderSettingActivity guest = toSettings();
        // A guest's settings screen has no coupon row, so the row only appears after login.
        assertFalse(texts(guest).contains(guest.getString(R.string.shoppingcart_coupon)));
        login();
        OrderSettingActivity setting = toSettings();
        row(setting, R.string.shoppingcart_coupon);
        ChooseCouponActivity first = next(setting, ChooseCouponActivity.class);
        shadowOf((ListView) first.findViewById(R.id.view_list)).performItemClick(0);
        tap(first, first.getString(R.string.g_ok));
        // answerTo delivers the first picker's result to the settings screen, so the next picker
        // opens with item 0 already chosen.
        answerTo(setting, first);

        row(setting, R.string.shoppingcart_coupon);
        ChooseCouponActivity choose = next(setting, ChooseCouponActivity.class);
        shadowOf((ListView) choose.findViewById(R.id.view_list)).performItemClick(1);
        tap(choose, choose.getString(R.string.g_ok));

        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // The extra is a JSON array of strings; the TypeToken keeps the List<String> element type
        // that erasure would drop.
        List<String> chosen = new Gson().fromJson(shadowOf(choose).getResultIntent().getStringExtra("coupon_list"),
                new TypeToken<List<String>>() {}.getType());
        // Only item 1 was clicked here, yet both codes come back with the earlier one first, so
        // the picker adds to the earlier choice rather than replacing it.
        assertEquals(Arrays.asList("EVM000001001", "EVM000001002"), chosen);
        answerTo(setting, choose);
        // Two chosen coupons show as the voucher tip formatted with "2".
        assertTrue(texts(setting).contains(setting.getString(R.string.orderingsetting_voucher_tips, "2")));
    }

    @Test
    public void aCouponChosenInTheCartAddsItsProductOnceAndLeavesTheList() {
        server.world().mos.giveCoupon("M000001", "薯條兌換券", "3001", 30);
        server.world().mos.giveCoupon("M000001", "經典牛肉堡兌換券", "2001", 30);
        login();
        ShoppingCartActivity cart = orderSetUp();
        tap(cart, cart.getString(R.string.shoppingcart_coupon));
        CartChooseCouponActivity choose = next(cart, CartChooseCouponActivity.class);
        shadowOf((ListView) choose.findViewById(R.id.view_list)).performItemClick(0);
        tap(choose, choose.getString(R.string.g_ok));

        assertTrue(choose.isFinishing());
        List<ShoppingInfo> items = Preferences.getShoppingCartList(choose);
        assertEquals(1, items.size());
        // The single cart line carries the first coupon's voucher code and the product code 3001
        // it was given with.
        assertEquals("EVM000001001", items.get(0).getVoucherCode());
        assertEquals("3001", items.get(0).getBarcode());
        tap(cart, cart.getString(R.string.shoppingcart_coupon));
        CartChooseCouponActivity again = next(cart, CartChooseCouponActivity.class);
        // Two coupons were given and one went into the cart, so a fresh picker lists 1.
        assertEquals(1, ((ListView) again.findViewById(R.id.view_list)).getAdapter().getCount());
    }

    @Test
    public void aCouponRefusedForTheOrderSettingKeepsTheCartAndSaysWhy() {
        server.world().mos.giveCoupon("M000001", "薯條兌換券", "3001", 30);
        login();
        ShoppingCartActivity cart = orderSetUp();
        Preferences.saveDeliverType(cart, "3"); // a way of ordering the store lacks
        tap(cart, cart.getString(R.string.shoppingcart_coupon));
        CartChooseCouponActivity choose = next(cart, CartChooseCouponActivity.class);
        shadowOf((ListView) choose.findViewById(R.id.view_list)).performItemClick(0);
        tap(choose, choose.getString(R.string.g_ok));

        // With a delivery type the store refuses, the refusal shows in a dialog and the picker
        // stays open for another choice.
        assertTrue(dialogTexts().contains("南京建國店未提供此取餐方式"));
        assertFalse(choose.isFinishing());
    }

    /** The order setting stored: take-out at a store, tomorrow noon. */
    private static ShoppingCartActivity orderSetUp() {
        // Preferences are written through the application context, so they are in place before the
        // cart activity exists.
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        Preferences.saveDeliverType(app, "1");
        Preferences.saveDeliverStoreId(app, "S001");
        // LocalDate prints yyyy-MM-dd, and swapping the dashes gives yyyy/MM/dd before " 12:00" is
        // appended; a day ahead keeps the time after now at whatever hour the test runs.
        Preferences.saveDeliverTime(app, LocalDate.now().plusDays(1).toString().replace('-', '/') + " 12:00");
        return start(ShoppingCartActivity.class);
    }
}
