/*
 * Tests the member hub: its entry points when logged out and logged in, logging out, and deleting
 * the account. Each test drives screens by their visible texts and then checks both the app's
 * member store and the fake server. The started helper pops the most recently recorded activity
 * start, so each check also consumes that start.
 */
package com.telralor.mosorder.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.telralor.mosorder.R;
import com.telralor.mosorder.home.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs: open the member area (hub, its grid), log out, delete the account. */
public class MemberAreaTest extends MemberTestBase {

    /**
     * The same grid button leads to the login screen for a guest and to its own screen for a
     * member.
     */
    @Test
    public void theHubsGridOpensItsScreensOrTheLoginWhenLoggedOut() {
        MainActivity home = start(MainActivity.class);
        tap(home, home.getString(R.string.memberhome_title));
        MemberActivity hub = next(home, MemberActivity.class);
        // A guest sees the register entry on the hub.
        assertTrue(texts(hub).contains(hub.getString(R.string.member_register)));
        tap(hub, "會員卡");
        // Logged out, the member card button opens the login screen instead of the card list.
        assertEquals("MemberLoginActivity", started(hub));

        // The hub is started again after logging in so it is rebuilt in the logged-in state.
        login();
        hub = start(MemberActivity.class);
        assertTrue(texts(hub).contains("王小明，您好"));
        // Each row pairs a button text with the simple class name it must open; the three campaign
        // buttons share one screen.
        String[][] grid = {{"會員卡", "MosCardListActivity"}, {"禮物卡", "MyGiftActivity"},
                {"電子錢包", "WalletCardListActivity"}, {"遊戲", "DiscountActivityActivity"},
                {"集點卡", "DiscountActivityActivity"}, {"任務", "DiscountActivityActivity"},
                {"優惠券", "MemberCouponActivity"}, {"電子票券", "MyVoucherActivity"},
                {hub.getString(R.string.memberhome_push), "MemberPushHistoryActivity"},
                {hub.getString(R.string.memberhome_cup), "CupRecordActivity"}};
        for (String[] button : grid) {
            tap(hub, button[0]);
            // The button text is the failure message, so a wrong mapping names its button; started
            // pops this tap's start before the next tap.
            assertEquals(button[0], button[1], started(hub));
        }
    }

    @Test
    public void loggingOutUnbindsTheDevicesPushTokenAndGoesHome() {
        login();
        idle();
        // Logging in registered this device's push token on the backend, and the app keeps the
        // same token locally.
        assertEquals(server.world().backend.pushTokenOf("M000001"), MemberHelper.getPushToken(RuntimeEnvironment.getApplication()));
        MemberActivity hub = start(MemberActivity.class);
        // a password reset begun from the hub logs out to the reset page
        tap(hub, hub.getString(R.string.memberhome_forgot));
        ok();
        assertEquals("MemberForgetPasswordByMobileActivity", started(hub));
        // The reset logged the member out, so a fresh login is needed before the logout menu can
        // be tested.
        login();
        shadowOf(hub).clickMenuItem(R.id.logout);
        ok();

        assertFalse(MemberHelper.isLogin(hub));
        // Logging out clears the stored push token to an empty string, not just the login flag.
        assertEquals("", MemberHelper.getPushToken(hub));
        assertEquals("MainActivity", started(hub));
    }

    @Test
    public void deletingTheAccountAsksForThePasswordThenForgetsTheMember() {
        login();
        MemberActivity hub = start(MemberActivity.class);
        // The first ok confirms the hub's warning before the delete screen opens.
        tap(hub, hub.getString(R.string.memberhome_accountdelete));
        ok();
        AccountDeleteActivity delete = next(hub, AccountDeleteActivity.class);
        tap(delete, delete.getString(R.string.accountdelete_b_check));
        // The agreement must be ticked on the check layout before the delete button asks for the
        // password.
        delete.findViewById(R.id.check_layout).performClick();
        tap(delete, delete.getString(R.string.accountdelete_b_delete));
        // A wrong password is rejected with the server's message, and the prompt is then answered
        // again.
        typeInDialog("wrong123");
        ok();
        assertTrue(dialogTexts().contains("密碼錯誤，請重新輸入。"));
        ok();
        typeInDialog(PASSWORD);
        ok();
        assertTrue(dialogTexts().contains(delete.getString(R.string.accountdelete_a_success)));
        ok();

        // The server no longer knows the seed member, and the app has logged out and gone home.
        assertNull(server.world().soap.memberById("M000001"));
        assertFalse(MemberHelper.isLogin(delete));
        assertEquals("MainActivity", started(delete));
    }
}
