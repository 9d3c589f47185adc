package com.telralor.mosorder.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.telralor.mosorder.AppTestBase;
import com.telralor.mosorder.R;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.model.mos.OrderingCategoryInfo;
import com.telralor.mosorder.model.mos.ProductInfo;
import com.telralor.mosorder.order.list.ProductListActivity;
import com.telralor.mosorder.order.setting.OrderSettingActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Job: the catalogue the ordering screens keep on the device: stored on the first load, updated on the next, read back. */
public class CatalogueCacheTest extends AppTestBase {

    @Test
    public void theProductListStoresTheCatalogueAndUpdatesItInPlace() {
        OrderSettingActivity settings = orderAtNoonTomorrow();
        ProductListActivity list = openList(settings);

        List<String> categories = new ArrayList<>();
        for (OrderingCategoryInfo category : new DbCategoryRecords(list).getData()) categories.add(category.getTitle());
        // breakfast is not served at noon
        assertEquals("[漢堡, 點心飲料, 金幣兌換]", categories.toString());
        DbProductRecords products = new DbProductRecords(list);
        int rows = products.getCount();
        List<ProductInfo> beef = products.getData("B", "B1", "");
        assertEquals("經典牛肉堡", beef.get(0).getTitle());
        assertEquals("冰紅茶", products.getData("C", "C2", "C21").get(0).getTitle());
        assertTrue(texts(list).contains("經典牛肉堡"));

        // the menu changes; ordering again updates the stored rows instead of adding new ones
        server.world().mos.product("2001").addProperty("Title", "經典牛肉堡（新配方）");
        list = openList(settings);
        assertEquals(rows, products.getCount());
        assertEquals("經典牛肉堡（新配方）", products.getData("B", "B1", "").get(0).getTitle());
        assertTrue(texts(list).contains("經典牛肉堡（新配方）"));
    }

    /** Ordering from a store's link: pick-up at the store, then tomorrow noon from the time picker. */
    public static OrderSettingActivity orderAtNoonTomorrow() {
        MainActivity home = start(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("mosorder://app/order?method=0&storeID=S001")));
        OrderSettingActivity settings = next(home, OrderSettingActivity.class);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        settings.setTimePickerItemValue(new SimpleDateFormat("yyyy/M/d").format(tomorrow.getTime()) + "  12:00");
        return settings;
    }

    public static ProductListActivity openList(OrderSettingActivity settings) {
        tap(settings, settings.getString(R.string.orderingsetting_order));
        return next(settings, ProductListActivity.class);
    }
}
