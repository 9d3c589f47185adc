/*
 * Tests the order-setting screen, where the method, store, time, address or table is set before
 * the menu opens. The screen is reached from home's order button, the delivery button or a link.
 * The tests act through the base class's row, choose, pickTime and answerTo helpers. They then
 * check what was saved to Preferences or the dialog that refused the order. day() builds dates in
 * the settings' yyyy/MM/dd form, relative to the day the test runs, so the expected times need no
 * fixed date.
 */
package com.telralor.mosorder.order.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.order.OrderSetupTestBase;
import com.telralor.mosorder.order.list.ProductListActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.Calendar;

/** Set up an order (method, store, time, address, table), from home's order button, the delivery button or a link. */
public class OrderSettingTest extends OrderSetupTestBase {

    @Test
    public void takeOutAtAStoreFromTheListAtAChosenTimeOpensTheMenu() {
        // The store at index 0 is chosen, with the time tomorrow at 12:30.
        ProductListActivity menu = toMenu(0);

        assertEquals("1", Preferences.getDeliverType(menu));
        assertEquals("南京建國店", Preferences.getDeliverStoreName(menu));
        assertEquals(day(1) + " 12:30", Preferences.getDeliverTime(menu));
        // the server's menu at 12:30: no breakfast
        assertTrue(texts(menu).contains("漢堡"));
        // The menu depends on the chosen time: the server offers no breakfast at 12:30.
        assertFalse(texts(menu).contains("早餐"));
    }

    @Test
    public void deliveryToANewAddressGetsTheStoreThatDeliversThere() {
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.btn_delivery).performClick();
        // The delivery button starts an intent rather than a class. resolveActivity checks that
        // the app routes it to the settings screen, and the test then starts that screen itself,
        // since Robolectric launches nothing on its own.
        Intent link = shadowOf(home).getNextStartedActivity();
        ResolveInfo handler = home.getPackageManager().resolveActivity(link, 0);
        assertEquals(OrderSettingActivity.class.getName(), handler.activityInfo.name);
        OrderSettingActivity setting = start(OrderSettingActivity.class, link);
        assertTrue(texts(setting).contains(setting.getString(R.string.deliver_service)));

        row(setting, R.string.deliver_address);
        OrderAddressActivity address = next(setting, OrderAddressActivity.class);
        // Field 2 takes the house number "120", which reappears in the full address checked below.
        type(address, 2, "120");
        address.findViewById(R.id.bottom_bar).performClick();
        // Hands the address screen's result back to the settings screen.
        answerTo(setting, address);
        assertTrue(texts(setting).toString(), texts(setting).contains("臺北市中山區南京東路二段120號"));
        row(setting, R.string.deliver_time);
        pickTime(1, 12, 30);
        tap(setting, setting.getString(R.string.orderingsetting_order));

