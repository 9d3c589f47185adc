/*
 * Tests member login: a normal login that keeps the profile, registers the push token and
 * remembers the account; local and server-side refusals; and the two follow-up flows the server
 * can require. Those flows, an SMS check for an unverified mobile and a forced mobile update, are
 * switched on by changing flags on the server's stored member before logging in, and the login
 * only holds once they are done. ACCOUNT doubles as the member's mobile number, and 246810 is the
 * code the verify screens here accept.
 */
package com.telralor.mosorder.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telralor.mosorder.R;
import com.telralor.mosorder.home.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs: log in (remembered account, push token registration), the second SMS check and the forced mobile update. */
public class MemberLoginTest extends MemberTestBase {

    /**
     * Follows the path a user takes from home through the hub to the login form.
     */
    @Test
    public void loggingInKeepsTheProfileRegistersThePushTokenAndRemembersTheAccount() {
        MainActivity home = start(MainActivity.class);
        tap(home, home.getString(R.string.memberhome_title));
        MemberActivity hub = next(home, MemberActivity.class);
        tap(hub, hub.getString(R.string.member_login));
        MemberLoginActivity login = next(hub, MemberLoginActivity.class);
        type(login, 0, ACCOUNT);
        type(login, 1, PASSWORD);
        // Ticking remember account is what makes a later login screen open with the account filled
        // in.
        tap(login, login.getString(R.string.login_remember_account));
        tap(login, login.getString(R.string.member_login));

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(MemberHelper.isLogin(app));
        assertEquals("王小明", MemberHelper.getName(app));
        // The token stored in the app must equal the one the backend holds for the seed member, so
        // registration reached the server.
        assertEquals(server.world().backend.pushTokenOf("M000001"), MemberHelper.getPushToken(app));
        // A successful login closes the login screen.
        assertTrue(login.isFinishing());

        // A fresh login screen, started after the first has finished, shows the remembered
        // account.
        MemberLoginActivity again = start(MemberLoginActivity.class);
        assertTrue(texts(again).contains(ACCOUNT));
    }

    /**
     * A three-character password fails the local format check before any request is sent; a
     * well-formed wrong one gets the server's own message.
     */
    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessageAndAShortOneIsNotSent() {
        MemberLoginActivity login = start(MemberLoginActivity.class);
        type(login, 0, ACCOUNT);
        type(login, 1, "123");
        tap(login, login.getString(R.string.member_login));
        // The format error names the password field through its label.
        assertTrue(dialogTexts().contains(login.getString(R.string.g_e_formatform, login.getString(R.string.password))));
        ok();
        type(login, 1, "wrong123");
        tap(login, login.getString(R.string.member_login));
        assertTrue(dialogTexts().contains("帳號或密碼錯誤，請重新輸入。"));
        assertFalse(MemberHelper.isLogin(login));
    }

    @Test
    public void anUnverifiedMobileIsCheckedBySmsBeforeTheLoginHolds() {
        // Marking the stored member unverified makes the next login stop at the SMS check.
        server.world().soap.memberById("M000001").addProperty("SmsVerified", false);
        MemberLoginActivity login = start(MemberLoginActivity.class);
        type(login, 0, ACCOUNT);
        type(login, 1, PASSWORD);
        tap(login, login.getString(R.string.member_login));
        // The login is not held yet while the SMS check is still pending.
        assertFalse(MemberHelper.isLogin(login));

        SecondVerifyOptionActivity option = next(login, SecondVerifyOptionActivity.class);
        assertTrue(texts(option).contains("您的手機號碼尚未完成驗證，請先完成簡訊驗證。"));
        tap(option, option.getString(R.string.updatemobile_b_confirm));
        SecondVerifySMSVerifyActivity verify = next(option, SecondVerifySMSVerifyActivity.class);
        // The code is sent to the account's number, which is also the member's mobile.
        assertTrue(texts(verify).contains(verify.getString(R.string.verify_code_tips, ACCOUNT)));
        // 135790 is refused; 246810 is accepted.
        type(verify, 0, "135790");
        tap(verify, verify.getString(R.string.verify));
        assertTrue(dialogTexts().contains("驗證碼錯誤，請重新輸入。"));
        ok();
        type(verify, 0, "246810");
        tap(verify, verify.getString(R.string.verify));

        assertTrue(MemberHelper.isLogin(verify));
        // A passed check marks the member verified on the server and completes the login and
        // push-token registration.
        assertTrue(server.world().soap.memberById("M000001").get("SmsVerified").getAsBoolean());
        assertEquals(server.world().backend.pushTokenOf("M000001"), MemberHelper.getPushToken(verify));
        assertEquals("MainActivity", started(verify));
    }

    @Test
    public void aMemberAskedForANewMobileMaySkipOnceThenChangesIt() {
        // Flagging the member makes every login go to the mobile-update choice until the number is
        // changed.
        server.world().soap.memberById("M000001").addProperty("MobileUpdateRequired", true);
        MemberLoginActivity login = start(MemberLoginActivity.class);
        type(login, 0, ACCOUNT);
        type(login, 1, PASSWORD);
        tap(login, login.getString(R.string.member_login));
        UpdateMobileOptionActivity option = next(login, UpdateMobileOptionActivity.class);
        assertTrue(texts(option).contains("為保障您的帳戶安全，請更新您的手機號碼。"));
        // Skipping still logs in and goes home but leaves the server flag set, so the next login
        // asks again.
        tap(option, option.getString(R.string.activity_update_mobile_option_skip));
        assertTrue(MemberHelper.isLogin(option));
        assertEquals("MainActivity", started(option));

        login = start(MemberLoginActivity.class);
        type(login, 0, ACCOUNT);
        type(login, 1, PASSWORD);
        tap(login, login.getString(R.string.member_login));
        option = next(login, UpdateMobileOptionActivity.class);
        tap(option, option.getString(R.string.memberverify_changemobile));
        SecondVerifyUpdateMobileActivity update = next(option, SecondVerifyUpdateMobileActivity.class);
        // The new number has to pass its own SMS check before it is saved.
        type(update, 0, "0987654321");
        tap(update, update.getString(R.string.updatemobile_b_confirm));
        UpdateMobileVerifyActivity verify = next(update, UpdateMobileVerifyActivity.class);
        type(verify, 0, "246810");
        tap(verify, verify.getString(R.string.verifymobile_b_confirm));

        // Saving the number also clears the server's update flag and keeps the member logged in.
        assertEquals("0987654321", server.world().soap.memberById("M000001").get("MobilePhone").getAsString());
        assertFalse(server.world().soap.memberById("M000001").get("MobileUpdateRequired").getAsBoolean());
        assertTrue(MemberHelper.isLogin(verify));
    }
}
