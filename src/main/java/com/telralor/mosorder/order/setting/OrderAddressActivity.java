/*
 * Lets the user build a delivery address by choosing a city/area and a road from server-supplied
 * lists and typing the remaining parts, then returns it to the caller as JSON. City and area lists
 * come from the Preferences cache or a getCity request. Road names for each city/area come from a
 * cached map or a getRoad request, keyed by the city title joined directly to the area title. The
 * indices currentCity, currentArea and currentRoad are shared by the picker dialogs, the road
 * loaders and confirm. A prior address passed in the intent pre-fills the form once road names for
 * its area are available.
 */
package com.telralor.mosorder.order.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;
import com.telralor.mosorder.form.EditTextItem;
import com.telralor.mosorder.form.LineItem;
import com.telralor.mosorder.form.LogoItem;
import com.telralor.mosorder.form.PickerItem;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.mos.AddressInfo;
import com.telralor.mosorder.model.mos.AreaInfo;
import com.telralor.mosorder.model.mos.CityInfo;
import com.telralor.mosorder.model.mos.CityInfoListResponse;
import com.telralor.mosorder.model.mos.RoadInfo;
import com.telralor.mosorder.model.mos.RoadInfoList;
import com.telralor.mosorder.model.mos.RoadInfoListResponse;
import com.telralor.mosorder.network.mos.Mos_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderAddressActivity extends BaseActivity {

    private static final String TAG = "Address";

    /**
     * Intent extra key used both for the incoming prior address and for the returned address, each
     * holding an AddressInfo serialized by Gson.
     */
    public final static String ADDRESS_INFO = "address info";

    @BindView(R.id.formView) FormView formView;

    /**
     * The picker items only display text; confirm reads the road from roadPickerItem's text but
     * takes city and area from the arrays via the current indices.
     */
    private PickerItem cityAreaPickerItem;
    private PickerItem roadPickerItem;
    private EditTextItem laneEditTextItem;
    private EditTextItem alleyEditTextItem;
    private EditTextItem streetNumberEditTextItem;
    private EditTextItem streetNumberPlusEditTextItem;
    private EditTextItem floorEditTextItem;
    private EditTextItem plusEditTextItem;
    /**
     * Prior address parsed from the intent in initData; null when the extra is missing, in which
     * case nothing is pre-filled.
     */
    private AddressInfo mAddressInfo;

    /**
     * Filled by confirm from the edit texts with every space removed.
     */
    private String lane = "";
    private String alley = "";
    private String streetNumber = "";
    private String streetNumberPlus = "";
    private String floor = "";
    private String plus = "";

    /**
     * cityTitleList and cityInfoListMap are filled in the same loop, so index i of cityTitleList
     * lines up with city[i] and areas[i].
     */
    List<String> cityTitleList = new ArrayList<>();
    List<CityInfo> cityInfoList = new ArrayList<>();
    Map<String, List<AreaInfo>> cityInfoListMap = new HashMap<>();
    // Road names keyed by city title + area title
    Map<String, List<String>> areaMap = new HashMap<>();
    /**
     * Scratch list reassigned by several loops; it holds the areas of whichever city was looked up
     * last.
     */
    List<AreaInfo> areaInfoList = new ArrayList<>();
    List<String> roadList = new ArrayList<>();


    /**
     * Row i holds the area titles of city i; initCityAreaPickerValue replaces a row only when that
     * city has at least one area, so other rows stay as 100-element rows of nulls.
     */
    final String[][] areas = new String[100][100];

    NumberPicker areaPicker;
    NumberPicker cityPicker;
    NumberPicker roadPicker;
    /**
     * Static, so their contents outlive this activity instance; city is rebuilt by
     * initCityAreaPickerValue and road by initRoadPickerValue and showRoadPickerDialog.
     */
    private static String[] city = new String[100];
    private static String[] road = new String[100];

    /**
     * currentCity indexes city and the rows of areas, currentArea indexes areas[currentCity], and
     * currentRoad indexes road. The dialog listeners write them as the wheels turn, so they keep
     * the last wheel position even if the dialog is cancelled.
     */
    private int currentCity = 0;
    private int currentArea = 0;
    private int currentRoad = 0;

    /**
     * Set by initByHistoryAddress; while false, each finished road request checks whether the
     * prior address can now be pre-filled. historyCity and historyArea hold the indices matched
     * from that address and stay 0 when nothing matched.
     */
    private boolean hasShownHistoryAddress = false;
    private int historyCity = 0;
    private int historyArea = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_order_address;
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setTitle(R.string.deliver_address);
        // Clears any stored delivery store id as soon as the address screen opens.
        Preferences.saveDeliverStoreId(OrderAddressActivity.this, null);
        initData();
        initView();
        // Both pickers stay disabled until their values are loaded; initCityAreaPickerValue,
        // initRoadPickerValue and initByHistoryAddress enable them again.
        cityAreaPickerItem.getPicker().setEnabled(false);
        roadPickerItem.getPicker().setEnabled(false);
        // An empty cached city list triggers the getCity request; otherwise titles and the area
        // map are rebuilt from the cache in the same way the request listener builds them.
        if (Preferences.getCityInfoList(OrderAddressActivity.this).size() == 0) {
            Log.d(TAG, "1");
            performGetCityAreaRequest();
        }
        else {
            cityInfoList = Preferences.getCityInfoList(OrderAddressActivity.this);
            for (int i = 0; i < cityInfoList.size(); i++) {
                CityInfo cityInfo = cityInfoList.get(i);
                cityTitleList.add(cityInfo.getTitle());
                cityInfoListMap.put(cityInfo.getTitle(), cityInfo.getAreaInfoList());
            }
            // Fills the picker arrays and starts loading roads for the current selection, which is
            // city 0, area 0 on first entry.
            initCityAreaPickerValue();

            // Pre-fill is attempted only for a prior address with a non-empty city. Each matching
            // area loads its roads; that path calls initByHistoryAddress directly when the roads
            // are cached, or from the road listener once they arrive.
            if (mAddressInfo != null && !mAddressInfo.getCity().isEmpty()) {
                Log.d(TAG, "2 " + new Gson().toJson(mAddressInfo));
                AddressInfo addressInfo = mAddressInfo;

                for (int i = 0; i < cityTitleList.size(); i++) {
                    if (cityTitleList.get(i).equals(addressInfo.getCity())) {
                        areaInfoList = cityInfoListMap.get(cityTitleList.get(i));
                        for (int j = 0; j < areaInfoList.size(); j++) {
                            if (areaInfoList.get(j).getTitle().equals(addressInfo.getArea())) {
                                historyCity = i;
                                historyArea = j;
                                getHistoryRoadNameList(i, j);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MyApplication) getApplication()).sendTrackerScreen(getString(R.string.g_deliver_address));
    }

    /**
     * Turns the loaded city list into the city and areas arrays used by the dialogs, then shows
     * the current selection and loads its roads. With an empty city list the picker text is
     * cleared and no road lookup happens.
     */
    private void initCityAreaPickerValue() {
        city = cityTitleList.toArray(new String[cityTitleList.size()]);

        for (int i = 0; i < cityTitleList.size(); i++) {
            areaInfoList = cityInfoListMap.get(cityTitleList.get(i));
            List<String> areaTitleList = new ArrayList<>();
            for (int j = 0; j < areaInfoList.size(); j++) {
                areaTitleList.add(areaInfoList.get(j).getTitle());
            }
            if (areaTitleList.size() != 0) {
                areas[i] = areaTitleList.toArray(new String[areaTitleList.size()]);
            }
        }


        if (city.length != 0 && areas.length != 0) {
            // City title followed directly by area title, matching the areaMap key format.
            String cityArea = city[currentCity] + areas[currentCity][currentArea];
            cityAreaPickerItem.getPicker().setText(cityArea);
            getAllRoadNameList(currentCity, currentArea);
        }
        else {
            cityAreaPickerItem.getPicker().setText("");
        }
        cityAreaPickerItem.getPicker().setEnabled(true);
    }

    /**
     * Looks up the road names for the current city/area key. When the key is missing, road keeps
     * its previous contents. The picker shows road[currentRoad] only when that index is inside the
     * array, otherwise blank text.
     */
    private void initRoadPickerValue() {
        Log.d(TAG, "road's city area:" + city[currentCity] + areas[currentCity][currentArea]);
        roadList = areaMap.get(city[currentCity] + areas[currentCity][currentArea]);
        Log.d(TAG, "roadList:" + new Gson().toJson(roadList));

        if (roadList!=null) road = roadList.toArray(new String[roadList.size()]);

        if (road.length != 0 && currentRoad < road.length) {
            roadPickerItem.getPicker().setText(road[currentRoad]);
        }
        else {
            roadPickerItem.getPicker().setText("");
        }
        roadPickerItem.getPicker().setEnabled(true);
    }

    /**
     * Moves the selection indices to the prior address so both dialogs open on it, and fills every
     * text field from it. It expects the road list for the matched city/area to already be in
     * areaMap. The road text is set only if the prior road name appears in that list, and the text
     * fields are filled even when no city/area matched.
     */
    private void initByHistoryAddress() {
        if (mAddressInfo!=null) {
            for (int i = 0; i < cityTitleList.size(); i++) {
                if (cityTitleList.get(i).equals(mAddressInfo.getCity())) {
                    areaInfoList = cityInfoListMap.get(cityTitleList.get(i));
                    for (int j = 0; j < areaInfoList.size(); j++) {
                        if (areaInfoList.get(j).getTitle().equals(mAddressInfo.getArea())) {
                            currentCity = i;
                            currentArea = j;

                            String cityArea = cityTitleList.get(i) + areaInfoList.get(j).getTitle();
                            cityAreaPickerItem.getPicker().setText(cityArea);

                            roadList = areaMap.get(cityArea);
                            for (int k = 0; k < roadList.size(); k++) {
                                if (roadList.get(k).equals(mAddressInfo.getRoad())) {
                                    currentRoad = k;
                                    roadPickerItem.getPicker().setText(roadList.get(k));
                                }
                            }
                        }
                    }
                }
            }
            laneEditTextItem.getEditText().setText(mAddressInfo.getLane());
            alleyEditTextItem.getEditText().setText(mAddressInfo.getAlley());
            streetNumberEditTextItem.getEditText().setText(mAddressInfo.getNo1());
            streetNumberPlusEditTextItem.getEditText().setText(mAddressInfo.getNo2());
            floorEditTextItem.getEditText().setText(mAddressInfo.getFloor());
            plusEditTextItem.getEditText().setText(mAddressInfo.getChild());
        }

        // Marks pre-fill as done, so later road responses no longer call this method; the flag is
        // set even when mAddressInfo is null.
        hasShownHistoryAddress = true;

        cityAreaPickerItem.getPicker().setEnabled(true);
        roadPickerItem.getPicker().setEnabled(true);
    }

    private void initData() {
        // Leaves mAddressInfo null when the intent carries no extras or lacks the ADDRESS_INFO
        // key.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(ADDRESS_INFO)) {
                mAddressInfo = new Gson().fromJson(getIntent().getStringExtra(ADDRESS_INFO), AddressInfo.class);
            }
        }
    }

    /**
     * Rows appear in the order they are added. Alley, street number, its addition and floor accept
     * only digits, while lane and the last field take free text.
     */
    private void initView() {
        FormView.Adapter adapter = new FormView.Adapter();
        adapter.add(new LogoItem(this));
        adapter.add(cityAreaPickerItem = new PickerItem(this, R.mipmap.img_address_location_n, R.string.address_city_area, "", R.mipmap.img_record_darkmoredetail_n));
        adapter.add(roadPickerItem = new PickerItem(this, R.mipmap.img_address_location_n, R.string.address_street, "", R.mipmap.img_record_darkmoredetail_n));
        adapter.add(alleyEditTextItem = new EditTextItem(this,R.mipmap.img_address_location_n, R.string.address_alley, ""));
        alleyEditTextItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        adapter.add(laneEditTextItem = new EditTextItem(this,R.mipmap.img_address_location_n, R.string.address_lane, ""));
        adapter.add(streetNumberEditTextItem = new EditTextItem(this,R.mipmap.img_address_location_n, R.string.address_street_number, ""));
        streetNumberEditTextItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        adapter.add(streetNumberPlusEditTextItem = new EditTextItem(this,R.mipmap.img_address_location_n, R.string.address_street_number_plus, ""));
        streetNumberPlusEditTextItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        adapter.add(floorEditTextItem = new EditTextItem(this,R.mipmap.img_address_location_n, R.string.address_floor, ""));
        floorEditTextItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        adapter.add(plusEditTextItem = new EditTextItem(this,R.mipmap.img_address_location_n, R.string.address_plus, ""));
        adapter.add(new LineItem(this));

        formView.setAdapter(adapter);

        // Tapping either picker row opens its selection dialog instead of editing the text.
        cityAreaPickerItem.setOnPickerClickListener(() -> showCityAreaPickerDialog());
        roadPickerItem.setOnPickerClickListener(() -> showRoadPickerDialog());
    }

    /**
     * Shows a two-wheel dialog of cities and their areas, starting at the current indices;
     * changing the city wheel reloads the area wheel with that city's areas.
     */
    private void showCityAreaPickerDialog() {
        View view = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_dialog_city_area, null);
        cityPicker = view.findViewById(R.id.city_picker);
        areaPicker = view.findViewById(R.id.area_picker);

        cityPicker.setDisplayedValues(city);
        cityPicker.setMinValue(0);
        cityPicker.setMaxValue(city.length - 1);
        cityPicker.setValue(currentCity);
        cityPicker.setWrapSelectorWheel(false);
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int previous ,int current) {
                // Clearing the displayed values first lets the range change without the old array
                // being checked against it; setDisplayedValues then needs an array that covers the
                // new range.
                areaPicker.setDisplayedValues(null);
                areaPicker.setMinValue(0);
                areaPicker.setMaxValue(areas[current].length - 1);
                areaPicker.setDisplayedValues(areas[current]);
                areaPicker.setValue(0);
                areaPicker.setWrapSelectorWheel(false);
                areaPicker.requestLayout();

                // Switching city sends area and road back to their first entries, so a later OK
                // shows area 0 and the road refresh starts at road 0.
                currentCity = current;
                currentArea = 0;
                currentRoad = 0;
            }

        });

        areaPicker.setDisplayedValues(areas[currentCity]);
        areaPicker.setMinValue(0);
        areaPicker.setMaxValue(areas[currentCity].length - 1);
        areaPicker.setValue(currentArea);
        areaPicker.setWrapSelectorWheel(false);
        areaPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int previous , int current) {
                currentArea = current;
                currentRoad = 0;
            }
        });

        // Opening either dialog wipes every typed field, so a new city/area or road choice never
        // keeps house numbers from the previous one.
        clearAllEditTextItem();

        Utility.getBaseThemeDialogBuilder(mContext)
                .setTitle(R.string.address_city_area)
                .setView(view)
                .setPositiveButton(R.string.g_ok, (dialog, which) -> {
                    // OK shows the chosen city/area and loads its roads, which may start a getRoad
                    // request and then refresh the road picker.
                    Log.d(TAG, "city:" + city[currentCity] + ", area:" + areas[currentCity][currentArea]);
                    String cityArea = city[currentCity] + areas[currentCity][currentArea];
                    cityAreaPickerItem.getPicker().setText(cityArea);
                    getAllRoadNameList(currentCity, currentArea);
                })
                .setNegativeButton(R.string.g_cancel, null)
                .setCancelable(true)
                .create()
                .show();

    }

    /**
     * Rebuilds road from areaMap for the current city/area key. When no roads are known, the wheel
     * is left unconfigured and OK sets blank road text.
     */
    private void showRoadPickerDialog() {

        View view = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_dialog_street, null);
        roadPicker = view.findViewById(R.id.picker);


        Log.d(TAG, "road's city area:" + city[currentCity] + areas[currentCity][currentArea]);
        roadList = areaMap.get(city[currentCity] + areas[currentCity][currentArea]);
        Log.d(TAG, "roadList:" + new Gson().toJson(roadList));

        road = roadList != null ? roadList.toArray(new String[roadList.size()]) : new String[0];

        if (roadList != null && road.length != 0) {
            roadPicker.setDisplayedValues(road);
            roadPicker.setMinValue(0);
            roadPicker.setMaxValue(road.length - 1);
            roadPicker.setValue(currentRoad);
            roadPicker.setWrapSelectorWheel(false);
            roadPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int previous, int current) {
                    currentRoad = current;
                }
            });

        }


        clearAllEditTextItem();


        Utility.getBaseThemeDialogBuilder(mContext)
                .setTitle(R.string.address_street)
                .setView(view)
                .setPositiveButton(R.string.g_ok, (dialog, which) -> {
                    // currentRoad stays inside road because the wheel range was set to
                    // 0..road.length - 1.
                    if (road.length!=0) {
                        Log.d(TAG, "road:" + road[currentRoad]);
                        roadPickerItem.getPicker().setText(road[currentRoad]);
                    }
                    else {
                        roadPickerItem.getPicker().setText("");
                    }
                })
                .setNegativeButton(R.string.g_cancel, null)
                .setCancelable(true)
                .create()
                .show();

    }

    @OnClick(R.id.button)
    void confirm() {
        lane = laneEditTextItem.getEditText().getText().toString().replace(" ","");
        alley = alleyEditTextItem.getEditText().getText().toString().replace(" ","");
        streetNumber = streetNumberEditTextItem.getEditText().getText().toString().replace(" ","");
        streetNumberPlus = streetNumberPlusEditTextItem.getEditText().getText().toString().replace(" ","");
        floor = floorEditTextItem.getEditText().getText().toString().replace(" ","");
        plus = plusEditTextItem.getEditText().getText().toString().replace(" ","");

        if (!lane.isEmpty() || !alley.isEmpty() || !streetNumber.isEmpty() || !streetNumberPlus.isEmpty() || !floor.isEmpty() || !plus.isEmpty()) {
            Intent intent = new Intent();
            AddressInfo info = new AddressInfo();

            // The zip code comes from the AreaInfo at currentArea in the chosen city's list and is
            // left unset when that index is past the end of the list.
            List<AreaInfo> selectedAreas = cityInfoListMap.get(city[currentCity]);
            if (currentArea < selectedAreas.size()) {
                info.setZipCode(selectedAreas.get(currentArea).getZipCode());
            }
            info.setCity(city.length==0 ? "" : city[currentCity]);
            info.setArea(areas.length==0 ? "": areas[currentCity][currentArea]);

            // Road is read from the picker text, so it is blank when no road was chosen or none
            // were known for the area.
            info.setRoad(roadPickerItem.getPicker().getText().toString());
            info.setLane(lane);
            info.setAlley(alley);
            info.setNo1(streetNumber);
            info.setNo2(streetNumberPlus);
            info.setFloor(floor);
            info.setChild(plus);


            // Saving the address also clears the stored delivery store id, name and address to
            // empty strings.
            Preferences.saveDeliverAddress(this, info);
            Preferences.saveDeliverStoreId(this, "");
            Preferences.saveDeliverStoreName(this, "");
            Preferences.saveDeliverStoreAddress(this, "");

            // The caller receives the address as JSON under ADDRESS_INFO together with RESULT_OK.
            intent.putExtra(ADDRESS_INFO, new Gson().toJson(info));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Utility.showCommonDialog(this, getString(R.string.address_unfilled_message));
        }
    }

    /**
     * The progress dialog shown here is dismissed by the failure handler or by the road loading
     * that follows a successful response.
     */
    private void performGetCityAreaRequest() {
        Log.d(TAG, "performGetCityAreaRequest. ");

        showProgressDialog();
        Mos_API.getInstance().getCity(new WMAService<>(mContext, mGetCityRequestListener));
    }

    /**
     * On success, builds the city titles and area map from the response, caches the list in
     * Preferences, fills the pickers and loads roads for the current selection.
     */
    private WMARequestListener mGetCityRequestListener = new WMARequestListener<CityInfoListResponse>() {
        @Override
        public void onRequestSuccess(CityInfoListResponse cityInfoListResponse) {
            cityInfoList = cityInfoListResponse.getData();
            for (int i=0; i<cityInfoList.size(); i++) {
                CityInfo cityInfo = cityInfoList.get(i);
                cityTitleList.add(cityInfo.getTitle());
                cityInfoListMap.put(cityInfo.getTitle(), cityInfo.getAreaInfoList());
            }
            Preferences.saveCityInfoList(OrderAddressActivity.this, cityInfoList);
            initCityAreaPickerValue();
            getAllRoadNameList(currentCity, currentArea);

            // Unlike the cached path, any non-null prior address is matched here, including one
            // whose city is empty; matching compares titles exactly.
            if (mAddressInfo != null) {
                for (int i = 0; i < cityTitleList.size(); i++) {
                    if (cityTitleList.get(i).equals(mAddressInfo.getCity())) {
                        areaInfoList = cityInfoListMap.get(cityTitleList.get(i));
                        for (int j = 0; j < areaInfoList.size(); j++) {
                            if (areaInfoList.get(j).getTitle().equals(mAddressInfo.getArea())) {
                                historyCity = i;
                                historyArea = j;
                                getHistoryRoadNameList(i, j);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onRequestFailure(boolean isDefaultHidden, String s, String s1) {
            dismissProgressDialog();

            // The failure dialog's button and its cancel handler both close the activity, so the
            // screen never stays open without city data.
            Mos_API.showFailureDialog(mContext,isDefaultHidden,s1,(dialogInterface, i) -> OrderAddressActivity.this.finish(), dialogInterface -> OrderAddressActivity.this.finish());
        }

        @Override
        public void onRequestDone(String s) {

        }
    };

    /**
     * Uses the cached road names for this city/area when they are present and non-empty, otherwise
     * requests them. When the Preferences map is non-empty, the areaMap field is replaced by that
     * copy, so later responses are added to it and the whole map is saved again.
     */
    private void getAllRoadNameList(int city, int area) {
        List<AreaInfo> tmp = cityInfoListMap.get(cityTitleList.get(city));

        if (Preferences.getAreaMap(OrderAddressActivity.this).size()==0) {
            performGetRoadRequest(cityTitleList.get(city), tmp.get(area).getTitle());
        }
        else {
            areaMap = Preferences.getAreaMap(OrderAddressActivity.this);
            if (areaMap.get(cityTitleList.get(city) + tmp.get(area).getTitle()) == null ||
                areaMap.get(cityTitleList.get(city) + tmp.get(area).getTitle()).size() == 0) {
                performGetRoadRequest(cityTitleList.get(city), tmp.get(area).getTitle());
            }
            else {
                initRoadPickerValue();
                dismissProgressDialog();
            }
        }

        // Both the city and area indices must be valid here, because the titles are read again for
        // logging.
        Log.d(TAG, "getAllRoadNameList: " + cityTitleList.get(city) + ", " + tmp.get(area).getTitle());
    }

    /**
     * Same cache check as getAllRoadNameList, but a cache hit pre-fills from the prior address
     * instead of refreshing only the road picker; on a miss the road listener does the pre-fill.
     */
    private void getHistoryRoadNameList(int city, int area) {
        List<AreaInfo> tmp = cityInfoListMap.get(cityTitleList.get(city));

        if (Preferences.getAreaMap(OrderAddressActivity.this).size()==0) {
            performGetRoadRequest(cityTitleList.get(city), tmp.get(area).getTitle());
        }
        else {
            areaMap = Preferences.getAreaMap(OrderAddressActivity.this);
            if (areaMap.get(cityTitleList.get(city) + tmp.get(area).getTitle()) == null ||
                    areaMap.get(cityTitleList.get(city) + tmp.get(area).getTitle()).size() == 0) {
                performGetRoadRequest(cityTitleList.get(city), tmp.get(area).getTitle());
            }
            else {
                initByHistoryAddress();
                dismissProgressDialog();
            }
        }

        Log.d(TAG, "getHistoryRoadNameList: " + cityTitleList.get(city) + ", " + tmp.get(area).getTitle());
    }

    /**
     * The listener captures city and area, so the response is stored under the key of the request,
     * not under whatever is selected when it arrives.
     */
    private void performGetRoadRequest(String city, String area) {
        Log.d(TAG, "performGetRoadRequest. ");

        showProgressDialog();
        RoadInfoList req = new RoadInfoList(city, area);
        Mos_API.getInstance().getRoad(req,new WMAService<>(mContext, getGetRoadRequestListener(city, area)));
    }

    private WMARequestListener getGetRoadRequestListener(String city, String area) {
        return new WMARequestListener<RoadInfoListResponse>() {
            @Override
            public void onRequestSuccess(RoadInfoListResponse response) {

                // For city title "CityX" and area title "AreaY" the key is "CityXAreaY".
                String cityArea = city + area;
                List<String> road = new ArrayList<>();
                for (int i=0; i<response.getData().size(); i++) {
                    road.add(((RoadInfo) response.getData().get(i)).getTitle());
                }
                Log.d(TAG, "city:" + city + ", area:" + area + ", roadList:" + new Gson().toJson(road));
                // The whole map is written back to Preferences, so later visits find these roads
                // without a request.
                areaMap.put(cityArea, road);
                Preferences.saveAreaMap(OrderAddressActivity.this, areaMap);

                // Refreshes the road picker for the current selection, which may differ from this
                // response's city/area if it changed while the request was running.
                initRoadPickerValue();

                // Pre-fill waits until roads for the prior address's area are present. With
                // history at city 2, area 3, a response for city 0, area 0 does not add that key
                // and is skipped, and the later response for city 2, area 3 triggers
                // initByHistoryAddress. With no prior address both indices are 0, so the first
                // response pre-fills nothing but sets the flag.
                if (!hasShownHistoryAddress) {
                    List<AreaInfo> historyAreas = cityInfoListMap.get(cityTitleList.get(historyCity));
                    if (historyArea >= historyAreas.size()
                            || areaMap.get(cityTitleList.get(historyCity) + historyAreas.get(historyArea).getTitle()) != null) {
                        initByHistoryAddress();
                    }
                }

            }

            @Override
            public void onRequestFailure(boolean isDefaultHidden, String s, String s1) {
                // As with the city request, the failure dialog closes the activity whichever way
                // it is dismissed.
                Mos_API.showFailureDialog(mContext,isDefaultHidden,s1,(dialogInterface, i) -> OrderAddressActivity.this.finish(), dialogInterface -> OrderAddressActivity.this.finish());
            }

            @Override
            public void onRequestDone(String s) {
                // The progress dialog is closed here after each road request finishes, covering
                // progress shown both by this request and by the earlier city request.
                dismissProgressDialog();
            }
        };
    }

    /**
     * Clears the six typed fields; called each time a picker dialog opens.
     */
    private void clearAllEditTextItem() {
        laneEditTextItem.getEditText().setText("");
        alleyEditTextItem.getEditText().setText("");
        streetNumberEditTextItem.getEditText().setText("");
        streetNumberPlusEditTextItem.getEditText().setText("");
        floorEditTextItem.getEditText().setText("");
        plusEditTextItem.getEditText().setText("");
    }

    /**
     * Starts this screen with the given address serialized as JSON, and the caller receives the
     * result with request code 20. Gson writes a null address as the text null, which initData
     * parses back to a null mAddressInfo.
     */
    public static void launchForResult(Activity activity, AddressInfo info) {
        Intent intent = new Intent(activity, OrderAddressActivity.class);
        intent.putExtra(ADDRESS_INFO, new Gson().toJson(info));
        activity.startActivityForResult(intent, 20);
    }
}
