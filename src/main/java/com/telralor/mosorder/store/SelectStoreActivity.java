/*
 * Shows a dialog with three linked wheel pickers for choosing a store by city, then area, then
 * store, and returns the choice to the caller. launch turns the nested city list into JSON in the
 * intent. onCreate then calls getData to parse it, initValue to flatten the titles into
 * index-aligned label tables, and initPickers to wire up the wheels. The picker listeners and the
 * OK handler share the current indexes, and the handler uses them to send back the chosen store's
 * title, phone, full address and coordinates.
 */
package com.telralor.mosorder.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.mos.StoreAreaInfo;
import com.telralor.mosorder.model.mos.StoreCityInfo;
import com.telralor.mosorder.model.mos.StoreInfo;
import com.wishmobile.wmacommonkit.common.WMAUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectStoreActivity extends AppCompatActivity {
    private static final String TAG = "SelectStore";
    /**
     * initValue replaces this with the city titles in list order; because it is static, every
     * instance of the activity shares it.
     */
    private static String[] city = new String[100];
    /**
     * Intent extra key for the JSON list of StoreCityInfo, written by launch and read by getData.
     */
    public static final String ALL_STORE_INFO_LIST = "allStoreInfoList";

    /**
     * Result extra keys, filled by the OK button from the selected store.
     */
    public static final String STORE_TITLE = "store_title";
    public static final String STORE_TEL = "store_tel";
    public static final String STORE_FULL_ADDRESS = "store_full_address";
    public static final String STORE_LAT = "store_lat";
    public static final String STORE_LNG = "store_lng";

    @BindView(R.id.city_picker)
    NumberPicker cityPicker;
    @BindView(R.id.area_picker)
    NumberPicker areaPicker;
    @BindView(R.id.store_picker)
    NumberPicker storePicker;

    /**
     * The value listeners keep these in step with the wheels, and the OK handler uses them as
     * indexes into cityTitleList, the area list and the store list.
     */
    private int currentCity = 0, currentArea = 0, currentStore = 0;

    private List<StoreCityInfo> allStoreInfoList;
    List<String> cityTitleList = new ArrayList<>();
    /**
     * Maps a city title to that city's area list; if two cities share a title, only the later
     * one's areas are kept.
     */
    Map<String, List<StoreAreaInfo>> cityMap = new HashMap<>();
    Map<List<StoreAreaInfo>, List<StoreInfo>> areaMap = new HashMap<>();
    List<StoreAreaInfo> areaInfoList = new ArrayList<>();
    List<StoreInfo> storeInfoList = new ArrayList<>();

    /**
     * Label tables indexed [city][area] and [city][area][store], sized for up to 100 entries per
     * level.
     */
    final String[][] areas = new String[100][100];
    final String[][][] stores = new String[100][100][100];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated and bound by hand so that it becomes the dialog's view rather
        // than the activity's content.
        LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.activity_dialog_select_store, null);
        ButterKnife.bind(this, v);
        // Order matters: initValue needs the parsed list, and initPickers needs the filled label
        // tables.
        getData();
        initValue();
        initPickers();
        if (!WMAUtility.isInvalidContext(this)) {
            AlertDialog dialog = Utility.getBaseThemeDialogBuilder(this)
                    .setTitle(R.string.stores_select)
                    .setView(v)
                    .setPositiveButton(R.string.g_ok, (dialog1, which) -> {
                        // Looks up the areas by the selected city's title, not by position in
                        // allStoreInfoList.
                        List<StoreAreaInfo> storeAreaInfoList = cityMap.get(cityTitleList.get(currentCity));
                        // Checks the area and store indexes against the real lists; if either is
                        // out of range, the activity finishes with no result set.
                        if (storeAreaInfoList != null && currentArea < storeAreaInfoList.size()
                                && currentStore < storeAreaInfoList.get(currentArea).getStoreInfoList().size()) {
                            List<StoreInfo> storeInfoList = storeAreaInfoList.get(currentArea).getStoreInfoList();
                            Intent intent = new Intent();
                            intent.putExtra(STORE_TITLE, storeInfoList.get(currentStore).getTitle());
                            intent.putExtra(STORE_TEL, storeInfoList.get(currentStore).getTel());

                            // Joins city title, area title and street address with no separator,
                            // so "A" + "B" + "12 Main St" gives "AB12 Main St".
                            intent.putExtra(STORE_FULL_ADDRESS, city[currentCity] + areas[currentCity][currentArea] + storeInfoList.get(currentStore).getAddr());
                            intent.putExtra(STORE_LAT, storeInfoList.get(currentStore).getLat());
                            intent.putExtra(STORE_LNG, storeInfoList.get(currentStore).getLng());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            finish();
                        }
                    })
                    .setOnCancelListener(dialog1 -> finish()).create();
            // Tapping outside cancels the dialog, and the cancel listener then finishes the
            // activity.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    protected void getData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        // Parses the JSON from launch back into the city list; the TypeToken lets Gson build
        // StoreCityInfo elements rather than generic maps.
        allStoreInfoList = new Gson().fromJson(getIntent().getStringExtra(ALL_STORE_INFO_LIST), new TypeToken<List<StoreCityInfo>>() {
        }.getType());
        Log.d(TAG, "allStoreInfoList:" + new Gson().toJson(allStoreInfoList));

    }

    private void initValue() {

        if (!allStoreInfoList.isEmpty()) {
            for (int city = 0; city < allStoreInfoList.size(); city++) {
                cityTitleList.add(allStoreInfoList.get(city).getTitle());
                List<StoreAreaInfo> areaInfoList = allStoreInfoList.get(city).getStoreAreaInfoList();
                cityMap.put(allStoreInfoList.get(city).getTitle(), areaInfoList);
                for (int area = 0; area < areaInfoList.size(); area++) {
                    areaMap.put(areaInfoList, areaInfoList.get(area).getStoreInfoList());
                }
            }
        }
        // Array order matches cityTitleList, so picker value n is the title of city n.
        city = cityTitleList.toArray(new String[cityTitleList.size()]);

        // Fills areas[c] and stores[c][a] so that [c][a] follows the same order as the picker
        // values. Rows with no titles get a single empty label.
        for (int city_position = 0; city_position < cityTitleList.size(); city_position++) {
            // Reuses the areaInfoList field as scratch; after the loop it holds the last city's
            // areas.
            areaInfoList = cityMap.get(cityTitleList.get(city_position));

            List<String> areaList = new ArrayList<>();
            for (int area_position = 0; area_position < areaInfoList.size(); area_position++) {
                areaList.add(areaInfoList.get(area_position).getTitle());

                storeInfoList = areaInfoList.get(area_position).getStoreInfoList();
                List<String> storeList = new ArrayList<>();
                for (int store_position = 0; store_position < storeInfoList.size(); store_position++) {
                    storeList.add(storeInfoList.get(store_position).getTitle());
                }
                if (!storeList.isEmpty()) {
                    stores[city_position][area_position] = storeList.toArray(new String[storeList.size()]);
                } else {
                    stores[city_position][area_position] = new String[]{""};
                }
            }
            if (!areaList.isEmpty()) {
                areas[city_position] = areaList.toArray(new String[areaList.size()]);
            } else {
                areas[city_position] = new String[]{""};
                // Also gives area index 0 a store row, so the store picker has a label when this
                // city has no areas.
                stores[city_position][0] = new String[]{""};
            }
        }
    }

    private void initPickers() {
        cityPicker.setDisplayedValues(city);
        cityPicker.setMinValue(0);
        cityPicker.setMaxValue(city.length - 1);
        cityPicker.setValue(0);
        cityPicker.setWrapSelectorWheel(false);
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {

                // Labels are cleared before the range changes because NumberPicker needs its
                // labels array to cover the whole min..max range; setting the new labels last
                // keeps them in step with the new max.
                areaPicker.setDisplayedValues(null);
                areaPicker.setMinValue(0);
                areaPicker.setMaxValue(areas[newVal].length - 1);
                areaPicker.setDisplayedValues(areas[newVal]);
                areaPicker.setValue(0);
                areaPicker.setWrapSelectorWheel(false);
                areaPicker.requestLayout();
                // Changing city resets both area and store to position 0, matching the wheels that
                // were just reset.
                currentCity = newVal;
                currentArea = 0;
                storePicker.setDisplayedValues(null);
                storePicker.setMinValue(0);
                // Uses area 0 of the new city, whose row initValue always fills.
                storePicker.setMaxValue(stores[currentCity][currentArea].length - 1);
                storePicker.setDisplayedValues(stores[currentCity][currentArea]);
                storePicker.setValue(0);
                storePicker.setWrapSelectorWheel(false);
                storePicker.requestLayout();
                currentStore = 0;
            }
        });

        // Initial setup shows city 0, area 0, store 0, the same positions the index fields start
        // at.
        areaPicker.setDisplayedValues(areas[currentCity]);
        areaPicker.setMinValue(0);
        areaPicker.setMaxValue(areas[currentCity].length - 1);
        areaPicker.setValue(currentArea);
        areaPicker.setWrapSelectorWheel(false);
        areaPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
                storePicker.setDisplayedValues(null);
                storePicker.setMinValue(0);
                // Uses the current city with the new area, since the city listener has already
                // updated currentCity.
                storePicker.setMaxValue(stores[currentCity][newVal].length - 1);
                storePicker.setDisplayedValues(stores[currentCity][newVal]);
                storePicker.setValue(0);
                storePicker.setWrapSelectorWheel(false);
                storePicker.requestLayout();
                currentArea = newVal;
                currentStore = 0;
            }
        });

        storePicker.setDisplayedValues(stores[currentCity][currentArea]);
        storePicker.setMinValue(0);
        storePicker.setMaxValue(stores[currentCity][currentArea].length - 1);
        storePicker.setValue(currentStore);
        storePicker.setWrapSelectorWheel(false);
        storePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
                // Only the index changes here; the store wheel does not affect the other pickers.
                currentStore = newVal;
            }
        });
    }

    /**
     * Starts the picker for a result; the caller gets request code 1 with the STORE_ extras when a
     * store is confirmed.
     */
    public static void launch(Activity activity, List<StoreCityInfo> storeCityInfoList) {
        // Create intent and start activity
        Intent intent = new Intent(activity, SelectStoreActivity.class);
        intent.putExtra(ALL_STORE_INFO_LIST, new Gson().toJson(storeCityInfoList));
        activity.startActivityForResult(intent, 1);
    }
}
