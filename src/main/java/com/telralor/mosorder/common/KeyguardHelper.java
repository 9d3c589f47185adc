/*
 * Gates an action behind the device's lock-screen credential and reports the outcome to registered
 * listeners. start checks the login, the stored keyguard status and whether a secure lock exists,
 * then launches the system confirm-credential screen for a result. When any of those checks fails,
 * it calls onCancel on every listener instead. The activity result must then be passed to result,
 * which calls onSuccess for RESULT_OK and onCancel for anything else. The singleton holds the
 * listener list that these steps share.
 */
package com.telralor.mosorder.common;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.telralor.mosorder.member.MemberHelper;

import java.util.ArrayList;
import java.util.List;

public class KeyguardHelper {
    /**
     * Ties the launched confirm screen to its result; result ignores every other request code.
     */
    public static final int CONFIRM_DEVICE_CREDENTIALS_REQUEST_CODE = 2048;
    /**
     * It is volatile so that, with the double-checked lock in getInstance, no thread sees a
     * half-built instance.
     */
    private static volatile KeyguardHelper instance;
    private List<KeyguardConfirmListener> mSubscribers = new ArrayList<>();

    public static KeyguardHelper getInstance() {
        if (instance == null) {
            synchronized (KeyguardHelper.class) {
                if (instance == null)
                    instance = new KeyguardHelper();
            }
        }
        return instance;
    }

    public void register(KeyguardConfirmListener listener) {
        // Skips nulls and duplicates, so each listener is notified at most once per outcome.
        if (!mSubscribers.contains(listener) && listener != null)
            mSubscribers.add(listener);
    }

    public void unregister(KeyguardConfirmListener listener) {
        if (mSubscribers.contains(listener) && listener != null)
            mSubscribers.remove(listener);
    }

    public boolean checkKeyguardAvailable(Context context) {
        boolean keyguardStatus = false;
        KeyguardManager keyguardManager = (KeyguardManager)
                context.getSystemService(Context.KEYGUARD_SERVICE);
        // Below API 22 the result is always false; API 24 and up ask isDeviceSecure, while API 22
        // and 23 ask isKeyguardSecure.
        if (keyguardManager != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                keyguardStatus = keyguardManager.isDeviceSecure();
            } else {
                keyguardStatus = keyguardManager.isKeyguardSecure();
            }
        }
        return keyguardStatus;
    }

    public void start(Context context) {
        if (MemberHelper.isLogin(context)) {
            // Only a stored status of exactly 1 goes on to the prompt; any other value is treated
            // as a cancel.
            if (KeyguardPreferences.getKeyguardStatus(context) == 1) {
                KeyguardManager keyguardManager = (KeyguardManager)
                        context.getSystemService(Context.KEYGUARD_SERVICE);
                if (keyguardManager != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = keyguardManager.createConfirmDeviceCredentialIntent("", "");
                    if (checkKeyguardAvailable(context) && intent != null) {
                        // Only an Activity can start a screen for a result; any other context
                        // launches nothing and notifies no listener.
                        if (context instanceof Activity) {
                            ((Activity) context).startActivityForResult(intent, CONFIRM_DEVICE_CREDENTIALS_REQUEST_CODE);
                        }
                    } else {
                        authCancelOrFailure();
                    }
                } else {
                    authCancelOrFailure();
                }
            } else {
                authCancelOrFailure();
            }
        } else {
            authCancelOrFailure();
        }
    }

    public void result(int requestCode, int resultCode, Intent data) {
        if (requestCode == CONFIRM_DEVICE_CREDENTIALS_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Loops over a copy so a listener may unregister itself inside its callback
                // without disturbing the loop.
                for (KeyguardConfirmListener listener : new ArrayList<>(mSubscribers)) {
                    listener.onSuccess();
                }
            } else {
                for (KeyguardConfirmListener listener : new ArrayList<>(mSubscribers)) {
                    listener.onCancel();
                }
            }
        }
    }

    private void authCancelOrFailure() {
        for (KeyguardConfirmListener listener : new ArrayList<>(mSubscribers)) {
            listener.onCancel();
        }
    }

    public interface KeyguardConfirmListener {
        void onSuccess();

        void onCancel();
    }
}
