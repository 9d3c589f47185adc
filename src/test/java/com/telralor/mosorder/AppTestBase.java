package com.telralor.mosorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.member.MemberLoginActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;
import standin.StandInServer;

/**
 * Base of the app's tests: a fresh stand-in server state, requests answered in order, and the moves of a user
 * (start a screen, follow to the next, type, tap, answer a dialog).
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {

    /** The stand-in server's seed member (stubs/server/data/soap.json). */
    protected static final String ACCOUNT = "0912345678";
    protected static final String PASSWORD = "demo1234";

    protected StandInServer server;

    @Before
    public void setUpServer() throws Exception {
        server = StandInServer.start();
        server.reset();
        // each request runs when it is made; its answer reaches the screen at the next idle()
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // ButterKnife's click debounce is static: a click an earlier test left pending would swallow this test's
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        // the app's singletons outlive a test in the sandbox: each test starts as a new process does
        for (String singleton : SINGLETONS) {
            Class<?> type = Class.forName(singleton.substring(0, singleton.indexOf('#')));
            Field field = type.getDeclaredField(singleton.substring(singleton.indexOf('#') + 1));
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    private static final String[] SINGLETONS = {
            "com.telralor.mosorder.member.MemberProtectHelper#sInstance",
            "com.telralor.mosorder.member.MemberIdHelper#sInstance",
            "com.telralor.mosorder.common.KeyguardHelper#instance",
            "com.telralor.mosorder.common.PermissionHelper#instance",
            "com.telralor.mosorder.gift.TempGift#instance",
            "com.telralor.mosorder.moscard.deposit.WalletDepositDataHolder#instance",
            "com.telralor.mosorder.voucher.VoucherCheckoutHelper#instance",
            "com.telralor.mosorder.voucher.VoucherCheckoutDataHolder#instance",
            "com.telralor.mosorder.event.MissionRedeemHelper#instance",
            "com.telralor.mosorder.event.StampEventRedeemHelper#instance",
    };

    /** Runs everything queued on the main thread, answers of requests included. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread's clock run on, for delayed work. */
    protected static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        intent.setClassName("com.telralor.mosorder", type.getName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen that from started last, started for real (it must be of the given type). */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return start(type, intent);
    }

    /** The views of a type under root, in the order a user reads them. */
    protected static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), type, found);
        }
    }

    /** The texts shown under root. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : views(root, TextView.class)) {
            if (view.isShown() && view.getText().length() > 0) texts.add(view.getText().toString());
        }
        return texts;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Taps the shown view whose text is label, and lets the screen answer. */
    protected static void tap(Activity activity, String label) {
        tap(activity.getWindow().getDecorView(), label);
    }

    protected static void tap(View root, String label) {
        for (TextView view : views(root, TextView.class)) {
            if (view.isShown() && label.contentEquals(view.getText())) {
                View target = view;
                while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
                target.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no \"" + label + "\" in " + texts(root));
    }

    /** Types text into the n-th text field of the screen (0 = first). */
    protected static void type(Activity activity, int field, String text) {
        views(activity.getWindow().getDecorView(), EditText.class).get(field).setText(text);
    }

    /** The dialog showing now (the last shown that still shows), or null. */
    protected static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    protected static List<String> dialogTexts() {
        Dialog dialog = dialog();
        if (dialog == null) throw new AssertionError("no dialog showing");
        return texts(dialog.getWindow().getDecorView());
    }

    /** Answers the dialog showing now with one of its buttons (DialogInterface.BUTTON_POSITIVE...). */
    protected static void answer(int which) {
        Dialog dialog = dialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        } else if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            throw new AssertionError("no alert dialog showing: " + dialog);
        }
        idle();
    }

    protected static void ok() {
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    /** Logs the seed member in through the login screen, as a user does. */
    protected static void login() {
        MemberLoginActivity login = start(MemberLoginActivity.class);
        type(login, 0, ACCOUNT);
        type(login, 1, PASSWORD);
        tap(login, login.getString(R.string.member_login));
        if (!MemberHelper.isLogin(login)) throw new AssertionError("login failed: " + (dialog() == null ? texts(login) : dialogTexts()));
    }
}
