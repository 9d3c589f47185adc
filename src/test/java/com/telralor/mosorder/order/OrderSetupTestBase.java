package com.telralor.mosorder.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.tabs.TabLayout;
import com.telralor.mosorder.AppTestBase;
import com.telralor.mosorder.R;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.order.list.ProductListActivity;
import com.telralor.mosorder.order.setting.LookUpAllStoreDialogActivity;
import com.telralor.mosorder.order.setting.OrderSettingActivity;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The ordering tests' moves beyond AppTestBase's: form rows, list dialogs, wheels, results, the time, coming back. */
public abstract class OrderSetupTestBase extends AppTestBase {

    /** Home's order button: the order settings. */
    protected static OrderSettingActivity toSettings() {
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.btn_order_meal).performClick();
        return next(home, OrderSettingActivity.class);
    }

    /** From the store lists: the first store of the area (臺北市: 0 中山區, 1 松山區, 2 信義區). */
    protected static void chooseStore(OrderSettingActivity setting, int area) {
        row(setting, R.string.deliver_store);
        choose(setting.getString(R.string.stores_select));
        LookUpAllStoreDialogActivity stores = next(setting, LookUpAllStoreDialogActivity.class);
        spin(dialog().findViewById(R.id.area_picker), area);
        spin(dialog().findViewById(R.id.store_picker), 1);
        ok();
        answerTo(setting, stores);
    }

    /** Take-out at the first store of the area, tomorrow 12:30: the menu. */
    protected static ProductListActivity toMenu(int area) {
        OrderSettingActivity setting = toSettings();
        chooseStore(setting, area);
        row(setting, R.string.deliver_time);
        pickTime(1, 12, 30);
        tap(setting, setting.getString(R.string.orderingsetting_order));
        return next(setting, ProductListActivity.class);
    }

    /** Taps the value of the form row with that title. */
    protected static void row(Activity activity, int title) {
        for (TextView view : views(activity.getWindow().getDecorView(), TextView.class)) {
            if (view.getId() == R.id.title_text && activity.getString(title).contentEquals(view.getText())) {
                ((View) view.getParent()).findViewById(R.id.picker_text).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + activity.getString(title) + " in " + texts(activity));
    }

    /** Chooses the item with that label in the list dialog showing. */
    protected static void choose(String label) {
        ListView list = ((AlertDialog) dialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + label + " in " + dialogTexts());
    }

    /** Turns a wheel to a value, as a finger does. */
    protected static void spin(NumberPicker picker, int value) {
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    /** The screen started for a result, finished, gives it back to its caller. */
    protected static void answerTo(Activity caller, Activity callee) {
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    /** The screen shows again once the one above it has finished. */
    protected static void backTo(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        idle();
    }

    /** Taps the tab with that label (a tab handles its own click, which tap() does not find). */
    protected static void tab(Activity activity, String label) {
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (label.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).view.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no tab " + label);
    }

    /** In the time dialog showing: the day tab (0 today), then the time. */
    protected static void pickTime(int day, int hour, int minute) {
        AlertDialog dialog = (AlertDialog) dialog();
        ((TabLayout) dialog.findViewById(R.id.sliding_tabs)).getTabAt(day).select();
        TimePicker picker = dialog.findViewById(R.id.timePicker);
        picker.setHour(hour);
        picker.setMinute(minute);
        ok();
    }
}
