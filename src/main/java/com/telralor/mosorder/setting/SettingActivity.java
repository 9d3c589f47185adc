package com.telralor.mosorder.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NotificationManagerCompat;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.KeyguardHelper;
import com.telralor.mosorder.common.KeyguardPreferences;

/**
 * The app's settings: whether the device lock confirms the member before member-protected screens
 * (offered only when the device has a secure lock), and whether notifications are allowed (changed
 * in the system's notification settings of the app).
 */
public class SettingActivity extends BaseActivity {

    private SwitchCompat keyguardSwitch;
    private TextView keyguardHint;
    private SwitchCompat notificationSwitch;

    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.setting_title);
        keyguardSwitch = findViewById(R.id.setting_keyguard);
        keyguardHint = findViewById(R.id.setting_keyguard_hint);
        notificationSwitch = findViewById(R.id.setting_notification);
        notificationSwitch.setOnClickListener(v -> openNotificationSettings());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both may have changed in the system settings meanwhile
        boolean available = KeyguardHelper.getInstance().checkKeyguardAvailable(this);
        keyguardSwitch.setOnCheckedChangeListener(null);
        keyguardSwitch.setEnabled(available);
        keyguardSwitch.setChecked(available && KeyguardPreferences.getKeyguardStatus(this) == 1);
        keyguardSwitch.setOnCheckedChangeListener((button, isChecked) -> KeyguardPreferences.setKeyguardStatus(this, isChecked));
        keyguardHint.setVisibility(available ? View.GONE : View.VISIBLE);
        notificationSwitch.setChecked(NotificationManagerCompat.from(this).areNotificationsEnabled());
    }

    private void openNotificationSettings() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
        }
        startActivity(intent);
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }
}
