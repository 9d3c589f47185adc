package com.telralor.mosorder.common;

import android.content.Context;

/**
 * Whether the member lets the device lock (instead of the password) confirm member-protected screens.
 * getKeyguardStatus: 1 = on, 0 = not chosen yet (the password check then offers it), -1 = turned down.
 */
public class KeyguardPreferences {
    private static final String PREFS = "keyguard_prefs";
    private static final String KEYGUARD_STATUS = "keyguard_status";

    public static int getKeyguardStatus(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEYGUARD_STATUS, 0);
    }

    public static void setKeyguardStatus(Context context, boolean enable) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt(KEYGUARD_STATUS, enable ? 1 : -1)
                .apply();
    }
}
