/*
 * Shows a dialog where the user picks a date from three tabs (today and the next two days) and a
 * time that is kept inside an opening window, then sends the result to the hosting
 * OrderSettingActivity. newInstance stores the window, the service flag and an optional preset in
 * the arguments. onCreateDialog binds the views, reads those arguments through getData, parses the
 * preset into initC and then calls initViews, so those steps must run in that order. initViews
 * builds the tabs, attaches the tab listener and sets the picker's first value.
 * setTimePickerListener places the picker on a time and snaps any later change back into a
 * start–end range.
 */
package com.telralor.mosorder.order.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.telralor.mosorder.R;
import com.telralor.mosorder.SettingHelper;
import com.telralor.mosorder.global.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerDialogFragment extends DialogFragment {
    /**
     * Bundle keys shared by newInstance and getData; the two must use the same key for each value.
     */
    private static final String ORDER_START_HOUR = "orderStartHour";
    private static final String ORDER_START_MINUTE = "orderStartMinute";
    private static final String ORDER_END_HOUR = "orderEndHour";
    private static final String ORDER_END_MINUTE = "orderEndMinute";
    private static final String IS_DELIVER_SERVICE = "isDeliverService";
    private static final String SET_DATE_TIME_STRING = "initDateTimeString";

    private static final String TAG = "TimePicker";
    /**
     * Tab labels in tab order, so index 0 is always today; the tab listener compares against it to
     * detect the first tab.
     */
    private List<String> tabTitles = new ArrayList<>();

    /**
     * Hour and minute strings are parsed with Integer.parseInt each time bounds are built, so a
     * non-numeric value throws NumberFormatException. initDateTimeString must be non-null; an
     * empty string means there is no preset.
     */
    private String orderStartHour, orderStartMinute, orderEndHour, orderEndMinute, initDateTimeString;
    private Boolean isDeliverService;

    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.timePicker)
    TimePicker timePicker;


    /**
     * The preset date and time, or the current moment when there is no preset or it fails to
     * parse.
     */
    Calendar initC;


    /**
     * isDeliverService must be non-null, because putBoolean unboxes it. initDateTime should be
     * empty or match "yyyy/MM/dd HH:mm".
     */
    public static TimePickerDialogFragment newInstance(String startHour, String startMinute, String endHour, String endMinute, Boolean isDeliverService, String initDateTime) {
        TimePickerDialogFragment fragment = new TimePickerDialogFragment();
        Bundle args = new Bundle();
        args.putString(ORDER_START_HOUR, startHour);
        args.putString(ORDER_START_MINUTE, startMinute);
        args.putString(ORDER_END_HOUR, endHour);
        args.putString(ORDER_END_MINUTE, endMinute);
        args.putBoolean(IS_DELIVER_SERVICE, isDeliverService);
        args.putString(SET_DATE_TIME_STRING, initDateTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = Utility.getBaseThemeDialogBuilder(getContext());
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_time_picker, null);
        // The views must be bound before the picker and tabs are touched below.
        ButterKnife.bind(this, v);
        timePicker.setIs24HourView(DateFormat.is24HourFormat(getActivity()));
        // Fills the argument fields that the preset parsing and initViews read.
        getData();
        // Starts as now, and is overwritten only when a preset is given and parses. On a
        // ParseException it keeps the current time.
        initC = Calendar.getInstance();
        if (!initDateTimeString.isEmpty()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            try {
                initC.setTime(sdf.parse(initDateTimeString));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "initC Date:" + DateFormat.format("MM/dd", initC.getTime()).toString());
        Log.d(TAG, "initC Time:" + DateFormat.format("HH:mm", initC.getTime()).toString());
        // Needs initC to be set, because tab preselection and the first picker value both read it.
        initViews();
        builder.setTitle(R.string.deliver_time);
        builder.setView(v);
        builder.setPositiveButton(R.string.g_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Calendar setDateCalendar;
                OrderSettingActivity parentActivity = (OrderSettingActivity) getActivity();
                setDateCalendar = Calendar.getInstance();
                // The tab position is the day offset from today: 0 is today, 1 is tomorrow, 2 is
                // the day after. The seconds of the current time carry over.
                setDateCalendar.add(Calendar.DATE, tabLayout.getSelectedTabPosition());
                if (Build.VERSION.SDK_INT >= 23) {
                    setDateCalendar.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                    setDateCalendar.set(Calendar.MINUTE, timePicker.getMinute());
                } else {
                    setDateCalendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                    setDateCalendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                }
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                String setTime = sdf.format(setDateCalendar.getTime());
                // The month is 0-based in Calendar, so 1 is added. The date parts are not
                // zero-padded, while the time is: the second month, the seventh day and 9:05 give
                // "…/2/7  09:05", with two spaces before the time.
                parentActivity.setTimePickerItemValue(setDateCalendar.get(Calendar.YEAR) + "/" + (setDateCalendar.get(Calendar.MONTH) + 1) + "/" + setDateCalendar.get(Calendar.DATE) + "  " + setTime);
            }
        });

        return builder.create();
    }

    /**
     * With no arguments every field stays null, which makes later isEmpty and parseInt calls fail.
     */
    private void getData() {
        Bundle args = getArguments();
        if (args != null) {
            orderStartHour = args.getString(ORDER_START_HOUR);
            orderStartMinute = args.getString(ORDER_START_MINUTE);
            orderEndHour = args.getString(ORDER_END_HOUR);
            orderEndMinute = args.getString(ORDER_END_MINUTE);
            isDeliverService = args.getBoolean(IS_DELIVER_SERVICE);
            initDateTimeString = args.getString(SET_DATE_TIME_STRING);
        }
        Log.d(TAG, "orderStartHour:" + orderStartHour + ", orderStartMinute:" + orderStartMinute +
                ", orderEndHour:" + orderEndHour + ", orderEndMinute:" + orderEndMinute +
                ", isDeliverService:" + isDeliverService
                + ", initDateTimeString:" + initDateTimeString
        );
    }

    /**
     * Each tab label is MM/dd of today plus i days.
     */
    private void initViews() {
        Calendar nextDateCalendar = Calendar.getInstance();
        // Exactly three tabs, matching the day offsets 0–2 used by the OK button.
        for (int i = 0; i < 3; i++) {
            if (i != 0) { //第二天後開始加
                nextDateCalendar.add(Calendar.DATE, 1);
            }
            String title = DateFormat.format("MM/dd", nextDateCalendar.getTime()).toString();
            tabTitles.add(title);
            tabLayout.addTab(tabLayout.newTab().setText(title));
            // This selection happens before the listener below is attached, so it triggers no
            // callback. The picker is primed at the end of this method according to the tab
            // that ends up selected.
            if (Utility.isSameDay(nextDateCalendar, initC)) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.select();
                }
            }
        }
        // setOnTimeChangedListener keeps a single listener, so whichever of these callbacks runs
        // last decides the bounds that are active.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //如果是第一天 以訂單開始時間、送餐時間、現在時間
                if (tabTitles.get(0).equals(tab.getText())) {
                    Calendar orderStartTime = Calendar.getInstance();
                    orderStartTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(orderStartHour));
                    orderStartTime.set(Calendar.MINUTE, Integer.parseInt(orderStartMinute));
                    Calendar orderEndTime = Calendar.getInstance();
                    orderEndTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(orderEndHour));
                    orderEndTime.set(Calendar.MINUTE, Integer.parseInt(orderEndMinute));
                    Calendar minSetTime = Calendar.getInstance();
                    // The earliest pickable time is now plus the default lead minutes for the
                    // service type, raised to the opening start if that is later. With now at
                    // 10:00, a lead of "30" and a start of 11:00, the result is 11:00.
                    if (isDeliverService) {
                        minSetTime.add(Calendar.MINUTE, Integer.parseInt(SettingHelper.getDeliverDefaultTime(getActivity())));
                        if (orderStartTime.compareTo(minSetTime) == 1) {
                            minSetTime = orderStartTime;
                        }
                    } else {
                        minSetTime.add(Calendar.MINUTE, Integer.parseInt(SettingHelper.getOrderingDefaultTime(getActivity())));
                        if (orderStartTime.compareTo(minSetTime) == 1) {
                            minSetTime = orderStartTime;
                        }
                    }
                    // Lifts the lower clamp to the earliest time. With now at 10:00, a lead of 30
                    // and a start of 09:00, the lower bound becomes 10:30. Afterwards both
                    // variables point at the same Calendar.
                    if (minSetTime.compareTo(orderStartTime) == 1) {
                        orderStartTime = minSetTime;
                    }
                    // The preset's hour and minute are copied onto today's date and preselected
                    // only if later than the earliest time. The lower bound does not change.
                    Calendar initTimeCalendar = Calendar.getInstance();
                    if (!initDateTimeString.isEmpty()) {
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        String setTime = DateFormat.format("HH:mm", initC.getTime()).toString();
                        try {
                            Date date = sdf.parse(setTime);
                            initTimeCalendar.set(Calendar.HOUR_OF_DAY, date.getHours());
                            initTimeCalendar.set(Calendar.MINUTE, date.getMinutes());
                            if (initTimeCalendar.compareTo(minSetTime) == 1) {
                                minSetTime = initTimeCalendar;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // If the earliest time is not before closing, the range collapses to the end
                    // time. With an end of 21:00, now at 20:45 and a lead of 30, the earliest time
                    // is 21:15, so the picker is pinned at 21:00.
                    if (orderEndTime.compareTo(minSetTime) == 1) {
                        setTimePickerListener(orderStartTime, orderEndTime, minSetTime);
                    } else {
                        setTimePickerListener(orderEndTime, orderEndTime, orderEndTime);
                    }
                } else {                //如果不是第一天，以開始時間 結束時間 選定值來設
                    Calendar orderStartTime = Calendar.getInstance();
                    orderStartTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(orderStartHour));
                    orderStartTime.set(Calendar.MINUTE, Integer.parseInt(orderStartMinute));
                    Calendar orderEndTime = Calendar.getInstance();
                    orderEndTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(orderEndHour));
                    orderEndTime.set(Calendar.MINUTE, Integer.parseInt(orderEndMinute));
                    // Carries the value the user already chose across tab switches.
                    Calendar selectedTime = Calendar.getInstance();
                    if (Build.VERSION.SDK_INT >= 23) {
                        selectedTime.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                        selectedTime.set(Calendar.MINUTE, timePicker.getMinute());
                    } else {
                        selectedTime.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                        selectedTime.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                    }
                    Calendar initTimeCalendar = Calendar.getInstance();
                    if (!initDateTimeString.isEmpty()) {
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        String setTime = DateFormat.format("HH:mm", initC.getTime()).toString();
                        try {
                            Date date = sdf.parse(setTime);
                            initTimeCalendar.set(Calendar.HOUR_OF_DAY, date.getHours());
                            initTimeCalendar.set(Calendar.MINUTE, date.getMinutes());
                            if (initTimeCalendar.compareTo(selectedTime) == 1) {
                                selectedTime = initTimeCalendar;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    setTimePickerListener(orderStartTime, orderEndTime, selectedTime);
                }
            }

            // Installs the plain opening window around the current picker value, in the same way
            // as the later-day branch of onTabSelected.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                Calendar orderStartTime = Calendar.getInstance();
                orderStartTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(orderStartHour));
                orderStartTime.set(Calendar.MINUTE, Integer.parseInt(orderStartMinute));
                Calendar orderEndTime = Calendar.getInstance();
                orderEndTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(orderEndHour));
                orderEndTime.set(Calendar.MINUTE, Integer.parseInt(orderEndMinute));
                Calendar selectedTime = Calendar.getInstance();
                if (Build.VERSION.SDK_INT >= 23) {
                    selectedTime.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                    selectedTime.set(Calendar.MINUTE, timePicker.getMinute());
                } else {
                    selectedTime.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                    selectedTime.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                }
                Calendar initTimeCalendar = Calendar.getInstance();
                if (!initDateTimeString.isEmpty()) {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    String setTime = DateFormat.format("HH:mm", initC.getTime()).toString();
                    try {
                        Date date = sdf.parse(setTime);
                        initTimeCalendar.set(Calendar.HOUR_OF_DAY, date.getHours());
                        initTimeCalendar.set(Calendar.MINUTE, date.getMinutes());
                        if (initTimeCalendar.compareTo(selectedTime) == 1) {
                            selectedTime = initTimeCalendar;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                setTimePickerListener(orderStartTime, orderEndTime, selectedTime);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //預設顯示第一天 顯示訂單開始時間 送餐時間 現在時間
        Calendar orderStartTime = Calendar.getInstance();
        orderStartTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(orderStartHour));
        orderStartTime.set(Calendar.MINUTE, Integer.parseInt(orderStartMinute));
        Calendar orderEndTime = Calendar.getInstance();
        orderEndTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(orderEndHour));
        orderEndTime.set(Calendar.MINUTE, Integer.parseInt(orderEndMinute));
        // A preset on a later day selected a non-zero tab above. Its time is applied with only the
        // opening window as bounds, and the lead-time logic below is skipped.
        if (tabLayout.getSelectedTabPosition() != 0) {
            Calendar presetTime = Calendar.getInstance();
            presetTime.set(Calendar.HOUR_OF_DAY, initC.get(Calendar.HOUR_OF_DAY));
            presetTime.set(Calendar.MINUTE, initC.get(Calendar.MINUTE));
            setTimePickerListener(orderStartTime, orderEndTime, presetTime);
            return;
        }
        // Same earliest-time rule as the today branch of onTabSelected. It must stay in step with
        // that branch, or the first display and a tab reselection would disagree.
        Calendar setTime = Calendar.getInstance();
        if (isDeliverService) {
            setTime.add(Calendar.MINUTE, Integer.parseInt(SettingHelper.getDeliverDefaultTime(getActivity())));
            if (orderStartTime.compareTo(setTime) == 1) {
                setTime = orderStartTime;
            }
        } else {
            setTime.add(Calendar.MINUTE, Integer.parseInt(SettingHelper.getOrderingDefaultTime(getActivity())));
            if (orderStartTime.compareTo(setTime) == 1) {
                setTime = orderStartTime;
            }
        }
        if (setTime.compareTo(orderStartTime) == 1) {
            orderStartTime = setTime;
        }
        Calendar initTimeCalendar = Calendar.getInstance();
        if (!initDateTimeString.isEmpty()) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            String orderTime = DateFormat.format("HH:mm", initC.getTime()).toString();
            try {
                Date date = sdf.parse(orderTime);
                initTimeCalendar.set(Calendar.HOUR_OF_DAY, date.getHours());
                initTimeCalendar.set(Calendar.MINUTE, date.getMinutes());
                if (initTimeCalendar.compareTo(setTime) == 1) {
                    setTime = initTimeCalendar;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // When closing time has already passed the earliest time, start, end and preset all become
        // the end time.
        if (orderEndTime.compareTo(setTime) == 1) {
            setTimePickerListener(orderStartTime, orderEndTime, setTime);
        } else {
            setTimePickerListener(orderEndTime, orderEndTime, orderEndTime);
        }


    }

    /*設定初始時間，並將選擇的時間限制在開始時間與結束時間之間*/
    private void setTimePickerListener(final Calendar startC, final Calendar endC, Calendar calendar) {
        // Bound comparisons use calendars built for today, so only the time of day matters. A
        // change below startC is reset to startC, and a change above endC is reset to endC.
        Log.d(TAG, "listener:" + startC.getTime() + ", " + endC.getTime() + ", " + calendar.getTime());
        // getHour, setHour and related methods exist from API 23. Older devices use the
        // getCurrentHour family, which takes and returns Integer.
        if (Build.VERSION.SDK_INT >= 23) {
            timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(calendar.get(Calendar.MINUTE));
            timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker timePicker, int i, int i1) {
                    // Picker time on today's date, comparable with startC and endC, which also
                    // carry today's date.
                    Calendar view = Calendar.getInstance();
                    view.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                    view.set(Calendar.MINUTE, timePicker.getMinute());
                    if (view.getTime().compareTo(startC.getTime()) == -1) {
                        timePicker.setHour(startC.get(Calendar.HOUR_OF_DAY));
                        timePicker.setMinute(startC.get(Calendar.MINUTE));
                    } else if (view.getTime().compareTo(endC.getTime()) == 1) {
                        timePicker.setHour(endC.get(Calendar.HOUR_OF_DAY));
                        timePicker.setMinute(endC.get(Calendar.MINUTE));
                    }
                }
            });
        } else {
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker timePicker, int i, int i1) {
                    Calendar view = Calendar.getInstance();
                    view.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                    view.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                    if (view.getTime().compareTo(startC.getTime()) == -1) {
                        timePicker.setCurrentHour(startC.get(Calendar.HOUR_OF_DAY));
                        timePicker.setCurrentMinute(startC.get(Calendar.MINUTE));
                    } else if (view.getTime().compareTo(endC.getTime()) == 1) {
                        timePicker.setCurrentHour(endC.get(Calendar.HOUR_OF_DAY));
                        timePicker.setCurrentMinute(endC.get(Calendar.MINUTE));
                    }
                }
            });
        }
    }


}
