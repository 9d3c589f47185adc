package com.telralor.mosorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.StandInServer;

/** Base of the app's tests: a fresh stand-in server state, and requests answered in order. */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {

    protected StandInServer server;

    @Before
    public void setUpServer() throws Exception {
        server = StandInServer.start();
        server.reset();
        // each request runs when it is made; its answer reaches the screen at the next idle()
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Runs everything queued on the main thread, answers of requests included. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen that from started last, started for real. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return start(type, intent);
    }
}
