/*
 * Shows a dialog of three linked wheel pickers (city, area and store) built from a store hierarchy
 * passed in as JSON, and returns the chosen store to the caller through the activity result.
 * onCreate runs getData, initValue and initPickers in that order, because each step reads what the
 * one before it filled: first the parsed list, then the name arrays and maps, then the pickers.
 * The picker listeners keep currentCity, currentArea and currentStore in step with the wheels.
 * Both dialog buttons read those indices to find the selected StoreInfo. The activity only hosts
 * the dialog and finishes once the dialog is confirmed or cancelled.
 */
package com.telralor.mosorder.order.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telralor.mosorder.R;
import com.telralor.mosorder.SpiceActivity;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.mos.StoreAreaInfo;
import com.telralor.mosorder.model.mos.StoreCityInfo;
import com.telralor.mosorder.model.mos.StoreInfo;
import com.wishmobile.wmacommonkit.common.WMAUtility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LookUpAllStoreDialogActivity extends SpiceActivity {

    private static final String TAG = "AllStore";

    /**
     * Intent extra keys: the first one carries the JSON input, and the others name the fields of
     * the result Intent.
     */
    public static final String ALL_STORE_INFO_LIST = "allStoreInfoList";
    public static final String STORE_ID = "store_id";
    public static final String STORE_NAME = "store_name";
    public static final String STORE_ADDR = "store_addr";
    public static final String STORE_TEL = "store_tel";
    public static final String CITY_AREA = "city_area";
    public static final String STORE_LAT = "store_lat";
    public static final String STORE_LNG = "store_lng";

    @BindView(R.id.city_picker)
    NumberPicker cityPicker;
    @BindView(R.id.area_picker)
    NumberPicker areaPicker;
    @BindView(R.id.store_picker)
    NumberPicker storePicker;

    private List<StoreCityInfo> allStoreInfoList;
    /**
     * initValue replaces this with the titles of the cities that have at least one area, so its
     * length sets the range of the city picker.
     */
    private static String[] city = new String[100];
    /**
     * These are wheel positions. currentStore counts the placeholder at position 0, so it is not
     * an index into a store list until the buttons shift it.
     */
    private int currentCity = 0, currentArea = 0, currentStore = 0;
    /**
     * City titles in picker order, leaving out cities that have no areas. cityMap maps each kept
     * title to its area list, and the buttons use it to reach the StoreInfo objects behind the
     * selected names.
     */
    List<String> cityTitleList = new ArrayList<>();
    Map<String, List<StoreAreaInfo>> cityMap = new HashMap<>();
    Map<List<StoreAreaInfo>, List<StoreInfo>> areaMap = new HashMap<>();
    List<StoreAreaInfo> areaInfoList = new ArrayList<>();
    List<StoreInfo> storeInfoList = new ArrayList<>();
    /**
     * Area names for each city, indexed by city picker position. Slots that initValue does not
     * fill stay as arrays of nulls.
     */
    final String[][] areas = new String[100][100];
    // Store names per city and area; index 0 of each list is the "select store" placeholder
    final String[][][] stores = new String[100][100][100];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent because it becomes the dialog's content view,
        // and the pickers are bound to this view rather than to the activity window.
        View view = layoutInflater.inflate(R.layout.activity_dialog_look_up_all_store, null);
        ButterKnife.bind(this, view);

        // The order matters: initValue needs the parsed list, and initPickers needs the arrays
        // that initValue fills.
        getData();
        initValue();
        initPickers();

        // The dialog is built and shown only when WMAUtility.isInvalidContext returns false for
        // this activity.
        if (!WMAUtility.isInvalidContext(this)) {
            AlertDialog alertDialog = Utility.getBaseThemeDialogBuilder(this)
                    .setTitle(R.string.deliver_store)
                    .setView(view)
                    .setPositiveButton(R.string.g_ok, (dialog, which) -> {
                Log.d(TAG, "P city:" + city[currentCity] + ", area:" + areas[currentCity][currentArea] + ", store:" + stores[currentCity][currentArea][currentStore]);
                // Gets the selected area's StoreInfo list through cityMap. It is the same list
                // initValue used to build the store names, so name positions and list positions
                // line up.
                List<StoreInfo> storeInfoList = cityMap.get(cityTitleList.get(currentCity)).get(currentArea).getStoreInfoList();

                Intent intent = new Intent();
                // Position 0 is the placeholder. Choosing it returns RESULT_OK with only
                // STORE_NAME set, holding the placeholder text, which lets the caller tell that no
                // store was picked.
                if (stores[currentCity][currentArea][currentStore].equals(getString(R.string.orderingsetting_selectstore))) {
                    intent.putExtra(STORE_NAME, getString(R.string.orderingsetting_selectstore));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    return;
                } else {
                    // The labels are shifted by one because of the placeholder, so the decrement
                    // turns the picker position into a list index; for example, position 3 reads
                    // storeInfoList.get(2). currentStore keeps the decremented value for the
                    // lookups below.
                    intent.putExtra(STORE_NAME, storeInfoList.get(--currentStore).getTitle());
                }
                intent.putExtra(STORE_ID, storeInfoList.get(currentStore).getId());
                // The city and area titles are joined with no separator.
                intent.putExtra(CITY_AREA, city[currentCity] + areas[currentCity][currentArea]);
                intent.putExtra(STORE_ADDR, storeInfoList.get(currentStore).getAddr());
                intent.putExtra(STORE_TEL, storeInfoList.get(currentStore).getTel());
                intent.putExtra(STORE_LAT, storeInfoList.get(currentStore).getLat());
                intent.putExtra(STORE_LNG, storeInfoList.get(currentStore).getLng());
                setResult(Activity.RESULT_OK, intent);

                finish();
            })
                    .setNegativeButton(R.string.lookup_store, (dialog, which) -> {
                // Does the same lookup as the OK button, but this button also opens the selected
                // store on a map before returning the same extras.
                Log.d(TAG, "N city:" + city[currentCity] + ", area:" + areas[currentCity][currentArea] + ", store:" + stores[currentCity][currentArea][currentStore]);
                List<StoreInfo> storeInfoList = cityMap.get(cityTitleList.get(currentCity)).get(currentArea).getStoreInfoList();

                Intent intent = new Intent();
                if (stores[currentCity][currentArea][currentStore].equals(getString(R.string.orderingsetting_selectstore))) {
                    intent.putExtra(STORE_NAME, getString(R.string.orderingsetting_selectstore));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    return;
                } else {
                    intent.putExtra(STORE_NAME, storeInfoList.get(--currentStore).getTitle());
                }
                Log.d(TAG, "storeId:" + storeInfoList.get(currentStore).getId());
                // The parts are joined with commas, and then every comma is removed before the
                // address is passed on. The map screen therefore gets city, area and address run
                // together, and any comma inside the address itself is removed as well.
                String storeAddr =
                        city[currentCity] + "," +
                                areas[currentCity][currentArea] + "," +
                                storeInfoList.get(currentStore).getAddr();
                // The map activity is started from here. This activity still sets its result and
                // finishes afterwards, so the caller receives the selection too.
                LookUpStoreMapActivity.launch(this,
                        storeInfoList.get(currentStore).getTitle(),
                        storeInfoList.get(currentStore).getTel(),
                        storeAddr.replace(",", ""),
                        storeInfoList.get(currentStore).getLat(),
                        storeInfoList.get(currentStore).getLng());
                intent.putExtra(CITY_AREA, city[currentCity] + areas[currentCity][currentArea]);
                intent.putExtra(STORE_ID, storeInfoList.get(currentStore).getId());
                intent.putExtra(STORE_NAME, storeInfoList.get(currentStore).getTitle());
                intent.putExtra(STORE_ADDR, storeInfoList.get(currentStore).getAddr());
                intent.putExtra(STORE_TEL, storeInfoList.get(currentStore).getTel());
                intent.putExtra(STORE_LAT, storeInfoList.get(currentStore).getLat());
                intent.putExtra(STORE_LNG, storeInfoList.get(currentStore).getLng());
                setResult(Activity.RESULT_OK, intent);

                finish();
            })
                    .setOnCancelListener(dialog -> finish())
                    .create();

            alertDialog.setCanceledOnTouchOutside(true);

            alertDialog.show();
        }
    }

    protected void getData() {
        if (getIntent() == null) {
            finish();
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // StoreCityInfo objects rather than generic maps.
        Type type = new TypeToken<List<StoreCityInfo>>() {
        }.getType();
        // Reads the JSON that launch wrote under ALL_STORE_INFO_LIST.
        allStoreInfoList = new Gson().fromJson(getIntent().getStringExtra(ALL_STORE_INFO_LIST), type);
        Log.d(TAG, "allStoreInfoList:" + new Gson().toJson(allStoreInfoList));
    }

    /**
     * Fills arrays indexed to match the pickers: city i, area j shown in them become areas[i][j] and
     * stores[i][j], so picker positions index straight into them.
     */
    private void initValue() {
        if (!allStoreInfoList.isEmpty()) {
            for (int i = 0; i < allStoreInfoList.size(); i++) {
                List<StoreAreaInfo> storeAreaInfoList = allStoreInfoList.get(i).getStoreAreaInfoList();
                // Cities with no areas are skipped here. This keeps picker index i counting only
                // the kept cities, so cityTitleList, city and areas[i] stay aligned.
                if (storeAreaInfoList.isEmpty()) {
                    continue;
                }
                cityTitleList.add(allStoreInfoList.get(i).getTitle());
                cityMap.put(allStoreInfoList.get(i).getTitle(), storeAreaInfoList);
                for (int j = 0; j < storeAreaInfoList.size(); j++) {
                    areaMap.put(storeAreaInfoList, storeAreaInfoList.get(j).getStoreInfoList());
                }
            }
        }
        city = cityTitleList.toArray(new String[cityTitleList.size()]);
        for (int i = 0; i < cityTitleList.size(); i++) {
            areaInfoList = cityMap.get(cityTitleList.get(i));
            List<String> areasList = new ArrayList<>();
            for (int j = 0; j < areaInfoList.size(); j++) {
                areasList.add(areaInfoList.get(j).getTitle());
                storeInfoList = areaInfoList.get(j).getStoreInfoList();
                List<String> storesList = new ArrayList<>();
                // The placeholder always goes first, so every stores[i][j] built here has at least
                // one entry and the store picker's maximum never drops below 0.
                storesList.add(getString(R.string.orderingsetting_selectstore));
                for (int k = 0; k < storeInfoList.size(); k++) {
                    storesList.add(storeInfoList.get(k).getTitle());
                }
                if (!storesList.isEmpty()) {
                    stores[i][j] = storesList.toArray(new String[storesList.size()]);
                }
            }
            if (!areasList.isEmpty()) {
                areas[i] = areasList.toArray(new String[areasList.size()]);
            }
        }
    }

    private void initPickers() {
        // When there are no cities, the pickers keep their layout defaults and no listeners are
        // set.
        if (city.length == 0) {
            return;
        }
        cityPicker.setDisplayedValues(city);
        cityPicker.setMinValue(0);
        cityPicker.setMaxValue(city.length - 1);
        cityPicker.setValue(0);
        cityPicker.setWrapSelectorWheel(false);
        // Changing the city resets both lower wheels to their first entry. The store wheel is
        // reset here too, because calling setValue on the area picker from code does not fire the
        // area listener.
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The displayed values are cleared before the range changes, so the old labels
                // never have to cover the new range. The new labels are set once min and max are
                // in place.
                areaPicker.setDisplayedValues(null);
                areaPicker.setMinValue(0);
                areaPicker.setMaxValue(areas[newVal].length - 1);
                areaPicker.setDisplayedValues(areas[newVal]);
                areaPicker.setValue(0);
                areaPicker.setWrapSelectorWheel(false);

                areaPicker.requestLayout();

                // currentCity has to be updated here because the area listener reads it later to
                // choose the store names.
                currentCity = newVal;
                currentArea = 0;

                storePicker.setDisplayedValues(null);
                storePicker.setMinValue(0);
                storePicker.setMaxValue(stores[currentCity][currentArea].length - 1);
                storePicker.setDisplayedValues(stores[currentCity][currentArea]);
                storePicker.setValue(0);
                storePicker.setWrapSelectorWheel(false);

                storePicker.requestLayout();

                currentStore = 0;
            }
        });

        // The initial area wheel shows the areas of city 0 at position 0.
        if (areas[currentCity].length == 0) {
            return;
        }
        areaPicker.setDisplayedValues(areas[currentCity]);
        areaPicker.setMinValue(0);
        areaPicker.setMaxValue(areas[currentCity].length - 1);
        areaPicker.setValue(currentArea);
        areaPicker.setWrapSelectorWheel(false);
        areaPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                storePicker.setDisplayedValues(null);
                storePicker.setMinValue(0);
                storePicker.setMaxValue(stores[currentCity][newVal].length - 1);
                storePicker.setDisplayedValues(stores[currentCity][newVal]);
                storePicker.setValue(0);
                storePicker.setWrapSelectorWheel(false);

                storePicker.requestLayout();

                currentArea = newVal;
                currentStore = 0;
            }
        });

        if (stores[currentCity][currentArea].length == 0) {
            return;
        }
        storePicker.setDisplayedValues(stores[currentCity][currentArea]);
        storePicker.setMinValue(0);
        storePicker.setMaxValue(stores[currentCity][currentArea].length - 1);
        storePicker.setValue(currentStore);
        storePicker.setWrapSelectorWheel(false);
        // The store wheel only records its position; the button handlers turn that position into a
        // list index.
        storePicker.setOnValueChangedListener((picker, oldVal, newVal) -> currentStore = newVal);

    }

    /**
     * Sends the list as a JSON String extra and starts the dialog with request code 2. The chosen
     * store comes back to the caller's onActivityResult.
     */
    public static void launch(Activity activity, List<StoreCityInfo> mAllStoreInfoList) {
        Intent intent = new Intent(activity, LookUpAllStoreDialogActivity.class);
        intent.putExtra(ALL_STORE_INFO_LIST, new Gson().toJson(mAllStoreInfoList));
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Works the same way, but the caller chooses the request code, which decides how the result is
     * matched in onActivityResult.
     */
    public static void launch(Activity activity, List<StoreCityInfo> mAllStoreInfoList, int requestCode) {
        Intent intent = new Intent(activity, LookUpAllStoreDialogActivity.class);
        intent.putExtra(ALL_STORE_INFO_LIST, new Gson().toJson(mAllStoreInfoList));
        activity.startActivityForResult(intent, requestCode);
    }

}
