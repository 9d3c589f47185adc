/*
 * Exercises the app's broadcast handling: MosorderBroadcastReceiver takes an intent and enqueues
 * the work with the job scheduler, and MosorderBroadcastProcessorService carries it out. The
 * WorkKeepingJobScheduler shadow records each enqueued work intent, so broadcast() can replay
 * those intents on the service synchronously, clear the record, and idle the looper. One test
 * sends the dialer secret code, switches the debug server setting to the formal environment and
 * copies the push token. The other stores four orders, sends BOOT_COMPLETED, and checks that
 * exactly one reminder alarm is set, an hour before its pick-up, and that firing it posts a
 * notification leading home.
 */
package com.telralor.mosorder.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.telralor.mosorder.AppTestBase;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.GlobalConstant;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.home.DebugSettingActivity;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.mos.OrderInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowJobScheduler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Jobs: the dialer code 0702 opens the debug settings; order pick-up reminders, re-armed after a reboot. */
@Config(shadows = BroadcastJobsTest.WorkKeepingJobScheduler.class)
public class BroadcastJobsTest extends AppTestBase {

    /**
     * Formats DeliverTime exactly as order() writes it into the JSON, down to the minute only.
     */
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.TAIWAN);

    @Test
    public void theDialerCodeOpensTheDebugSettingsToSwitchTheServerAndCopyThePushToken() {
        // Logs in first so the push token that is copied later belongs to a logged-in member.
        login();
        Application app = RuntimeEnvironment.getApplication();
        // The secret-code broadcast carries the code as the host of an android_secret_code URI;
        // here the code is 0702.
        broadcast(new Intent("android.provider.Telephony.SECRET_CODE", Uri.parse("android_secret_code://0702")));
        // The receiver's work starts the debug activity, and that started intent is what launches
        // it here.
        DebugSettingActivity debug = start(DebugSettingActivity.class, shadowOf(app).getNextStartedActivity());

        Spinner environments = dialog().findViewById(R.id.api_env_spinner);
        // The environment spinner opens on the development entry.
        assertEquals(app.getString(R.string.api_dev), environments.getSelectedItem());
        // Position 0 is the formal environment: both the stored preference and the backend URL
        // constant must follow the selection.
        environments.setSelection(0);
        idle();
        assertEquals(Preferences.FORMAL_ENVIRONMENT, Preferences.getCurrentSoapApiEnv(app));
        assertTrue(GlobalConstant.BACKEND_API_URL.endsWith("/formal/backend/"));
        // Taps the copy-token text inside the dialog's view tree, which puts the push token on the
        // clipboard.
        tap(dialog().getWindow().getDecorView(), app.getString(R.string.activity_debug_setting_copy_token));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(MemberHelper.getPushToken(app), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Confirming the dialog finishes the debug activity.
        ok();
        assertTrue(debug.isFinishing());
    }

    @Test
    public void afterARebootThePickupRemindersAreSetAgainAndShowTheirNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // the orders the pay screens stored: a pick-up tomorrow, a delivery, a pick-up within the hour, a finished one
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow at 12:00, with seconds and milliseconds still taken from now.
        tomorrow.set(Calendar.HOUR_OF_DAY, 12);
        tomorrow.set(Calendar.MINUTE, 0);
        Calendar soon = Calendar.getInstance();
        // Fifty minutes from now, already inside the hour before pick-up in which a reminder would
        // go off.
        soon.add(Calendar.MINUTE, 50);
        // Per the comment above, only MOSO000001 (type "1", tomorrow, not ended) should get an
        // alarm: "6" is a delivery, MOSO000003 is too soon, and MOSO000004 has ended.
        Preferences.saveToHistoryOrderList(app, new ArrayList<>(Arrays.asList(
                order("MOSO000001", "1", tomorrow, false), order("MOSO000002", "6", tomorrow, false),
                order("MOSO000003", "2", soon, false), order("MOSO000004", "1", tomorrow, true))));

        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Exactly one alarm, so the other three orders were skipped.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The reminder is due an hour before pick-up, so tomorrow at 11:00.
        tomorrow.add(Calendar.HOUR_OF_DAY, -1);
        // Compared in whole minutes: tomorrow still holds the current seconds, e.g. 11:00:37.123,
        // while DeliverTime holds only 11:00; dividing both by 60000 puts them in the same minute.
        assertEquals(tomorrow.getTimeInMillis() / 60000, alarm.getTriggerAtMs() / 60000);
        // The intent the alarm's PendingIntent would deliver is handed to the receiver by hand, as
        // if the alarm fired.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new MosorderBroadcastReceiver().onReceive(app, fired);

        // The reminder is posted under notification id 0.
        Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals(app.getString(R.string.notify_order_message), shadowOf(reminder).getContentText());
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        // Opening the notification's content intent must land on the home screen.
        MainActivity home = start(MainActivity.class, open);
        assertTrue(texts(home).contains(home.getString(R.string.home_title)));
    }

    private static OrderInfo order(String id, String type, Calendar time, boolean ended) {
        // Builds an OrderInfo from JSON with the Id, DeliverType, DeliverTime and IsEnd fields;
        // IsEnd is written as a bare boolean and DeliverTime in the TIME format.
        return new Gson().fromJson(String.format("{\"Id\": \"%s\", \"DeliverType\": \"%s\", \"DeliverTime\": \"%s\", \"IsEnd\": %s}",
                id, type, TIME.format(time.getTime()), ended), OrderInfo.class);
    }

    /** The system's part: the receiver takes the broadcast and hands it to the processor service, which does the work. */
    private static void broadcast(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // The receiver's job here is only to enqueue the work, which the shadow scheduler below
        // keeps.
        new MosorderBroadcastReceiver().onReceive(app, intent);
        // A created service whose onHandleWork is called directly, in place of the scheduler
        // running the job.
        MosorderBroadcastProcessorService service = Robolectric.setupService(MosorderBroadcastProcessorService.class);
        // Replays every recorded work intent in enqueue order.
        for (Intent work : WorkKeepingJobScheduler.work) service.onHandleWork(work);
        // Cleared after each replay; the list is static and shared, so anything left over would
        // run again on the next broadcast or in the next test.
        WorkKeepingJobScheduler.work.clear();
        // Runs whatever the work posted to the main looper, such as starting an activity.
        idle();
    }

    /** The job scheduler, keeping the work enqueued for a service (Robolectric's drops it). */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class WorkKeepingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static because Robolectric creates the shadow instances itself; broadcast() is what
         * reads and empties the list.
         */
        static final List<Intent> work = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            // Records the intent, then still delegates, so the scheduler's own bookkeeping of the
            // job stays in place.
            work.add(item.getIntent());
            return super.enqueue(job, item);
        }
    }
}