        ProductListActivity menu = next(setting, ProductListActivity.class);
        // Delivery is saved as type "6", with the store the server finds for that address.
        assertEquals("6", Preferences.getDeliverType(menu));
        assertEquals("S001", Preferences.getDeliverStoreId(menu));
    }

    @Test
    public void aScannedTableIsOrderedAtNow() {
        // a table is ordered at once, so the stores are open whatever the hour the test runs at
        for (JsonElement store : (JsonArray) ReflectionHelpers.getField(server.world().mos, "stores")) {
            // LocalTime.MIN and MAX print as "00:00" and "23:59:59.999999999", spanning the whole
            // day.
            store.getAsJsonObject().addProperty("Open", LocalTime.MIN.toString());
            store.getAsJsonObject().addProperty("Close", LocalTime.MAX.toString());
        }
        OrderSettingActivity setting = toSettings();
        row(setting, R.string.orderingsetting_method);
        choose(setting.getString(R.string.deliver_table));

        TableScanActivity scanner = next(setting, TableScanActivity.class);
        // The scanned text carries store id, table number and store name as query parameters. The
        // nulls are the raw bytes and result points, which the scanner does not need here.
        scanner.handleResult(new Result("https://order.example.com/table?storeID=S001&tableNumber=12&storeName=南京建國店",
                null, null, BarcodeFormat.QR_CODE));
        // Lets the scanner's confirm dialog appear.
        idle();
        assertTrue(dialogTexts().contains(setting.getString(R.string.tableorderscan_a_msg, "南京建國店", "12")));
        ok();
        answerTo(setting, scanner);
        assertTrue(texts(setting).contains(setting.getString(R.string.orderingsetting_table, "南京建國店", "12")));
        tap(setting, setting.getString(R.string.orderingsetting_order));

        ProductListActivity menu = next(setting, ProductListActivity.class);
        // A table order is saved as type "8" with its table number.
        assertEquals("8", Preferences.getDeliverType(menu));
        assertEquals("12", Preferences.getTableOrder(menu));
    }

    @Test
    public void aTableLinkOpensTheSettingsAtThatTable() {
        // The link carries the same query parameters as the scanned table code; home forwards it
        // to the settings screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mosorder://app/table?storeID=S001&tableNumber=7&storeName=南京建國店"));
        MainActivity home = start(MainActivity.class, link);
        OrderSettingActivity setting = next(home, OrderSettingActivity.class);
        assertTrue(texts(setting).contains(setting.getString(R.string.orderingsetting_table, "南京建國店", "7")));
    }

    @Test
    public void orderingNeedsAStoreAndATime() {
        OrderSettingActivity setting = toSettings();
        // With neither store nor time chosen, the store is reported first.
        tap(setting, setting.getString(R.string.orderingsetting_order));
        assertTrue(dialogTexts().contains(setting.getString(R.string.orderingsetting_a_nostore_msg)));
        ok();

        row(setting, R.string.deliver_store);
        choose(setting.getString(R.string.stores_select));
        LookUpAllStoreDialogActivity stores = next(setting, LookUpAllStoreDialogActivity.class);
        // The store dialog is closed with its placeholder still selected, so no store id is saved
        // and "" remains.
        ok(); // still "請選擇門市"
        answerTo(setting, stores);
        assertTrue(dialogTexts().contains(setting.getString(R.string.orderingsetting_a_nostore_msg)));
        ok();
        assertEquals("", Preferences.getDeliverStoreId(setting));
        row(setting, R.string.deliver_store);
        choose(setting.getString(R.string.stores_select));
        stores = next(setting, LookUpAllStoreDialogActivity.class);
        // Looking up with no store entered must also leave the store unset.
        tap(dialog().getWindow().getDecorView(), stores.getString(R.string.lookup_store)); // no store to look up
        answerTo(setting, stores);
        assertTrue(dialogTexts().contains(setting.getString(R.string.orderingsetting_a_nostore_msg)));
        ok();
        assertEquals("", Preferences.getDeliverStoreId(setting));

        // With a store but still no time, ordering is refused and no screen is started.
        chooseStore(setting, 0);
        tap(setting, setting.getString(R.string.orderingsetting_order));
        assertTrue(dialogTexts().contains(setting.getString(R.string.orderingsetting_a_notime_msg)));
        assertNull(shadowOf(setting).getNextStartedActivity());
    }

    @Test
    public void aStoreThatLacksTheLinkedMethodIsRefusedWithTheServersMessage() {
        // The link's method 3 shows as the lane option. The server refuses it for this store, and
        // its own message text is shown unchanged.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mosorder://app/order?method=3&storeID=S001&storeName=南京建國店"));
        MainActivity home = start(MainActivity.class, link);
        OrderSettingActivity setting = next(home, OrderSettingActivity.class);
        assertTrue(texts(setting).contains(setting.getString(R.string.deliver_lane)));
        row(setting, R.string.deliver_time);
        pickTime(1, 12, 30);
        tap(setting, setting.getString(R.string.orderingsetting_order));

        assertTrue(dialogTexts().contains("南京建國店未提供此取餐方式"));
        assertNull(shadowOf(setting).getNextStartedActivity());
    }

    @Test
    public void aTimeOutsideTheStoresHoursMovesToItsNextOpening() {
        OrderSettingActivity setting = toSettings();
        chooseStore(setting, 2); // 信義松仁店, 07:00～21:30
        row(setting, R.string.deliver_time);
        // 21:45 is after the 21:30 closing, so the server moves the order to the store's next
        // opening, 07:00 the day after, which is day(2).
        pickTime(1, 21, 45);
        tap(setting, setting.getString(R.string.orderingsetting_order));

        String moved = day(2) + " 07:00";
        assertTrue(dialogTexts().contains(setting.getString(R.string.orderingsetting_a_time_changed_msg, moved)));
        ok();
        assertTrue(texts(setting).contains(moved));
        assertNull(shadowOf(setting).getNextStartedActivity());
    }

    /** The date days from today, as the settings keep it. */
    private static String day(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        // The format follows the default locale, as the app's own saved dates are compared against
        // it.
        return new SimpleDateFormat("yyyy/MM/dd").format(calendar.getTime());
    }
}
