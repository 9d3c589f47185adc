/*
 * Receives broadcasts. The order reminder action posts a notification that opens MainActivity, and
 * every other action is passed to MosorderBroadcastProcessorService for background work. The
 * static helpers build the per-order alarm PendingIntent and look up an existing one for
 * cancellation. Both derive the request code from the order id and store it in a shared static
 * field that onReceive also reads.
 */
package com.telralor.mosorder.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.telralor.mosorder.R;
import com.telralor.mosorder.home.MainActivity;

public class MosorderBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "BroadcastReceiver";

    public static final String ACTION_SHOW_GETORDER_NOTIF_TIP = "com.yksix.mos.mosorder.action.SHOW_GETORDER_NOTIF_TIP";

    /**
     * Shared by both helpers and onReceive. Its value is whatever the last helper call in this
     * process set, or 1 if none has run since the process started.
     */
    private static int intentRequestCode = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i(TAG, "[ onReceive()  intent.getAction() = " + intent.getAction());
        if (ACTION_SHOW_GETORDER_NOTIF_TIP.equals(action)) {

            Log.d(TAG, "notification notify");

            Intent i = MainActivity.createLaunchIntent(context);
            // FLAG_ONE_SHOT lets the notification's tap intent be used only once.
            PendingIntent pi = PendingIntent.getActivity(context, intentRequestCode, i,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            NotificationManager mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // The app name string serves as the notification channel id.
            Notification notify = new NotificationCompat.Builder(context, context.getString(R.string.app_name))
                    .setContentTitle(context.getString(R.string.app_name)).setContentText(context
                            .getString(R.string.notify_order_message))
                    .setSmallIcon(R.mipmap.push_logo_n)
                    .setContentIntent(pi)
                    .setAutoCancel(false)
                    .setOngoing(false).build();
            if(null != mNotificationManager){
                // Id 0 is fixed, so a new reminder replaces the one already shown instead of
                // adding another.
                mNotificationManager.notify(0, notify);
            }

        } else {
            MosorderBroadcastProcessorService.processBroadcastIntent(context, intent);

        }
    }

    public static PendingIntent getOrderNotificationIntent(Context context, String orderId) {
        // The request code is the id after its first four characters; "A1230045" gives 45. An id
        // shorter than four characters, or with non-digits after them, throws. Ids with equal
        // trailing numbers share one PendingIntent.
        intentRequestCode = Integer.parseInt(orderId.substring(4));
        Intent intent = new Intent(context, MosorderBroadcastReceiver.class);
        intent.setAction(MosorderBroadcastReceiver.ACTION_SHOW_GETORDER_NOTIF_TIP);
        Log.d(TAG, "create notification orderId:" + orderId + ", " + intentRequestCode);
        // Same component, action and request code resolve to the same PendingIntent, which lets a
        // later alarm for this order replace the earlier one.
        return PendingIntent.getBroadcast(context, intentRequestCode, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent getCancelOrderNotificationIntent(Context context, String orderId) {
        intentRequestCode = Integer.parseInt(orderId.substring(4));
        Intent intent = new Intent(context, MosorderBroadcastReceiver.class);
        intent.setAction(MosorderBroadcastReceiver.ACTION_SHOW_GETORDER_NOTIF_TIP);
        Log.d(TAG, "cancel notification orderId:" + orderId + ", " + intentRequestCode);
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so the caller gets
        // null if nothing was scheduled for this order.
        return PendingIntent.getBroadcast(context, intentRequestCode, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
    }

}
