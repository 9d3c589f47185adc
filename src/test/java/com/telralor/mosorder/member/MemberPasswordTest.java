/*
 * Tests password recovery and change. One reset path checks the account against its mobile and an
 * SMS code; the other switches from that screen to email, birthday and a security answer; both end
 * on the same reset screen. The password change needs the right old password. Each test proves the
 * outcome by logging in again through logsIn rather than by reading server state.
 */
package com.telralor.mosorder.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;

import com.telralor.mosorder.R;

import org.junit.Test;

/** Jobs: forgot password (by account and mobile, by email and security question), change the password. */
public class MemberPasswordTest extends MemberTestBase {

    /**
     * A reset started from the hub logs the member out before the account and mobile are asked
     * for.
     */
    @Test
    public void aForgottenPasswordIsResetAfterTheSmsCheck() {
        login();
        MemberActivity hub = start(MemberActivity.class);
        tap(hub, hub.getString(R.string.memberhome_forgot));
        ok();
        assertFalse(MemberHelper.isLogin(hub));
        MemberForgetPasswordByMobileActivity byMobile = next(hub, MemberForgetPasswordByMobileActivity.class);
        type(byMobile, 0, ACCOUNT);
        // A mobile that does not match the account is refused; the seed account's own number,
        // ACCOUNT, passes.
        type(byMobile, 1, "0900000000");
        tap(byMobile, byMobile.getString(R.string.g_next));
        assertTrue(dialogTexts().contains("帳號與手機號碼不符，請重新輸入。"));
        ok();
        type(byMobile, 1, ACCOUNT);
        tap(byMobile, byMobile.getString(R.string.g_next));

        ForgetPasswordVerifyActivity verify = next(byMobile, ForgetPasswordVerifyActivity.class);
        type(verify, 0, "246810");
        tap(verify, verify.getString(R.string.verify));
        MemberResetPasswordActivity reset = next(verify, MemberResetPasswordActivity.class);
        type(reset, 0, "demo5678");
        // A confirmation that differs from the new password is refused locally.
        type(reset, 1, "demo5679");
        tap(reset, reset.getString(R.string.confirm_update));
        assertTrue(dialogTexts().contains(reset.getString(R.string.g_e_pwnewconfirm)));
        ok();
        type(reset, 1, "demo5678");
        tap(reset, reset.getString(R.string.confirm_update));
        assertTrue(dialogTexts().contains(reset.getString(R.string.g_reset_success)));
        ok();

        assertEquals("MainActivity", started(reset));
        // After the reset the old password fails and the new one works.
        assertFalse(logsIn(PASSWORD));
        assertTrue(logsIn("demo5678"));
    }

    @Test
    public void aForgottenPasswordIsResetByEmailBirthdayAndTheSecurityAnswer() {
        MemberForgetPasswordByMobileActivity byMobile = start(MemberForgetPasswordByMobileActivity.class);
        type(byMobile, 0, ACCOUNT);
        type(byMobile, 1, ACCOUNT);
        tap(byMobile, byMobile.getString(R.string.g_next));
        ForgetPasswordVerifyActivity verify = next(byMobile, ForgetPasswordVerifyActivity.class);
        // Tapping the tip that names the account leaves the SMS route for the email route.
        tap(verify, verify.getString(R.string.forgetpwd_tip, ACCOUNT));

        MemberForgetPasswordActivity byEmail = next(verify, MemberForgetPasswordActivity.class);
        type(byEmail, 0, "demo@example.com");
        tap(byEmail, byEmail.getString(R.string.g_next));
        // Trying to go on without a birthday gets the format error naming the birthday field.
        assertTrue(dialogTexts().contains(byEmail.getString(R.string.g_e_formatform, byEmail.getString(R.string.birthday))));
        ok();
        tapHint(byEmail, byEmail.getString(R.string.birthday_hint));
        ((DatePickerDialog) dialog()).updateDate(1990, 4, 20);
        ok();
        tap(byEmail, byEmail.getString(R.string.g_next));

        MemberSecurityQuestionActivity question = next(byEmail, MemberSecurityQuestionActivity.class);
        assertTrue(texts(question).contains("您就讀的第一所小學校名？"));
        // A partial answer is refused; only the full stored answer leads to the reset screen.
        type(question, 0, "晨光");
        tap(question, question.getString(R.string.g_send));
        assertTrue(dialogTexts().contains(question.getString(R.string.e_answer_message)));
        ok();
        type(question, 0, "晨光國小");
        tap(question, question.getString(R.string.g_send));
        MemberResetPasswordActivity reset = next(question, MemberResetPasswordActivity.class);
        type(reset, 0, "demo5678");
        type(reset, 1, "demo5678");
        tap(reset, reset.getString(R.string.confirm_update));
        // Dismisses the success dialog before checking the new password.
        ok();

        assertTrue(logsIn("demo5678"));
    }

    /**
     * The old password is checked by the server: a wrong one gets its message with code EM020, and
     * the change goes through only after the old one is corrected.
     */
    @Test
    public void thePasswordIsChangedOnlyWithTheRightOldOne() {
        login();
        MemberActivity hub = start(MemberActivity.class);
        tap(hub, hub.getString(R.string.memberhome_profile));
        MemberDataModifyActivity profile = next(hub, MemberDataModifyActivity.class);
        tap(profile, profile.getString(R.string.password));
        MemberChangePasswordActivity change = next(profile, MemberChangePasswordActivity.class);
        type(change, 0, "wrong123");
        type(change, 1, "demo5678");
        type(change, 2, "demo5678");
        tap(change, change.getString(R.string.confirm_update));
        assertTrue(dialogTexts().contains("舊密碼錯誤，請重新輸入。 (EM020)"));
        ok();
        type(change, 0, PASSWORD);
        tap(change, change.getString(R.string.confirm_update));
        assertTrue(dialogTexts().contains(change.getString(R.string.update_success)));
        ok();

        // After a successful change the change screen closes.
        assertTrue(change.isFinishing());
        assertTrue(logsIn("demo5678"));
    }

    /** Whether the seed account logs in with password through the login screen. */
    private static boolean logsIn(String password) {
        // Each call opens a new login screen, so it can run after any earlier screen.
        MemberLoginActivity login = start(MemberLoginActivity.class);
        // The login state is set to 0 before trying, so the result below comes from this attempt
        // rather than from a session the test already held.
        MemberHelper.setLogin(login, 0);
        type(login, 0, ACCOUNT);
        type(login, 1, password);
        tap(login, login.getString(R.string.member_login));
        return MemberHelper.isLogin(login);
    }
}
