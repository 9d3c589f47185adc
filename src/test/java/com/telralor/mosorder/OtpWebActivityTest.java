/*
 * Drives an e-wallet payment from start to finish. It logs in, binds a card on the server, hands
 * an order to the pay screen and gets through the password and pay dialogs. It then completes the
 * bank's OTP page by calling its WebViewClient directly and feeds the result back to the pay
 * screen. Checks cover the server-side order, the order history kept on the device and the
 * scheduled alarm. A second test loads a result URL carrying RetCode=1 and expects the OTP screen
 * to stay open. startedForResult drains Robolectric's started-for-result list, so each call sees
 * only screens started since the last call.
 */
package com.telralor.mosorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.widget.EditText;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.mos.OrderingSend;
import com.telralor.mosorder.wallet.WalletCardPayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Job: finish the bank's OTP page during an e-wallet payment; the order is then paid, kept and its reminder set. */
public class OtpWebActivityTest extends AppTestBase {

    @Test
    public void theBanksPageReportingSuccessCompletesTheEWalletOrder() {
        login();
        bindCard();
        // Set before any screen starts, so the whole flow runs with the server's paid flag on.
        server.world().paid = true;
        MainActivity home = start(MainActivity.class);
        // the order screen hands its order, to be paid by e-wallet, to the pay screen
        WalletCardPayActivity.launch(home, order());
        WalletCardPayActivity pay = next(home, WalletCardPayActivity.class);
        // paying is member-protected: the password first, then the bound card is chosen
        views(dialog().getWindow().getDecorView(), EditText.class).get(0).setText(PASSWORD);
        ok();
        assertTrue(texts(pay).contains("4111-****-****-1111"));
        pay.findViewById(R.id.wallet_pay).performClick();
        idle();
        // Answers the dialog shown after the pay tap, which leads to the OTP screen being started
        // for a result.
        ok();

        ShadowActivity.IntentForResult forOtp = startedForResult(pay, OtpWebActivity.class);
        OtpWebActivity otp = start(OtpWebActivity.class, forOtp.intent);
        WebView page = otp.findViewById(R.id.webview);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url.contains("EWalletOrderResult"));
        // Robolectric's WebView loads nothing, so the page finishing is simulated by calling the
        // screen's own client with the loaded URL.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertTrue(otp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        assertFalse(MemberHelper.getHasShownConfirmAlertDialog(otp));

        // Hands the OTP screen's result code to the pay screen with the same request intent and no
        // data, as a finished screen would.
        shadowOf(pay).receiveResult(forOtp.intent, shadowOf(otp).getResultCode(), null);
        assertTrue(dialogTexts().contains(pay.getString(R.string.walletcheckout_a_successtitle)));
        // Reads the order back from the server by the OrderKey that order() set, K0001.
        JsonObject sent = server.world().mos.call("orderSearch", new Gson().fromJson("{\"OrderKey\": \"K0001\"}", JsonObject.class))
                .getAsJsonObject().getAsJsonObject("Data");
        assertEquals("Y", sent.get("Pay").getAsString());
        assertEquals(sent.get("Id").getAsString(), Preferences.getHistoryOrderList(pay).get(0).getId());
        // Exactly one alarm is expected: the reminder set for the paid order.
        assertEquals(1, shadowOf((AlarmManager) pay.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }

    @Test
    public void aPageThatReportsAFailureKeepsTheOtpScreenOpen() {
        login();
        Activity home = start(MainActivity.class);
        // The URL carries RetCode=1 for the failure case, plus the EWalletOrderResult marker that
        // the first test's URL also contains.
        OtpWebActivity.lanuch(home, "about:blank?EWalletOrderResult&RetCode=1");
        OtpWebActivity otp = start(OtpWebActivity.class, startedForResult(home, OtpWebActivity.class).intent);
        WebView page = otp.findViewById(R.id.webview);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertFalse(otp.isFinishing());
    }

    /** The latest screen of that type started for a result (Robolectric keeps every start in one list, oldest first). */
    private static ShadowActivity.IntentForResult startedForResult(Activity from, Class<? extends Activity> type) {
        ShadowActivity.IntentForResult found = null;
        // Each call to getNextStartedActivityForResult removes an entry, so the loop empties the
        // list and keeps the last match.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            if (next.intent.getComponent() != null && type.getName().equals(next.intent.getComponent().getClassName())) found = next;
        }
        if (found == null) throw new AssertionError(type.getSimpleName() + " was not started");
        return found;
    }

    /** A card the member bound earlier through the bank's binding page. */
    private void bindCard() {
        JsonObject request = new Gson().fromJson("{\"MemberId\": \"M000001\", \"Params\": {\"OrderNo\": \"B0001\"}}", JsonObject.class);
        server.world().wallet.call("getCardPage", request);
        server.world().wallet.bindCard("B0001", "4111111111111111");
    }

    /** One beef burger to pick up at a store tomorrow noon. */
    private static OrderingSend order() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow at 12:00 in yyyy/MM/dd HH:mm form, so the pickup time is in the future whenever
        // the test runs.
        String time = new SimpleDateFormat("yyyy/MM/dd").format(tomorrow.getTime()) + " 12:00";
        return new Gson().fromJson("{\"DeliverType\": \"1\", \"DeliverStore\": \"S001\", \"DeliverTime\": \"" + time + "\","
                + " \"Payment\": \"4\", \"OrderKey\": \"K0001\", \"total\": \"75\", \"CustName\": \"王小明\", \"Mobile\": \"0912345678\","
                + " \"ShoppingInfoList\": [{\"Barcode\": \"2001\", \"Title\": \"經典牛肉堡\", \"Qty\": \"1\"}]}", OrderingSend.class);
    }
}
