/*
 * Broadcasts reach onHandleWork wrapped in an intent built by processBroadcastIntent, which
 * carries the original broadcast as an extra. The handler unwraps it and branches on the original
 * action. After boot, checkEnableNotification reads the stored unfinished orders and keeps those
 * due at least two hours ahead. It then sets a wake-up alarm one hour before each kept order's
 * deliver time, through the receiver's per-order PendingIntent.
 */
package com.telralor.mosorder.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.home.DebugSettingActivity;
import com.telralor.mosorder.model.mos.OrderInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Does broadcast work off the main thread. Boot re-arms order reminder alarms, and a dialer secret
 * code opens DebugSettingActivity.
 */
public class MosorderBroadcastProcessorService extends JobIntentService {

    /**
     * Marks work built by processBroadcastIntent; intents with any other action are ignored by
     * onHandleWork.
     */
    private static final String ACTION_BROADCAST = "broadcast_receiver";
    private static final String ACTION_SECRET_CODE = "android.provider.Telephony.SECRET_CODE";
    /**
     * Compared with the host of the secret-code broadcast's data URI, where the system puts the
     * dialed code.
     */
    private static final String SECRET_CODE_HOST_DEBUG_SCREEN = "0702";

    /**
     * JobIntentService requires the same job id for every enqueueWork call to this service.
     */
    private static final int JOB_ID = 123123;

    private static final String TAG = "BroadcastService";

    @Override
    protected void onHandleWork(Intent intent) {
        String action = intent.getAction();

        if (ACTION_BROADCAST.equals(action)) {
            Intent originalIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            action = originalIntent.getAction();
            if(Intent.ACTION_BOOT_COMPLETED.equals(action)){
                onBootCompleted();
            } else
            if(ACTION_SECRET_CODE.equals(action)) {
                if(SECRET_CODE_HOST_DEBUG_SCREEN.equals(originalIntent.getData().getHost())) {
                    Intent intent2 = new Intent(this, DebugSettingActivity.class);
                    // NEW_TASK is required to start an activity from a service context.
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent2);
                }
            }

        }
    }

    public static void processBroadcastIntent(final Context context, final Intent intent) {
        Intent work = new Intent(context, MosorderBroadcastProcessorService.class);
        work.setAction(ACTION_BROADCAST);
        work.putExtra(Intent.EXTRA_INTENT, intent);
        enqueueWork(context, MosorderBroadcastProcessorService.class, JOB_ID, work);
    }

    private void onBootCompleted() {
        checkEnableNotification();
    }

    private void checkEnableNotification() {
        Log.i(TAG, "checkEnableNotification");
        List<OrderInfo> orderList = Preferences.getAllNotEndHistoryOrderList(this);
        // Keep non-delivery orders whose deliver time is at least two hours away
        List<OrderInfo> checkList = new ArrayList<>();
        for (int i = 0; i < orderList.size(); i++) {
            OrderInfo order = orderList.get(i);
            // Orders whose deliver type is "6" get no reminder.
            if(!order.getDeliverType().equals("6")){
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.TAIWAN);
                Calendar now = Calendar.getInstance();
                // Shifting now two hours ahead lets one comparison apply the two-hour rule: at
                // 10:00, a 12:00 order is kept and an 11:59 one is dropped.
                now.add(Calendar.HOUR_OF_DAY, 2);
                Calendar c = Calendar.getInstance();
                Date date = new Date();
                try {
                    // If parsing fails, date keeps the current time, which is earlier than now
                    // plus two hours, so the order is dropped.
                    date = sdf.parse(order.getDeliverTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                c.setTime(date);
                Log.d(TAG, c.getTime().compareTo(now.getTime()) + ", deliver:" + c.getTime() + ", now(+2h):" + now.getTime());
                // The comparison is inclusive, so an order due exactly two hours ahead is kept.
                if(c.getTime().compareTo(now.getTime()) >= 0){
                    checkList.add(order);
                }
            }
        }

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        for (int i = 0; i < checkList.size(); i++) {
            SimpleDateFormat sdfC = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.TAIWAN);
            Calendar c = Calendar.getInstance();
            Date dateC = new Date();
            try {
                // Parsed again, because the first pass kept only the orders, not their dates.
                dateC = sdfC.parse(checkList.get(i).getDeliverTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            c.setTime(dateC);
            // The alarm fires one hour before delivery; for a 15:30 order it is set for 14:30. The
            // two-hour filter keeps it at least an hour in the future.
            c.add(Calendar.HOUR_OF_DAY, -1);
            Log.d(TAG, "msgC:" + c.getTime());
            // The PendingIntent's request code comes from the order id, so each order gets its own
            // alarm, and setting one again replaces the earlier alarm for that order.
            PendingIntent pendingIntent = MosorderBroadcastReceiver.getOrderNotificationIntent(this, checkList.get(i).getId());
            am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pendingIntent);
        }
    }
}
