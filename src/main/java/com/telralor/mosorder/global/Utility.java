/*
 * Static helpers for the app: converting backend date strings from one pattern to another,
 * shifting clock times by minutes, building themed alert and progress dialogs, composing address
 * and money text, reading screen, network and keyboard state, loading asset text or JSON, checking
 * an eight-digit code and hashing passwords. The only state is a set of shared SimpleDateFormat
 * fields, several of them public and non-final, so every helper and caller that touches one sees
 * the same instance. The date converters parse with one format and print with another, returning
 * "" (or the current time) instead of throwing. The dialog overloads fill in default titles,
 * button texts or dismiss callbacks and then hand off to one builder method, which shows nothing
 * when WMAUtility reports the context as invalid.
 */
package com.telralor.mosorder.global;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.gson.Gson;
import com.ixletia.util.AndroidUtils;
import com.telralor.mosorder.R;
import com.telralor.mosorder.db.DbCategoryRecords;
import com.telralor.mosorder.model.local.InvoiceMethodData;
import com.telralor.mosorder.model.mos.AddressInfo;
import com.telralor.mosorder.model.mos.CategoryInfo;
import com.telralor.mosorder.model.mos.OrderInfo;
import com.telralor.mosorder.model.mos.OrderingCategoryInfo;
import com.telralor.mosorder.model.mos.OrderingLeafCategoryInfo;
import com.telralor.mosorder.model.mos.OrderingSubCategoryInfo;
import com.telralor.mosorder.service.MosorderBroadcastReceiver;
import com.wishmobile.wmacommonkit.common.WMAUtility;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class Utility
{
    /**
     * Invoice method ids; getInvoiceMethodList pairs each with its label string.
     */
    public static final int INVOICE_METHOD_MOS_CARRIER = 100;
    public static final int INVOICE_METHOD_TAX_ID = 101;
    public static final int INVOICE_METHOD_CARRIER = 102;
    /**
     * Formats below use the device's default locale and time zone, so parsing and printing agree
     * only when both happen on the same device settings.
     */
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd");
    public static final SimpleDateFormat DASH_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    private static final String TAG = "Utility";
    private static SimpleDateFormat SHOW_TIME_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    private static SimpleDateFormat NEWS_DASH_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static SimpleDateFormat NEWS_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    /**
     * Reads a "yyyy/MM/dd HH:mm:ss" string and keeps only the date part as "yyyy/MM/dd"; null or
     * unparseable input gives "" and only a stack trace is logged.
     */
    public static String formatBackendDate(final @Nullable String backendDateString)
    {
        if (backendDateString != null)
        {
            try {
                Date date = SHOW_TIME_FORMAT.parse(backendDateString);
                return DEFAULT_DATE_FORMAT.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Same parse as formatBackendDate but prints "yyyy-MM-dd"; null or unparseable input gives "".
     */
    public static String formatDashBackendDate(final @Nullable String backendDateString)
    {
        if (backendDateString != null) {
            try {
                Date date = SHOW_TIME_FORMAT.parse(backendDateString);
                return DASH_DATE_FORMAT.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return "";
    }


    /**
     * Parses "yyyy/MM/dd HH:mm:ss" and prints "yyyy-MM-dd HH:mm", dropping the seconds; failure
     * gives "".
     */
    public static String formatNewsDate(final @Nullable String backendDateString) {
        if (backendDateString != null) {
            try {
                Date date = SHOW_TIME_FORMAT.parse(backendDateString);
                return NEWS_DASH_DATE_FORMAT.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Current local time as "yyyy-MM-dd HH:mm".
     */
    public static String getNowFormatNewsDashDate()
    {
        Date date = new Date();
        return NEWS_DASH_DATE_FORMAT.format(date);
    }


    /**
     * VOUCHER_DATE_FORMAT reads ISO-style timestamps with a literal 'T' and no zone suffix; the
     * two formats after it are output patterns for the transfer screens.
     */
    public static SimpleDateFormat VOUCHER_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    public static SimpleDateFormat VOUCHER_TRANSFER_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    public static SimpleDateFormat VOUCHER_TRANSFERING_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * Converts a voucher timestamp such as "yyyy-MM-ddTHH:mm:ss" to "yyyy/MM/dd"; null or
     * unparseable input gives "".
     */
    public static String getVoucherFormattedDate(final @Nullable String backendDateString) {
        if (backendDateString != null) {
            try {
                Date date = VOUCHER_DATE_FORMAT.parse(backendDateString);
                return DEFAULT_DATE_FORMAT.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    public static String getNowFormatNewsDate()
    {
        Date date = new Date();
        return NEWS_DATE_FORMAT.format(date);
    }

    /**
     * Unlike the string converters, this falls back to the current time rather than an empty
     * value, so a null or malformed string counts as "now".
     */
    public static long formatNewsMills(final @Nullable String backendDateString)
    {
        // Default kept when the input is null or the parse throws.
        long mill = System.currentTimeMillis();

        if (backendDateString != null)
        {
            try {
                Date date = SHOW_TIME_FORMAT.parse(backendDateString);
                mill = date.getTime();
            }
            catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return mill;
    }

    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");

    /**
     * Current local time as "HH:mm" only.
     */
    public static String getNowFormatTimeDate()
    {
        Date date = new Date();
        return TIME_FORMAT.format(date);
    }

    /**
     * Shifts an "HH:mm" clock time back by a count of minutes and prints it as "HH:mm" again, so
     * the result wraps across midnight: "00:10" minus "20" gives "23:50".
     */
    public static String getSubtractMinutesTime(String timeString, String minutes)
    {
        Log.d(TAG, "timeString:" + timeString +", minutes:" + minutes);
        Calendar calStart = Calendar.getInstance();
        try {
            // A pattern with only hours and minutes parses to that time on the epoch day; only the
            // time of day matters because the date is dropped again on output.
            Date dateStart = TIME_FORMAT.parse(timeString);
            calStart.setTime(dateStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If the parse failed, calStart still holds the current time, so the result is "now minus
        // minutes". A non-numeric minutes string throws NumberFormatException here, outside the
        // try.
        Date dropStart = new Date(calStart.getTimeInMillis()-(Long.parseLong(minutes)*1000*60));
        return TIME_FORMAT.format(dropStart);
    }

    /**
     * Mirror of getSubtractMinutesTime that adds minutes, again wrapping past midnight: "23:50"
     * plus "20" gives "00:10".
     */
    public static String getAddingMinutesTime(String timeString, String minutes)
    {
        Log.d(TAG, "timeString:" + timeString +", minutes:" + minutes);
        Calendar calStart = Calendar.getInstance();
        try {
            Date dateStart = TIME_FORMAT.parse(timeString);
            calStart.setTime(dateStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date dropStart = new Date(calStart.getTimeInMillis()+(Long.parseLong(minutes)*1000*60));
        return TIME_FORMAT.format(dropStart);
    }

    /**
     * Puts the hour and minute of an "HH:mm" string onto today's date and prints "yyyy/MM/dd
     * HH:mm"; with "18:30" the result is today's date at 18:30.
     */
    public static String getNewsDateTime(String timeString)
    {
        Calendar calStart = Calendar.getInstance();
        try {
            // The string is parsed twice, once per field; a failure on the first parse leaves both
            // fields at the current time.
            calStart.set(Calendar.HOUR_OF_DAY, TIME_FORMAT.parse(timeString).getHours());
            calStart.set(Calendar.MINUTE, TIME_FORMAT.parse(timeString).getMinutes());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date dropStart = new Date(calStart.getTimeInMillis());
        return NEWS_DATE_FORMAT.format(dropStart);
    }

    /**
     * Adds minutes to a full "yyyy/MM/dd HH:mm" value, so the date rolls over correctly: 23:50
     * plus "20" becomes 00:10 of the next day.
     */
    public static String getAddingMinutesNewsDateTime(String timeString, String minutes)
    {
        Log.d(TAG, "timeString:" + timeString +", minutes:" + minutes);
        Calendar calStart = Calendar.getInstance();
        try {
            Date dateStart = NEWS_DATE_FORMAT.parse(timeString);
            calStart.setTime(dateStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date dropStart = new Date(calStart.getTimeInMillis()+(Long.parseLong(minutes)*1000*60));
        return NEWS_DATE_FORMAT.format(dropStart);
    }

    /* Convert calendar string yyyy/MM/dd HH:mm */
    public static String getFormattedString(Calendar calendar)
    {
        // Calendar.MONTH is zero-based, so January (0) is printed as 01; fields are zero-padded,
        // so hour 9 minute 5 prints as "09:05".
        return String.format("%d/%02d/%02d %02d:%02d",
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) - Calendar.JANUARY + 1,
            calendar.get(Calendar.DATE),
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE));
    }

    /**
     * Looks up a category title by id across all three levels of the stored tree; the database is
     * read on every call.
     */
    public static String getCategoryTitle(Context context, String id)
    {
        DbCategoryRecords dbCategoryRecords = new DbCategoryRecords(context);
        List<OrderingCategoryInfo> orderingCategoryInfoList = dbCategoryRecords.getData();

        List<CategoryInfo> categoryInfoList = new ArrayList<>();
        // Flattens the tree depth-first: each top category, then each of its sub-categories
        // followed by that sub-category's leaves, so on duplicate ids the first in this order
        // wins.
        if(orderingCategoryInfoList.size() != 0) {

            for(int i=0; i<orderingCategoryInfoList.size(); i++)
            {
                categoryInfoList.add(new CategoryInfo(orderingCategoryInfoList.get(i).getId(), orderingCategoryInfoList.get(i).getTitle()));
                List<OrderingSubCategoryInfo> orderingSubCategoryInfoList = orderingCategoryInfoList.get(i).getSubCategoryInfoList();
                for(int j=0; j<orderingSubCategoryInfoList.size(); j++)
                {
                    categoryInfoList.add(new CategoryInfo(orderingSubCategoryInfoList.get(j).getId(), orderingSubCategoryInfoList.get(j).getTitle()));
                    List<OrderingLeafCategoryInfo> orderingLeafCategoryInfoList = orderingSubCategoryInfoList.get(j).getLeafCategoryInfoList();
                    for(int k=0; k<orderingLeafCategoryInfoList.size(); k++)
                    {
                        categoryInfoList.add(new CategoryInfo(orderingLeafCategoryInfoList.get(k).getId(), orderingLeafCategoryInfoList.get(k).getTitle()));
                    }
                }
            }
        }

        // Linear search over the flattened list; an empty table or an unknown id returns "".
        for(int l=0; l<categoryInfoList.size(); l++)
        {
            if(categoryInfoList.get(l).getId().equals(id))
            {
                return categoryInfoList.get(l).getTitle();
            }
        }
        return "";
    }

    /**
     * Wraps the context in the app's AlertDialogTheme so every dialog built here shares one style.
     */
    public static AlertDialog.Builder getBaseThemeDialogBuilder(final @NonNull Context context) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.AlertDialogTheme);
        return new AlertDialog.Builder(ctw);
    }

    /**
     * Convenience overload that uses the localized OK text as the button label.
     */
    public static void showCommonDialog(final @NonNull Context context,
                                        final @NonNull String title,
                                        final @NonNull String message,
                                        final @Nullable DialogInterface.OnClickListener okCallback) {
        showCommonDialog(context, title, message, context.getString(R.string.g_ok), okCallback);
    }

    /**
     * Central one-button dialog. Nothing is shown when WMAUtility judges the context invalid, so
     * callers must not count on the callback firing in that case.
     */
    public static void showCommonDialog(final @NonNull Context context,
                                        final @NonNull String title,
                                        final @NonNull String message,
                                        final @Nullable String positiveButtonText,
                                        @Nullable DialogInterface.OnClickListener okCallback) {
        if (!WMAUtility.isInvalidContext(context)) {
            // A null callback is replaced by a plain dismiss so the positive button always closes
            // the dialog.
            if (okCallback == null) {
                okCallback = (dialog1, which) -> dialog1.dismiss();
            }

            getBaseThemeDialogBuilder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveButtonText, okCallback)
                    .create()
                    .show();
        }
    }

    /**
     * Like showCommonDialog but non-cancelable: back and outside taps do not close it, only the OK
     * button.
     */
    public static void showForceCommonDialog(final @NonNull Context context,
                                             final @NonNull String title,
                                             final @NonNull String message,
                                             @Nullable DialogInterface.OnClickListener okCallback) {
        if (!WMAUtility.isInvalidContext(context)) {
            if (okCallback == null) {
                okCallback = (dialog1, which) -> dialog1.dismiss();
            }

            getBaseThemeDialogBuilder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.g_ok, okCallback)
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    /**
     * Uses the app name as title.
     */
    public static void showForceCommonDialog(final @NonNull Context context,
                                             final @NonNull String message,
                                             final @Nullable DialogInterface.OnClickListener okCallback) {
        showForceCommonDialog(context, context.getString(R.string.app_name), message, okCallback);
    }


    /**
     * Default callback just dismisses.
     */
    public static void showForceCommonDialog(final @NonNull Context context,
                                             final @NonNull String title,
                                             final @NonNull String message) {
        showForceCommonDialog(context, title, message, (dialog, which) -> dialog.dismiss());
    }

    public static void showForceCommonDialog(final @NonNull Context context,
                                             final @NonNull String message) {
        showForceCommonDialog(context, context.getString(R.string.app_name), message, (dialog, which) -> dialog.dismiss());
    }

    /**
     * App name as title, then the four-argument overload adds the OK label.
     */
    public static void showCommonDialog(final @NonNull Context context,
                                        final @NonNull String message,
                                        final @Nullable DialogInterface.OnClickListener okCallback) {
        showCommonDialog(context, context.getString(R.string.app_name), message, okCallback);
    }

    public static void showCommonDialog(final @NonNull Context context,
                                        final @NonNull String title,
                                        final @NonNull String message) {
        showCommonDialog(context, title, message, (dialog, which) -> dialog.dismiss());
    }

    /**
     * Passes an explicit dismiss callback, so the null-replacement branch is not needed here.
     */
    public static void showCommonDialog(final @NonNull Context context,
                                        final @NonNull String message) {
        showCommonDialog(context, message, (dialog, which) -> dialog.dismiss());
    }

    /**
     * Non-cancelable dialog with positive and negative buttons; a null cancelCallback still closes
     * the dialog when that button is tapped, as AlertDialog buttons dismiss on click.
     */
    public static void showTwoButtonCommonDialog(final @NonNull Context context,
                                                 final @NonNull String title,
                                                 final @NonNull String message,
                                                 final @NonNull String okButtonText,
                                                 final @NonNull DialogInterface.OnClickListener okCallback,
                                                 final @NonNull String cancelButtonText,
                                                 final @Nullable DialogInterface.OnClickListener cancelCallback) {
        if (!WMAUtility.isInvalidContext(context)) {
            getBaseThemeDialogBuilder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(okButtonText, okCallback)
                    .setNegativeButton(cancelButtonText, cancelCallback)
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    public static void showTwoButtonCommonDialog(final @NonNull Context context,
                                                 final @NonNull String message,
                                                 final @NonNull String okButtonText,
                                                 final @NonNull DialogInterface.OnClickListener okCallback,
                                                 final @Nullable String cancelButtonText,
                                                 final @Nullable DialogInterface.OnClickListener cancelCallback) {
        // Uses the g_hint string as the title.
        showTwoButtonCommonDialog(context, context.getString(R.string.g_hint), message, okButtonText, okCallback, cancelButtonText, cancelCallback);
    }


    /**
     * OK/Cancel pair where Cancel has no callback and only closes the dialog.
     */
    public static void showTwoButtonCommonDialog(final @NonNull Context context,
                                                 final @NonNull String message,
                                                 final @NonNull DialogInterface.OnClickListener okCallback) {
        showTwoButtonCommonDialog(context, message,
                context.getString(R.string.g_ok), okCallback,
                context.getString(R.string.g_cancel), null);
    }

    /**
     * Spinner-style progress dialog left cancelable, so back closes it without further effect.
     */
    public static ProgressDialog newCommonProgressDialog(final @NonNull Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        return progressDialog;
    }

    /**
     * Progress dialog that blocks cancelation but lets back leave the screen: back dismisses the
     * dialog and finishes the activity. The context must be an Activity, or the cast in the key
     * listener throws ClassCastException.
     */
    public static ProgressDialog newBackFinishProgressDialog(final @NonNull Context context) {
        // Create a progressDialog
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled so one back press finishes the activity once instead
                // of again on key up.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    progressDialog.dismiss();
                    ((Activity)context).finish();
                }

                // Returns true for every key, so no key event reaches the dialog's default
                // handling; this is what keeps back from acting as a plain cancel.
                return true;
            }
        });
        return progressDialog;
    }

    @NonNull
    public static String getAddressInfoString(@NonNull Context context, @NonNull AddressInfo addressInfo)
    {
        //縣市
        String getAddressInfo = addressInfo.getCity()+addressInfo.getArea()+addressInfo.getRoad();
        //巷弄
        if(!addressInfo.getAlley().isEmpty())
            getAddressInfo += addressInfo.getAlley() + context.getString(R.string.address_alley);
        // Lane is appended after alley, keeping the fixed order city, area, road, alley, lane,
        // number, floor, sub-number.
        if(!addressInfo.getLane().isEmpty())
            getAddressInfo += addressInfo.getLane() + context.getString(R.string.address_lane);
        //號
        if(!addressInfo.getNo1().isEmpty() && !addressInfo.getNo2().isEmpty()) {
            // Two numbers are joined by the address_street_number_plus text and end with one
            // street-number suffix, e.g. No1 "12" and No2 "3" give "12", the joining text, "3",
            // then the suffix. When both are empty no number part is added.
            getAddressInfo += addressInfo.getNo1() + context.getString(R.string.address_street_number_plus)
                    + addressInfo.getNo2() + context.getString(R.string.address_street_number);
        }
        else if(!addressInfo.getNo1().isEmpty() && addressInfo.getNo2().equals("")) {
            getAddressInfo += addressInfo.getNo1() + context.getString(R.string.address_street_number);
        }
        else if(addressInfo.getNo1().equals("") && !addressInfo.getNo2().equals("")) {
            getAddressInfo += addressInfo.getNo2() + context.getString(R.string.address_street_number);
        }
        //樓
        if(!addressInfo.getFloor().isEmpty())
            getAddressInfo += addressInfo.getFloor() + context.getString(R.string.address_floor);
        //之
        if(!addressInfo.getChild().isEmpty())
            getAddressInfo += context.getString(R.string.address_plus) + addressInfo.getChild();
        // The sub-number part puts its label before the value, unlike the other parts, whose
        // suffix follows the value.
        return getAddressInfo;
    }

    /**
     * Width and height of the default display through the Display getters, in pixels.
     */
    public static int getScreenWidth(Activity activity)
    {
        Display display = activity.getWindowManager().getDefaultDisplay();
        return display.getWidth();
    }
    public static int getScreenHeight(Activity activity)
    {
        Display display = activity.getWindowManager().getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * Uses a heuristic: a height that is not a multiple of 10 is taken to mean a navigation bar is
     * hidden below, and 48dp is added.
     */
    public static int getScreenRealHeight(Activity activity)
    {
        int screenHeight = getScreenHeight(activity);

        // Check if there is navigation bar hidden on bottom
        if (screenHeight % 10 != 0)
        {
            // Add a 48dp navigation bar height
            return screenHeight + Math.round(getScreenDpi(activity) / 160.0f * 48.0f);
        }

        return screenHeight;
    }

    /**
     * Use this method to get the device display dpi
     * @param activity current activity
     * @return actual values of DPI classification
     */
    public static int getScreenDpi(Activity activity)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // densityDpi is the density bucket value (e.g. 160, 320, 480), not a measured physical
        // dpi; every call also logs it at error level.
        int dpiClassification = metrics.densityDpi;
        Log.e("Utility", "dpiClassification = " + dpiClassification);
        return dpiClassification;
    }

    /**
     * Full width and height in pixels from the display metrics, packed into a Point.
     */
    public static Point getScreenPoint(Activity activity)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        return new Point(widthPixels, heightPixels);
    }

    /**
     * Counts a network that is still connecting as available; no active network returns false.
     */
    public static boolean hasNetworkConnection(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting())
        {
            return true;
        }
        return false;
    }

    /**
     * Creates a fit-centre ImageView; the max width is 20 pixels, not dp.
     */
    public static ImageView iconImageView(Context activity) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setMaxWidth(20);
        return imageView;
    }

    /**
     * Cancels the order's scheduled notification alarm only once the order has ended; orders still
     * running keep their alarm.
     */
    public static void cancelOrderNotification(Context context, OrderInfo orderInfo)
    {
        if(orderInfo.getIsEnd()) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = MosorderBroadcastReceiver.getCancelOrderNotificationIntent(context, orderInfo.getId());
            // A null PendingIntent means there is nothing to cancel, so AlarmManager is not
            // called.
            if (pendingIntent != null)
                alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * True when today falls within the voucher's start and end dates, both ends inclusive;
     * comparison is by day only.
     */
    public static boolean getCanUse(String voucherStartDate, String voucherEndDate) {
        Date current = new Date();

        // Now is printed and reparsed as "yyyy/MM/dd" so it becomes midnight today and matches the
        // midnight values parsed from the voucher strings.
        String currentStr = DEFAULT_DATE_FORMAT.format(current);

        Date voucherStartDateInTaiwan = null;
        Date nowDateInTaiwan = null;
        Date voucherEndDateInTaiwan = null;

        try {
            voucherStartDateInTaiwan = DEFAULT_DATE_FORMAT.parse(voucherStartDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            nowDateInTaiwan = DEFAULT_DATE_FORMAT.parse(currentStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            voucherEndDateInTaiwan = DEFAULT_DATE_FORMAT.parse(voucherEndDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Any date that failed to parse stays null and makes the voucher unusable. With an end
        // date equal to today, both times are midnight today, so the voucher still counts as
        // usable.
        if (voucherStartDateInTaiwan != null && nowDateInTaiwan != null && voucherEndDateInTaiwan != null &&
                voucherStartDateInTaiwan.getTime() <= nowDateInTaiwan.getTime() && nowDateInTaiwan.getTime() <= voucherEndDateInTaiwan.getTime()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Number of whole days from today until a "yyyy/MM/dd" end date: 0 for today, 3 for three days
     * ahead, negative for past dates. Empty or unparseable input returns 0, the same as today.
     */
    public static long getLastDay(@Nullable String endDate) {

        if (TextUtils.isEmpty(endDate)) {
            return 0;
        }

        try {
            //先取得現在的時間 並且設定為當天最小時間
            Calendar todayMinCal = Calendar.getInstance();
            // Today is reduced to midnight so the subtraction compares two midnights and the
            // division yields whole days.
            todayMinCal.set(Calendar.MILLISECOND, 0);
            todayMinCal.set(Calendar.HOUR_OF_DAY, 0);
            todayMinCal.set(Calendar.MINUTE, 0);
            todayMinCal.set(Calendar.SECOND, 0);

            //取得設定要結束的時間點
            Calendar endDateCal = Calendar.getInstance();
            Date parseDate = DEFAULT_DATE_FORMAT.parse(endDate);
            endDateCal.setTime(parseDate);

            long endTime = endDateCal.getTimeInMillis();
            long todayMinTime = todayMinCal.getTimeInMillis();
            // Integer division by one day in milliseconds truncates toward zero.
            return (endTime - todayMinTime) / (1000 * 60 * 60 * 24);
        } catch (ParseException e) {

            return 0;
        }
    }

    /**
     * Full hours left in the current day not counting the current one: at 14:xx it returns 24 - 14
     * - 1 = 9, and during the 23rd hour it returns 0.
     */
    public static long getLastHour()
    {
        Date date = new Date();
        SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
        return (24 - Long.valueOf(hourFormat.format(date)) - 1);
    }


    /**
     * Without a network the generic connection message is shown whatever the flag says; with a
     * network the given message is shown only when isNeedNetworkDialog is true, otherwise no
     * dialog is shown and it goes to appDebugLog only.
     */
    public static void showFailureDialog(@NonNull Context context, boolean isNeedNetworkDialog, @NonNull String failureMessage, @Nullable DialogInterface.OnClickListener listener)
    {
        if (!AndroidUtils.hasNetworkConnection(context))
        {
            showCommonDialog(context, context.getString(R.string.app_name), context.getString(R.string.g_e_connect_message), listener);
        }
        else
        {
            if (isNeedNetworkDialog)
            {
                showCommonDialog(context, context.getString(R.string.app_name), failureMessage, listener);
            }
            else
            {
                appDebugLog(context.getClass().getSimpleName(), failureMessage);
            }
        }
    }

    /**
     * Overload with no button callback, so the OK button only dismisses.
     */
    public static void showFailureDialog(@NonNull Context context, boolean isNeedDialog, @NonNull String failureMessage) {
        showFailureDialog(context, isNeedDialog, failureMessage, null);
    }

    /**
     * Shows HTML content in the WebView with JavaScript on and the cache cleared, sending every
     * link to an outside app.
     */
    public static void loadLocalWebContent(@NonNull final Context context, WebView webView, @NonNull String data) {

        webView.getSettings().setJavaScriptEnabled(true);
        webView.clearCache(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each navigation becomes an ACTION_VIEW intent; returning true keeps the WebView
                // itself from loading the URL, and a missing handler app is only logged.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // The script is appended after the content so the img elements exist when it runs; it
        // calls window.android.sendUrl, which acts only when a JavaScript interface under the name
        // "android" has been added to this WebView.
        webView.loadDataWithBaseURL(null, data + "<script type=\"text/javascript\">var myImage = document.getElementsByTagName('img') ;" +
                                         "for(i=0;i<myImage.length;i++){" +
                                         "myImage[i].onclick = function() {" +
                                         "var mySrc = this.getAttribute('src');" +
                                         "window.android.sendUrl(mySrc);" +
                                         "}" +
                                         "}</script>", "text/html", "UTF-8", null);
    }

    /**
     * Opens a URL with ACTION_VIEW; an empty URL does nothing and any start failure is swallowed
     * silently.
     */
    public static void loadUrlInBrowser(@NonNull Context context, @NonNull String url) {


        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            context.startActivity(intent);
        } catch (Exception exception) {

        }
    }

    /**
     * Compares the day, month and year fields as each Calendar reports them in its own time zone;
     * time of day is ignored.
     */
    public static boolean isSameDay(Calendar nowCal, Calendar todayCal) {
        return (nowCal.get(Calendar.DATE) == todayCal.get(Calendar.DATE)) &&
                (nowCal.get(Calendar.MONTH) == todayCal.get(Calendar.MONTH)) &&
                (nowCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR));
    }

    /**
     * Fixed 8dp converted to pixels; the cast truncates, so at density 2.75 this gives 22.
     */
    public static int convertDpToPixel(Context context) {
        return (int) (8 * getDensity(context));
    }

    /**
     * dp times density, truncated: 5dp at density 2.75 is 13.75, returned as 13.
     */
    public static int convertDpToPixel(int dp, Context context) {
        return (int) (dp * getDensity(context));
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Parses the text as a double and prints it with the default locale's grouping, e.g. "1234567"
     * becomes "1,234,567" in an English locale; non-numeric text throws NumberFormatException.
     */
    public static String moneyFormat(@NonNull String money)
    {
        // NumberFormat's default keeps at most three fraction digits, so "12.3456" prints as
        // "12.346".
        return NumberFormat.getNumberInstance().format(Double.parseDouble(money));
    }

    /**
     * Current Unix time in whole seconds, as text; the milliseconds are truncated.
     */
    public static String getTimeStamp(){
        Calendar c = Calendar.getInstance();
        long millis = c.getTimeInMillis();
        return String.valueOf(millis / 1000L);
    }

    /**
     * Hide keyboard
     * @param activity
     */
    public static void hideSoftKeyboard(Activity activity)
    {
        // The hide call needs the window token of a focused view, so with no focus nothing is
        // hidden.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Looks up the platform's status_bar_height dimen by name; returns 0 when the resource is not
     * found.
     */
    public static int getStatusBarHeight(final @NonNull Context context)
    {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void appDebugLog(@NonNull final String tag, final @NonNull Object msg)
    {
    }

    public static void appDebugLog(@NonNull final String tag, final @NonNull String msg)
    {
    }

    /**
     * Reads an asset and maps it with Gson into the given class; a read failure gives "" and hence
     * null, while malformed JSON makes Gson throw.
     */
    @Nullable
    public static <T> T loadJSONFromAsset(Context context, String fileName, Class<T> tClass){

        String jsonString = loadStringFromAsset(context, fileName);

        if (!TextUtils.isEmpty(jsonString)){

            return new Gson().fromJson(jsonString, tClass);
        }
        else {
            return null;
        }
    }

    /**
     * Reads the whole asset into memory as UTF-8 text; an IOException is logged and "" is returned
     * instead of null.
     */
    public static String loadStringFromAsset(Context context, String fileName) {

        String json = null;
        try {

            InputStream is = context.getAssets().open(fileName);

            // available() is used as the buffer size, and a single read call fills the buffer.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return json;
    }

    /**
     * Resource id for a name and type in this app's package; an empty name returns 0, which is
     * also what getIdentifier returns when nothing matches.
     */
    public static int getId(@NonNull Context context, @NonNull String name, @NonNull String type) {

        String newName = name;
        if (!TextUtils.isEmpty(name)) {
            return context.getResources().getIdentifier(newName, type, context.getPackageName());
        }

        return 0;
    }

    /**
     * Resolves a string resource by its name and falls back to the name itself: "g_ok" yields the
     * localized OK text, an unknown name is returned unchanged.
     */
    public static String getString(@NonNull Context context, String name) {

        int id = getId(context, name, "string");

        if (id == 0) {
            return name;
        }

        try {
            return context.getResources().getString(id);
        } catch (Exception e) {
            return name;
        }
    }

    /**
     * Same lookup restricted to the mipmap type; 0 when absent.
     */
    public static int getMipmapId(@NonNull Context context, @NonNull String name) {

        return getId(context, name, "mipmap");
    }

    /**
     * Lists the invoice options in display order, which is MOS carrier, carrier, tax ID, not the
     * numeric order of their ids.
     */
    public static List<InvoiceMethodData> getInvoiceMethodList(@NonNull Context context) {

        List<InvoiceMethodData> invoiceMethodDataList = new ArrayList<>();
        invoiceMethodDataList.add(new InvoiceMethodData(INVOICE_METHOD_MOS_CARRIER, context.getString(R.string.vouchercheckout_invoicemethodmoscarrier)));
        invoiceMethodDataList.add(new InvoiceMethodData(INVOICE_METHOD_CARRIER, context.getString(R.string.vouchercheckout_invoicemethodcarrier)));
        invoiceMethodDataList.add(new InvoiceMethodData(INVOICE_METHOD_TAX_ID, context.getString(R.string.vouchercheckout_invoicemethodtaxid)));

        return invoiceMethodDataList;
    }

    /**
     * Voucher timestamp to "yyyy/MM/dd HH:mm", dropping the seconds; failure gives "".
     */
    public static String getVoucherTransferFormattedDate(final @Nullable String backendDateString)
    {
        if (backendDateString != null)
        {
            try {
                Date date = VOUCHER_DATE_FORMAT.parse(backendDateString);
                return VOUCHER_TRANSFER_DATE_FORMAT.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Voucher timestamp to "yyyy/MM/dd HH:mm:ss", keeping the seconds; failure gives "".
     */
    public static String getVoucherTransferingFormattedDate(final @Nullable String backendDateString)
    {
        if (backendDateString != null)
        {
            try {
                Date date = VOUCHER_DATE_FORMAT.parse(backendDateString);
                return VOUCHER_TRANSFERING_DATE_FORMAT.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * True when every character is a digit by Character.isDigit, which also accepts non-ASCII
     * digits; signs and decimal points fail, and an empty string returns true because the loop
     * never runs.
     */
    public static boolean isNumeric(String str)
    {
        for (int i = 0; i < str.length(); i++)
        {
          if (!Character.isDigit(str.charAt(i)))
          {
            return false;
          }
        }
        return true;
    }

    /**
     * 統一編號驗證
     */
    public static boolean validate(String code)
    {
        // Only exactly eight ASCII digits go on to the checksum; null or any other shape is
        // rejected.
        if (code == null || !code.matches("\\d{8}"))
        {
            return false;
        }

        int digitSum = 0;
        // Each digit is multiplied by its weight, and the tens and units of each product are
        // added, e.g. 9 times 2 is 18, which adds 1 + 8 = 9. For "10000009" the sum is 1 + 9 = 10,
        // so it passes.
        final int digits[] = {1, 2, 1, 2, 1, 2, 4, 1};

        for (int i = 0; i < 8; i++)
        {
            int digitProduct = digits[i] * Character.getNumericValue(code.charAt(i));
            digitSum += (digitProduct / 10) + (digitProduct % 10);
        }

        // A digit sum divisible by 10 is valid.
        if (digitSum % 10 == 0)
        {
            return true;
        }

        // Special case
        if (code.charAt(6) == '7' && (digitSum + 1) % 10 == 0)
        {
            return true;
        }

        return false;
    }

    /**
     * Two-stage hash: the string from MD5.getMD5String is uppercased and used as the SHA-512
     * input, and the SHA-512 hex is uppercased too, so both sides of any comparison must follow
     * the same casing.
     */
    public static String pwdEncrypt(String pwd)
    {
        return sha512(MD5.getMD5String(pwd).toUpperCase()).toUpperCase();
    }


    /**
     * Returns the SHA-512 digest as 128 lowercase hex characters (64 bytes).
     */
    public static String sha512(String data){

        String sha512Entext = null;

        try {

            MessageDigest digest = MessageDigest.getInstance("SHA-512");
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] hash = digest.digest(data.getBytes());

            //轉成 hex string
            StringBuilder hexString = new StringBuilder();
            for (byte aHash : hash) {

                // Masking with 0xff turns a negative byte into 0 to 255 before the hex conversion,
                // and single digits get a leading zero, so byte 0x0A becomes "0a" and every byte
                // gives exactly two characters.
                String hex = Integer.toHexString(0xff & aHash);
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }

            sha512Entext = hexString.toString();


        } catch (NoSuchAlgorithmException e) {
            // SHA-512 is a required JCA algorithm, so the unchecked wrap frees callers from
            // handling a checked exception that should not occur.
            throw new RuntimeException(e);
        }


        return sha512Entext;
    }
}
