/*
 * Runs the splash screen against the server with the notification permission granted up front. It
 * then advances the main looper's clock two seconds so the splash's delayed work runs. There are
 * three cases: a normal config leading through the guide to home, a config entry that disables the
 * app, and a server that can't be reached.
 */
package com.telralor.mosorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.guide.GuideActivity;
import com.telralor.mosorder.home.MainActivity;

import com.telralor.mosorder.network.backend.Backend_API;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

/** Job: start the app: splash, notification permission, config, first-run guide, then home. */
public class StartupActivityTest extends AppTestBase {

    @Test
    public void firstStartStoresTheConfigAndGoesThroughTheGuideToHome() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        StartupActivity splash = start(StartupActivity.class);
        idleFor(2);

        assertEquals("4", ConfigHelper.getNewsCategoryId(app));
        GuideActivity guide = next(splash, GuideActivity.class);
        tap(guide, guide.getString(R.string.guide_skip));
        // Skipping the guide records it as finished before home starts.
        assertTrue(Preferences.getFinishGuide(app));
        MainActivity home = next(guide, MainActivity.class);
        assertTrue(texts(home).contains(home.getString(R.string.home_title)));
    }

    @Test
    public void aDisabledAppStaysOnTheSplashWithTheServersHint() {
        // Setting the first config entry's value to "1" is what makes the app disabled in this
        // test.
        server.world().backend.config.getAsJsonArray().get(0).getAsJsonObject().addProperty("value", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        StartupActivity splash = start(StartupActivity.class);
        idleFor(2);

        assertTrue(dialogTexts().contains("系統維護中，請稍後再使用。"));
        // Nothing starts and the splash stays open, so the user gets no further than the hint
        // dialog.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void aServerThatCantBeReachedLeavesTheConfigUnsetAndTheSplashGoesOn() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port from the system. Closing the socket at once leaves a
        // port with nothing listening, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        StartupActivity splash = start(StartupActivity.class);
        // The base URL is switched before idleFor lets the splash's later work run.
        Backend_API.getInstance().changeApiBaseUrl("http://127.0.0.1:" + closedPort + "/testing/backend/");
        idleFor(2);

        // A server that can't be reached leaves the news category as the empty string, yet the
        // splash still moves on to the guide.
        assertEquals("", ConfigHelper.getNewsCategoryId(splash));
        next(splash, GuideActivity.class);
    }
}
