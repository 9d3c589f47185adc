/*
 * Checks the e-wallet card list reached from the member hub. One test binds a card through the
 * terms screen and the bank's web page; the other lists a bound card's transactions newest first.
 * The binding test chains activities started for result: each is started from the captured intent,
 * and its result code is handed back to the list by hand. The history test seeds a card and two
 * charges straight into the server's wallet before opening the list.
 */
package com.telralor.mosorder.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telralor.mosorder.AppTestBase;
import com.telralor.mosorder.R;
import com.telralor.mosorder.member.MemberActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** Add a credit card to the e-wallet, and see one card's transactions. */
public class WalletCardTest extends AppTestBase {


    /**
     * Opens the member hub and taps its wallet entry; callers log in first.
     */
    private WalletCardListActivity wallet() {
        MemberActivity hub = start(MemberActivity.class);
        tap(hub, hub.getString(R.string.memberaction_wallet));
        return next(hub, WalletCardListActivity.class);
    }

    @Test
    public void bindACardThroughTheTermsAndTheBanksPage() {
        login();
        WalletCardListActivity wallet = wallet();
        assertTrue(texts(wallet).contains(wallet.getString(R.string.walletcardlist_empty)));

        tap(wallet, wallet.getString(R.string.walletbindcard_title));
        // Robolectric only records the terms screen start. The test starts that screen from the
        // captured intent and returns its result code to the list, which then starts the bind page
        // that the next line picks up.
        ShadowActivity.IntentForResult terms = shadowOf(wallet).getNextStartedActivityForResult();
        WalletTermsActivity termsPage = start(WalletTermsActivity.class, terms.intent);
        termsPage.findViewById(R.id.btnBottom).performClick();
        shadowOf(wallet).receiveResult(terms.intent, shadowOf(termsPage).getResultCode(), null);

        ShadowActivity.IntentForResult bind = shadowOf(wallet).getNextStartedActivityForResult();
        WalletBindActivity bank = start(WalletBindActivity.class, bind.intent);
        WebView web = bank.findViewById(R.id.webView);
        // the member enters a card on the bank's page, which then goes to its success address
        String orderNo = Uri.parse(shadowOf(web).getLastLoadedUrl()).getLastPathSegment();
        String done = server.world().wallet.bindCard(orderNo, "4111222233334444");
        // Passing that address to shouldOverrideUrlLoading acts as the page navigating there.
        // After that, the bind screen offers its back-to-list button.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, done);
        tap(bank, bank.getString(R.string.walletbindcard_b_backtolist));
        shadowOf(wallet).receiveResult(bind.intent, shadowOf(bank).getResultCode(), null);
        idle();

        assertTrue(texts(wallet).contains("4111-****-****-4444"));
        assertTrue(!texts(wallet).contains(wallet.getString(R.string.walletcardlist_empty)));
    }

    @Test
    public void aCardsTransactionsNewestFirst() {
        login();
        // Same seeding as the wallet payment tests: a card page is requested under order B1, then
        // a card is bound to it.
        JsonObject params = new JsonObject();
        params.addProperty("OrderNo", "B1");
        JsonObject body = new JsonObject();
        body.addProperty("MemberId", "M000001");
        body.add("Params", params);
        server.world().wallet.call("getCardPage", body);
        server.world().wallet.bindCard("B1", "4111222233334444");
        // The bound card's token is read back from the server's card list so charges can be made
        // against it.
        JsonArray cards = server.world().wallet.call("getCreditCardList", body).getAsJsonObject().getAsJsonArray("Data");
        String token = cards.get(0).getAsJsonObject().get("CardToken").getAsString();
        server.world().wallet.charge(token, "南京建國店", 150);
        // The second entry is a refund written as -600. The history must show it with its own type
        // label and the amount 600 without the sign.
        server.world().wallet.charge(token, "美式咖啡多杯券", -600);

        WalletCardListActivity wallet = wallet();
        tap(wallet, "4111-****-****-4444");
        WalletTxHistoryActivity history = next(wallet, WalletTxHistoryActivity.class);
        List<String> shown = texts(history);
        assertTrue(shown.toString(), shown.containsAll(List.of("美式咖啡多杯券", "退貨", "600", "南京建國店", "授權", "150")));
        // The later refund must be listed before the earlier charge.
        assertTrue(shown.indexOf("美式咖啡多杯券") < shown.indexOf("南京建國店"));
    }
}
