/*
 * Asks for the notification permission on API 33 and up, and signals the end of the ask through
 * PermissionListener.onPermissionAskEnd. A shared-preferences flag records whether the first ask
 * has already happened. checkNotification reads that flag to choose between an explanatory dialog
 * followed by the system prompt and ending without a prompt. Once the user answers the system
 * prompt, the launcher callback reports the end. The granted case, the pre-33 case and the
 * no-rationale case report it at once.
 */
package com.telralor.mosorder.common;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;

public class PermissionHelper {
    public static PermissionHelper instance = null;
    private static final String PERMISSION_PREFS = "permissions_prefs";
    private static final String NOTIFICATION_FIRST_ASK = "notification_first_ask";

    public interface PermissionListener {
        void onPermissionAskEnd();
    }

    public static PermissionHelper getInstance() {
        if (instance == null) instance = new PermissionHelper();
        return instance;
    }


    private void showLog(String msg) {
    }

    public void setIsFirstAskNotification(Context context, Boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(PERMISSION_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(NOTIFICATION_FIRST_ASK, value);
        editor.apply();
    }

    /**
     * Defaults to true when the flag was never written, so the first call counts as a first ask.
     */
    public static Boolean isFirstAskNotification(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PERMISSION_PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean(NOTIFICATION_FIRST_ASK, true);
    }

    public void checkNotification(ComponentActivity activity, PermissionListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The Activity Result API needs registration before the activity reaches STARTED, so
            // this method must be called early, for example from onCreate. The callback ignores
            // isGranted and only ends the ask.
            ActivityResultLauncher<String> requestPermissionLauncher =
                    activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                        showLog("shouldShowRequestPermissionRationale after permission ask: " + ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS));
                        listener.onPermissionAskEnd();
                    });
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
                showLog("notification PERMISSION_DENIED");
                // The first ask always explains before prompting, because before any denial the
                // rationale check returns false and cannot tell this case apart from a permanent
                // denial.
                if (isFirstAskNotification(activity)) {
                    showLog("notification first ask");
                    Utility.showCommonDialog(activity, activity.getString(R.string.g_a_permission_notification_message), (dialogInterface, i) -> {
                        // Clears the flag before launching, so later calls fall through to the
                        // rationale check.
                        setIsFirstAskNotification(activity, false);
                        requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                        dialogInterface.dismiss();
                    });
                } else {
                    boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS);
                    showLog("shouldShowRequestPermissionRationale before permission ask: " + shouldShow);
                    if (shouldShow) {
                        Utility.showCommonDialog(activity, activity.getString(R.string.g_a_permission_notification_message), (dialogInterface, i) -> {
                            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                            dialogInterface.dismiss();
                        });
                    } else {
                        // A false rationale after the first ask usually means the user chose not
                        // to be asked again, so the ask ends without any dialog.
                        listener.onPermissionAskEnd();
                    }
                }
            } else {
                showLog("notification PERMISSION_GRANTED");
                // A grant also clears the flag, so if the permission is later revoked the
                // rationale branch handles it rather than the first-ask dialog.
                setIsFirstAskNotification(activity, false);
                listener.onPermissionAskEnd();
            }
        } else {
            listener.onPermissionAskEnd();
        }
    }
}
