package com.telralor.mosorder;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.util.Log;

import com.telralor.mosorder.global.Preferences;

public class MyApplication extends Application {
    private static final String TAG = MyApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        // point every API client at the environment chosen last (the debug screen changes it)
        Preferences.setCurrentSoapApiEnv(this, Preferences.getCurrentSoapApiEnv(this));
        // order reminders are posted on the channel named after the app
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(getString(R.string.app_name),
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * Screen tracking: the analytics service is not part of this build, so the screen name is logged.
     */
    public void sendTrackerScreen(String screenName) {
        Log.i(TAG, "screen: " + screenName);
    }
}
