/*
 * Offers a single wheel of the lane stores found in a city, area and store hierarchy passed in as
 * JSON, and returns the chosen store as the activity result. getData parses the list, initValue
 * walks every city, area and store and keeps those whose getIsLane() is true, and initPickers
 * shows their labels. The two lists isLaneStoreInfoList and storeNameList are always appended
 * together, so the picker position currentStore indexes both directly, with no placeholder. Both
 * buttons return the same extras, and the second one also opens the store on a map first.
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
import com.telralor.mosorder.model.mos.NearStoreInfo;
import com.telralor.mosorder.model.mos.StoreAreaInfo;
import com.telralor.mosorder.model.mos.StoreCityInfo;
import com.telralor.mosorder.model.mos.StoreInfo;
import com.wishmobile.wmacommonkit.common.WMAUtility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LookUpIsLaneStoreDialogActivity extends SpiceActivity {

    private static final String TAG = "IsLaneStore";

    public static final String ALL_STORE_INFO_LIST = "allStoreInfoList";
    public static final String STORE_NAME = "store_name";
    public static final String STORE_ID = "store_id";
    public static final String STORE_ADDR = "store_addr";
    public static final String STORE_TEL = "store_tel";
    public static final String CITY_AREA = "city_area";
    public static final String STORE_LAT = "store_lat";
    public static final String STORE_LNG = "store_lng";

    @BindView(R.id.number_picker)
    NumberPicker storePicker;

    private List<StoreCityInfo> allStoreInfoList;
    /**
     * Picker labels, each made of the city title, area title and store title joined with no
     * separator. Entry k describes isLaneStoreInfoList.get(k).
     */
    List<String> storeNameList = new ArrayList<>();
    /**
     * The kept stores are copied into NearStoreInfo objects along with the titles of their city
     * and area, so the buttons need nothing else to fill the result.
     */
    List<NearStoreInfo> isLaneStoreInfoList = new ArrayList<>();
    /**
     * Wheel position. Because the two lists are parallel, it is also an index into
     * isLaneStoreInfoList.
     */
    private int currentStore = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.activity_dialog_look_up_is_lane_store, null);
        ButterKnife.bind(this, view);

        getData();
        initValue();
        initPickers();

        if (!WMAUtility.isInvalidContext(this)) {
            AlertDialog alertDialog = Utility.getBaseThemeDialogBuilder(this)
                    .setTitle(R.string.deliver_store)
                    .setView(view)
                    .setPositiveButton(R.string.g_ok, (dialog, which) -> {
                // With no lane stores the picker was never filled, so the dialog just closes. No
                // result is set, so the caller gets RESULT_CANCELED.
                if (isLaneStoreInfoList.isEmpty()) {
                    finish();
                    return;
                }
                NearStoreInfo nearStoreInfo = isLaneStoreInfoList.get(currentStore);

                Intent intent = new Intent();
                intent.putExtra(STORE_ID, nearStoreInfo.getId());
                // The city and area titles are joined without a separator, the same way as in the
                // labels.
                intent.putExtra(CITY_AREA, nearStoreInfo.getCity() + nearStoreInfo.getArea());
                intent.putExtra(STORE_NAME, nearStoreInfo.getTitle());
                intent.putExtra(STORE_ADDR, nearStoreInfo.getAddr());
                intent.putExtra(STORE_TEL, nearStoreInfo.getTel());
                intent.putExtra(STORE_LAT, nearStoreInfo.getLat());
                intent.putExtra(STORE_LNG, nearStoreInfo.getLng());
                setResult(Activity.RESULT_OK, intent);

                finish();
            })
                    .setNegativeButton(R.string.lookup_store, (dialog, which) -> {
                if (isLaneStoreInfoList.isEmpty()) {
                    finish();
                    return;
                }
                NearStoreInfo nearStoreInfo = isLaneStoreInfoList.get(currentStore);
                // The map receives the city, area and street address run together as a single
                // string.
                LookUpStoreMapActivity.launch(this,
                        nearStoreInfo.getTitle(),
                        nearStoreInfo.getTel(),
                        nearStoreInfo.getCity() + nearStoreInfo.getArea() + nearStoreInfo.getAddr(),
                        nearStoreInfo.getLat(),
                        nearStoreInfo.getLng());

                // The same extras as the OK button, so the caller cannot tell which of the two
                // buttons was pressed.
                Intent intent = new Intent();
                intent.putExtra(STORE_ID, nearStoreInfo.getId());
                intent.putExtra(CITY_AREA, nearStoreInfo.getCity() + nearStoreInfo.getArea());
                intent.putExtra(STORE_NAME, nearStoreInfo.getTitle());
                intent.putExtra(STORE_ADDR, nearStoreInfo.getAddr());
                intent.putExtra(STORE_TEL, nearStoreInfo.getTel());
                intent.putExtra(STORE_LAT, nearStoreInfo.getLat());
                intent.putExtra(STORE_LNG, nearStoreInfo.getLng());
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
        // StoreCityInfo objects.
        Type type = new TypeToken<List<StoreCityInfo>>() {
        }.getType();
        allStoreInfoList = new Gson().fromJson(getIntent().getStringExtra(ALL_STORE_INFO_LIST), type);
        Log.d(TAG, "allStoreInfoList:" + new Gson().toJson(allStoreInfoList));
    }

    private void initValue() {
        if (!allStoreInfoList.isEmpty()) {
            for (int i = 0; i < allStoreInfoList.size(); i++) {
                List<StoreAreaInfo> storeAreaInfoList = allStoreInfoList.get(i).getStoreAreaInfoList();
                for (int j = 0; j < storeAreaInfoList.size(); j++) {
                    List<StoreInfo> storeInfoList = storeAreaInfoList.get(j).getStoreInfoList();
                    for (int k = 0; k < storeInfoList.size(); k++) {
                        StoreInfo storeInfo = storeInfoList.get(k);
                        // Only stores flagged as lane stores are kept, in the order they appear in
                        // the input. Cities and areas without any such store add nothing.
                        if (storeInfo.getIsLane()) {
                            NearStoreInfo nearStoreInfo = new NearStoreInfo();
                            nearStoreInfo.setId(storeInfo.getId());
                            nearStoreInfo.setTitle(storeInfo.getTitle());
                            nearStoreInfo.setLat(storeInfo.getLat());
                            nearStoreInfo.setLng(storeInfo.getLng());
                            nearStoreInfo.setZipcode(storeInfo.getZipcode());
                            nearStoreInfo.setCity(allStoreInfoList.get(i).getTitle());
                            nearStoreInfo.setArea(storeAreaInfoList.get(j).getTitle());
                            nearStoreInfo.setAddr(storeInfo.getAddr());
                            nearStoreInfo.setTel(storeInfo.getTel());
                            isLaneStoreInfoList.add(nearStoreInfo);
                            storeNameList.add(allStoreInfoList.get(i).getTitle() + storeAreaInfoList.get(j).getTitle() + storeInfo.getTitle());
                        }
                    }

                }

            }

        }

    }

    private void initPickers() {
        // An empty list leaves the picker unconfigured; the button handlers check the list
        // themselves.
        if (storeNameList.size() == 0) {
            return;
        }
        String[] stores = storeNameList.toArray(new String[storeNameList.size()]);
        storePicker.setDisplayedValues(stores);
        storePicker.setMinValue(0);
        storePicker.setMaxValue(stores.length - 1);
        storePicker.setValue(0);
        storePicker.setWrapSelectorWheel(false);
        // currentStore follows the wheel, and both buttons use it as a list index.
        storePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                currentStore = newVal;
            }
        });

    }

    /**
     * Sends the list as a JSON String extra and starts the dialog with request code 2. The
     * selection comes back to the caller's onActivityResult.
     */
    public static void launch(Activity activity, List<StoreCityInfo> mAllStoreInfoList) {
        Intent intent = new Intent(activity, LookUpIsLaneStoreDialogActivity.class);
        intent.putExtra(ALL_STORE_INFO_LIST, new Gson().toJson(mAllStoreInfoList));
        activity.startActivityForResult(intent, 2);
    }
}
