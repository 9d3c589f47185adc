/*
 * Tests registration from the hub: the terms must be read before agreeing, the form is refused for
 * a mismatched mobile and a taken email, and an SMS check finishes it. The check creates the
 * member, logs in and registers the push token. Form fields are filled by index, and pickers are
 * opened by their hints and answered with choose or the date dialog.
 */
package com.telralor.mosorder.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telralor.mosorder.R;
import com.telralor.mosorder.home.MainActivity;

import org.junit.Test;

/** Job: register as a member: the terms, the form, the SMS check, then the login and push token. */
public class MemberRegisterTest extends MemberTestBase {

    @Test
    public void aNewMemberAgreesRegistersAndIsLoggedInAfterTheSmsCheck() {
        MainActivity home = start(MainActivity.class);
        tap(home, home.getString(R.string.memberhome_title));
        MemberActivity hub = next(home, MemberActivity.class);
        tap(hub, hub.getString(R.string.member_register));
        MemberRegisterProvisionActivity terms = next(hub, MemberRegisterProvisionActivity.class);
        // The agree bar is the bottom bar, which starts disabled.
        TextView agree = terms.findViewById(R.id.bottom_bar);
        assertFalse(agree.isEnabled());
        WebView page = views(terms.getWindow().getDecorView(), WebView.class).get(0);
        // Robolectric loads no page, so the page-finished callback is called directly; this is
        // what enables the agree bar.
        shadowOf(page).getWebViewClient().onPageFinished(page, null);
        // The agree label is formatted with the terms' title.
        tap(terms, terms.getString(R.string.i_agree, "會員申請說明"));

        MemberRegisterActivity form = next(terms, MemberRegisterActivity.class);
        // Fields in order: mobile, its confirmation (deliberately different), password,
        // confirmation, name, email (already taken by the seed member), an empty field and the
        // security answer.
        String[] fields = {"0922333444", "0922333445", "pass1234", "pass1234", "林小華", "demo@example.com", "", "小白"};
        for (int i = 0; i < fields.length; i++) type(form, i, fields[i]);
        tapHint(form, form.getString(R.string.gender_hint));
        // Gender item 1 is saved as "F".
        choose(1);
        tapHint(form, form.getString(R.string.birthday_hint));
        ((DatePickerDialog) dialog()).updateDate(1995, 0, 8);
        ok();
        tapHint(form, form.getString(R.string.memberregister_p_question));
        // Question item 2 is saved as "3", one above its index.
        choose(2);
        tap(form, form.getString(R.string.register));
        // The mismatched mobile confirmation is refused first; fixing it brings out the server's
        // taken-email refusal.
        assertTrue(dialogTexts().contains(form.getString(R.string.memberregister_e_inconsistmobile)));
        ok();
        type(form, 1, "0922333444");
        tap(form, form.getString(R.string.register));
        assertTrue(dialogTexts().contains("此電子郵件已被其他會員使用。"));
        ok();
        // A new email lets the form go on to the SMS check.
        type(form, 5, "hua@example.com");
        tap(form, form.getString(R.string.register));

        RegisterVerifyActivity verify = next(form, RegisterVerifyActivity.class);
        // The code is sent to the new member's mobile.
        assertTrue(texts(verify).contains(verify.getString(R.string.verify_code_tips, "0922333444")));
        type(verify, 0, "246810");
        tap(verify, verify.getString(R.string.verify));

        // The new member is stored as M000002, next after the seed member.
        JsonObject member = server.world().soap.memberById("M000002");
        assertEquals("0922333444", member.get("Account").getAsString());
        assertEquals("F", member.get("Sex").getAsString());
        assertEquals("1995/01/08", member.get("Birthday").getAsString());
        assertEquals("3", member.get("SecurityQuestion").getAsString());
        assertTrue(member.get("SmsVerified").getAsBoolean());
        assertTrue(MemberHelper.isLogin(verify));
        assertEquals(server.world().backend.pushTokenOf("M000002"), MemberHelper.getPushToken(verify));
        assertEquals("MainActivity", started(verify));
    }
}
