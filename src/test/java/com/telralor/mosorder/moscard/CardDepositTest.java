/*
 * Tops up the first card by credit card and from the e-wallet, and checks the outcome against the
 * card data on the test server. server.world().paid decides whether the payment pages report
 * success and is set before the flow starts. topUpByCreditCard walks from the card list to the pay
 * page and finishes its load, after which the app returns to the card list with a success or
 * failure dialog. finishPage calls the WebViewClient's onPageFinished by hand, because
 * Robolectric's WebView loads nothing itself.
 */
package com.telralor.mosorder.moscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.telralor.mosorder.OtpWebActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.moscard.deposit.CreditCardOnlineDepositActivity;
import com.telralor.mosorder.moscard.deposit.CreditCardPayNowActivity;
import com.telralor.mosorder.moscard.deposit.WalletDepositActivity;
import com.telralor.mosorder.moscard.deposit.WalletDepositTermsActivity;

import org.junit.Test;

/** Jobs: top up a card online by credit card, and from the e-wallet. */
public class CardDepositTest extends CardTestBase {

    @Test
    public void aPaidCreditCardTopUpAddsTheAmountToTheCard() {
        server.world().paid = true;
        CreditCardPayNowActivity pay = topUpByCreditCard("500");

        MosCardListActivity cards = next(pay, MosCardListActivity.class);
        assertTrue(shownTexts().contains(cards.getString(R.string.deposit_success_content)));
        // The card holds 550 before the top-up, so a paid 500 makes 550 + 500 = 1050.
        assertEquals(1050, balance(CARD));
    }

    @Test
    public void anUnpaidCreditCardTopUpLeavesTheCardAndOffersToPayAgain() {
        CreditCardPayNowActivity pay = topUpByCreditCard("300");

        MosCardListActivity cards = next(pay, MosCardListActivity.class);
        assertTrue(shownTexts().contains(cards.getString(R.string.deposit_fail_title_content)));
        // Unpaid, the balance stays at 550.
        assertEquals(550, balance(CARD));
        tap(shown().getWindow().getDecorView(), cards.getString(R.string.deposit_try_again));
        CreditCardPayNowActivity again = next(cards, CreditCardPayNowActivity.class);
        // Trying again opens a new pay page whose URL still carries the 300 chosen before.
        assertTrue(shadowOf(webView(again)).getLastLoadedUrl().contains("amount=300"));
    }

    @Test
    public void anEWalletTopUpChargesTheBoundCreditCardAndAddsToTheCard() {
        server.world().paid = true;
        JsonObject page = new JsonObject();
        page.addProperty("MemberId", "M000001");
        page.add("Params", new JsonObject());
        page.getAsJsonObject("Params").addProperty("OrderNo", "B0001");
        // getCardPage with OrderNo B0001 opens a binding order, and bindCard attaches a card
        // number to it, so the member has a bound card before the app starts.
        server.world().wallet.call("getCardPage", page);
        server.world().wallet.bindCard("B0001", "4111111111111111");
        MosCardListActivity cards = openCards();

        tap(page(cards, 0), cards.getString(R.string.view_listitem_mos_card_deposit));
        choose("電子錢包儲值");
        WalletDepositTermsActivity terms = next(cards, WalletDepositTermsActivity.class);
        tap(terms, terms.getString(R.string.layout_terms_agree));
        choose("300");
        // ok() confirms the amount picked from the list dialog.
        ok();
        WalletDepositActivity deposit = next(terms, WalletDepositActivity.class);
        tap(deposit, deposit.getString(R.string.walletcheckout_title));
        OtpWebActivity bank = next(deposit, OtpWebActivity.class);
        finishPage(bank);
        assertTrue(bank.isFinishing());
        // The bank page's OK result is delivered to the deposit screen by hand, using the intent
        // that the deposit screen started.
        shadowOf(deposit).receiveResult(shadowOf(deposit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idle();

        next(deposit, MosCardListActivity.class);
        // 550 + 300 = 850 after the wallet charge.
        assertEquals(850, balance(CARD));
        JsonObject bound = server.world().wallet.call("getCreditCardList", page).getAsJsonObject()
                .getAsJsonArray("Data").get(0).getAsJsonObject();
        // The same request object is reused, with the first bound card's token added to Params, so
        // getOrderList lists that card's orders, which must include a 300 trade.
        page.getAsJsonObject("Params").add("CardToken", bound.get("CardToken"));
        assertTrue(server.world().wallet.call("getOrderList", page).toString().contains("\"TradeAmount\":\"300\""));
    }

    /** From the card list: deposit, credit card, agree to the terms, pick the amount, confirm. */
    private CreditCardPayNowActivity topUpByCreditCard(String amount) {
        MosCardListActivity cards = openCards();
        tap(page(cards, 0), cards.getString(R.string.view_listitem_mos_card_deposit));
        choose("信用卡線上儲值");
        CreditCardOnlineDepositActivity terms = next(cards, CreditCardOnlineDepositActivity.class);
        tap(terms, terms.getString(R.string.layout_terms_agree));
        choose(amount);
        // The confirmation text is formatted with the chosen amount.
        assertTrue(dialogTexts().contains(terms.getString(R.string.deposit_a_confirm_msg, amount)));
        ok();
        CreditCardPayNowActivity pay = next(terms, CreditCardPayNowActivity.class);
        finishPage(pay);
        return pay;
    }

    private static WebView webView(Activity activity) {
        return views(activity.getWindow().getDecorView(), WebView.class).get(0);
    }

    /** The payment page reached its last address (the stand-in's page tells the outcome there). */
    private static void finishPage(Activity activity) {
        WebView web = webView(activity);
        // The last loaded URL is passed as the finished page, so the app acts on the address it
        // navigated to.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        idle();
    }

    private int balance(String cardNo) {
        for (com.google.gson.JsonElement card : server.world().soap.cardsOf("M000001")) {
            JsonObject c = card.getAsJsonObject();
            if (c.get("CardNo").getAsString().equals(cardNo)) return c.get("Balance").getAsInt();
        }
        // Unlike card in CardManageTest, which returns null, a missing card fails the test here.
        throw new AssertionError("no card " + cardNo);
    }
}
