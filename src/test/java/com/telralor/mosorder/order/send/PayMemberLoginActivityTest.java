/*
 * Sends an order form as a guest with a payment that needs a member. It then logs in on
 * PayMemberLoginActivity and checks where the order goes next. It uses openForm, fill and
 * sentOrder from SendOrderActivityTest to build and read the order. The tests run on a 1600dp-high
 * screen configuration.
 */
package com.telralor.mosorder.order.send;

import static com.telralor.mosorder.order.send.SendOrderActivityTest.fill;
import static com.telralor.mosorder.order.send.SendOrderActivityTest.openForm;
import static com.telralor.mosorder.order.send.SendOrderActivityTest.sentOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.telralor.mosorder.AppTestBase;
import com.telralor.mosorder.R;
import com.telralor.mosorder.gift.GiftSelectActivity;
import com.telralor.mosorder.member.MemberHelper;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** Log in before paying. */
@Config(qualifiers = "h1600dp")
public class PayMemberLoginActivityTest extends AppTestBase {

    @Test
    public void logsInBeforePayingByCardAndTheOrderGoesOnWithTheForm() {
        SendOrderActivity form = openForm("薯條");
        fill(form, "會員卡付款");
        tap(form, form.getString(R.string.g_carrier));
        // Edit text 2 takes the carrier number once the carrier option is tapped.
        type(form, 2, "/ABC1234");
        form.findViewById(R.id.cup_check_box).performClick();
        tap(form, form.getString(R.string.sendorder_send));
        PayMemberLoginActivity login = next(form, PayMemberLoginActivity.class);
        type(login, 0, ACCOUNT);
        type(login, 1, PASSWORD);
        tap(login, login.getString(R.string.member_login));

        // After logging in, the flow goes straight to the card list. The sent order still holds
        // the payment ("2"), the carrier and the cup choice filled in before login.
        assertTrue(MemberHelper.isLogin(login));
        PayMosCardListActivity cards = next(login, PayMosCardListActivity.class);
        tap(cards, cards.getString(R.string.onlinepay_title));
        ok();
        JsonObject order = sentOrder(server, cards);
        assertEquals("2", order.get("Payment").getAsString());
        assertEquals("/ABC1234", order.get("CarrierNo").getAsString());
        assertTrue(order.get("Cup").getAsBoolean());
    }

    @Test
    public void logsInBeforePayingByGiftCardAndComesBackToChooseTheGiftCard() {
        SendOrderActivity form = openForm("薯條");
        fill(form, "禮物卡付款");
        tap(form, form.getString(R.string.sendorder_send));
        // The request is read without removing it, so it can be paired with the login screen's
        // result afterwards.
        Intent request = shadowOf(form).peekNextStartedActivityForResult().intent;
        PayMemberLoginActivity login = next(form, PayMemberLoginActivity.class);
        type(login, 0, ACCOUNT);
        type(login, 1, PASSWORD);
        tap(login, login.getString(R.string.member_login));
        // The login result is handed to the form by hand. For gift card payment the form then goes
        // on to choose the gift card.
        shadowOf(form).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        next(form, GiftSelectActivity.class);
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() {
        SendOrderActivity form = openForm("薯條");
        fill(form, "會員卡付款");
        tap(form, form.getString(R.string.sendorder_send));
        PayMemberLoginActivity login = next(form, PayMemberLoginActivity.class);
        type(login, 0, ACCOUNT);
        type(login, 1, "wrong123");
        tap(login, login.getString(R.string.member_login));

        // A wrong password shows login_fail together with the server's own message, and the member
        // stays logged out.
        assertTrue(dialogTexts().containsAll(List.of(login.getString(R.string.login_fail), "帳號或密碼錯誤，請重新輸入。")));
        assertFalse(MemberHelper.isLogin(login));
    }
}
