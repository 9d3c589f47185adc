/*
 * Stand-in for the WMA common kit's utility class (com.wishmobile.wmacommonkit), which no registry serves.
 * Written from the app's callers: a check that a context can still show UI, the dialer, HTML into a WebView and a
 * screen drawn under a transparent status bar.
 */
package com.wishmobile.wmacommonkit.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

public class WMAUtility {

    /** True when there is no context or it is an Activity that is finishing or gone. */
    public static boolean isInvalidContext(Context context) {
        if (context == null) return true;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    /** Opens the dialer with the number filled in. */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Shows an HTML fragment in the WebView. */
    public static void loadLocalWebContent(Context context, WebView webView, String html) {
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /**
     * Lets the screen draw under a transparent status bar and moves the given view (a back button over the top
     * image) down by the status bar's height so it stays reachable.
     */
    public static void setTransparentNavigation(Activity activity, View view) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id != 0 && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.topMargin += activity.getResources().getDimensionPixelSize(id);
            view.setLayoutParams(params);
        }
    }
}
