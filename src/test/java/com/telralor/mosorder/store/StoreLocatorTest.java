/*
 * Covers store finding with the fine-location permission granted or refused. Home's store button
 * opens a map screen whose camera must sit at zoom 14 with no error dialog; its select_store menu
 * opens city, area and store pickers whose result is shown back on the map screen, where the
 * store's row offers a dial action. From the order settings, the near-store choice lists the
 * nearby stores in a number picker, saves the store that is picked and shows it on a map screen.
 * Without the permission, refusing the request shows the location error and closes the near-store
 * screen.
 */
package com.telralor.mosorder.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.NumberPicker;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.order.OrderSetupTestBase;
import com.telralor.mosorder.order.setting.LookUpNearStoreDialogActivity;
import com.telralor.mosorder.order.setting.LookUpStoreMapActivity;
import com.telralor.mosorder.order.setting.OrderSettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Find a store, near me on the map or from the city, area and store lists, and call it. */
public class StoreLocatorTest extends OrderSetupTestBase {

    @Test
    public void theMapCentresOnMeAndAStoreFromTheListsCanBeCalled() {
        // Granting fine location up front lets the map centre on the device, with no permission
        // dialog in the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.btn_store).performClick();
        SearchNearStoreActivity locator = next(home, SearchNearStoreActivity.class);
        // A one-element array so the getMapAsync lambda can hand the map out; it is filled only
        // once the looper has run.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) locator.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        idle();
        // Zoom must be exactly 14 (delta 0).
        assertEquals(14, map[0].getCameraPosition().zoom, 0);
        // No dialog showing means no error came up while the nearby stores loaded.
        assertNull(dialog()); // the stores near by came

        shadowOf(locator).clickMenuItem(R.id.select_store);
        SelectStoreActivity lists = next(locator, SelectStoreActivity.class);
        // Position 1 of the city picker; per the note, the area and store pickers then fall on 板橋區
        // and 板橋文化店.
        spin(dialog().findViewById(R.id.city_picker), 1); // 新北市, 板橋區, 板橋文化店
        ok();
        // Delivers the lists screen's result back to the map screen, which then shows the chosen
        // store's name, phone and address.
        answerTo(locator, lists);
        assertTrue(texts(locator).containsAll(Arrays.asList("板橋文化店 02-2960-0004", "新北市板橋區文化路一段188號")));
        tap(locator, "板橋文化店 02-2960-0004");
        // The store's dialog offers dialling, and tapping it starts an ACTION_DIAL intent whose
        // data is the tel: URI built from the phone number shown.
        tap(dialog().getWindow().getDecorView(), locator.getString(R.string.g_dial));
        Intent call = shadowOf(locator).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:02-2960-0004", call.getDataString());
    }

    @Test
    public void theNearestStoreIsChosenForTheOrderAndShownOnTheMap() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // toSettings opens the order settings screen, where the deliver-store row offers the
        // near-store choice.
        OrderSettingActivity setting = toSettings();
        row(setting, R.string.deliver_store);
        choose(setting.getString(R.string.orderingsetting_nearstore));
        LookUpNearStoreDialogActivity near = next(setting, LookUpNearStoreDialogActivity.class);
        NumberPicker picker = dialog().findViewById(R.id.number_picker);
        // The three nearby stores appear as city, area and store name, in exactly this order.
        assertArrayEquals(new String[]{"臺北市信義區信義松仁店", "臺北市松山區民生敦化店", "臺北市中山區南京建國店"}, picker.getDisplayedValues());

        // Looking up with the picker unmoved takes the first entry, 信義松仁店, which is saved as S003.
        tap(dialog().getWindow().getDecorView(), near.getString(R.string.lookup_store));
        answerTo(setting, near);
        assertEquals("S003", Preferences.getDeliverStoreId(setting));
        // The map screen is started by the near-store screen, not by the settings screen.
        LookUpStoreMapActivity map = next(near, LookUpStoreMapActivity.class);
        assertTrue(texts(map).contains("信義松仁店 02-2720-0003\n臺北市信義區松仁路28號"));
    }

    @Test
    public void withoutMyLocationNoStoreIsNear() {
        OrderSettingActivity setting = toSettings();
        row(setting, R.string.deliver_store);
        choose(setting.getString(R.string.orderingsetting_nearstore));
        LookUpNearStoreDialogActivity near = next(setting, LookUpNearStoreDialogActivity.class);
        // With no grant, the near-store screen first asks for fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(near).getLastRequestedPermission().requestedPermissions[0]);
        // The refusal is delivered by calling the result callback directly with PERMISSION_DENIED.
        near.onRequestPermissionsResult(99, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();

        // The location error message is shown, and confirming it finishes the screen.
        assertTrue(dialogTexts().contains(near.getString(R.string.g_e_location_message)));
        ok();
        assertTrue(near.isFinishing());
    }
}
