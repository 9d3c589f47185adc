/*
 * The start of the app on these machines, which have no Android device: it does the host's part and no more.
 * It starts the stand-in server (through AppTestRunner), launches the manifest's launcher activity under
 * Robolectric and follows the app as a user would (allow notifications, wait out the splash, leave the guide),
 * printing each screen it reaches (activity, title, visible texts, menu) and drawing it to target/start/*.png.
 * Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.telralor.mosorder;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.appcompat.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Launches the first launcher activity found for the app's package under Robolectric, with
 * AsyncTask work run inline, and walks the app as a user would. If a dialog shows after launch, it
 * clicks the positive button, grants POST_NOTIFICATIONS and answers the last permission request as
 * granted. It then starts each activity the current screen started, skipping intents without a
 * component, taps guide_start where present and advances the main looper. Each screen and dialog
 * is printed and drawn to target/start as a PNG numbered by the shot counter; zero-sized views are
 * not drawn.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private int shot;

    @Test
    public void start() throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        Activity screen = startFor(launcher.setClassName(launcher.getPackage(), found.get(0).activityInfo.name));
        show(screen);

        // the notification permission: the app explains, then asks; the user allows
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            show(dialog);
            button(dialog).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            if (request != null) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
                screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[]{PackageManager.PERMISSION_GRANTED});
            }
        }
        // the splash waits, asks the server for the config, then goes on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        while (true) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) break;
            if (next.getComponent() == null) continue; // the system's permission request, answered above
            screen = startFor(next);
            show(screen);
            Button guideStart = screen.findViewById(R.id.guide_start);
            if (guideStart != null) guideStart.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static Activity startFor(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static View button(Dialog dialog) {
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            return ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        }
        return ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
    }

    private void show(Activity activity) throws IOException {
        System.out.println("== screen: " + activity.getClass().getName() + "  title: " + activity.getTitle());
        System.out.println("   texts: " + texts(activity.getWindow().getDecorView()));
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        if (activity.onCreateOptionsMenu(menu) && activity.onPrepareOptionsMenu(menu)) {
            List<String> items = new ArrayList<>();
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).isVisible()) items.add(String.valueOf(menu.getItem(i).getTitle()));
            }
            System.out.println("   menu: " + items);
        }
        draw(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    private void show(Dialog dialog) throws IOException {
        System.out.println("== dialog: " + texts(dialog.getWindow().getDecorView()));
        draw(dialog.getWindow().getDecorView(), "dialog");
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    private void draw(View view, String name) throws IOException {
        if (view.getWidth() == 0 || view.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   drawn: " + file);
    }
}
