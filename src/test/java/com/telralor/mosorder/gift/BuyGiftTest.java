/*
 * Buys gift cards through the gift hub's screens, reached with GiftTestBase helpers. On the buy
 * form, amount, quantity and payment are each picked from dialogs. The checkout then leads through
 * the terms to either the payment web page or the e-wallet screen. The result is read from the
 * test server's issued cards and wallet records. The server's paid flag decides whether the
 * payment page reports success, so a test sets it before checking out whenever it expects cards to
 * be issued.
 */
package com.telralor.mosorder.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telralor.mosorder.R;

import org.junit.Test;

import java.util.Arrays;

/** Job: buy gift cards online (amount, quantity within the limit, checkout, payment on the payment page). */
public class BuyGiftTest extends GiftTestBase {

    @Test
    public void twoPresetCardsArePaidOnThePaymentPageAfterAnUnpaidTry() {
        GiftCheckoutActivity checkout = checkout("2", "信用卡");
        // Two cards of 500 show the unit price, the quantity and the 1,000 total.
        assertTrue(texts(checkout).containsAll(Arrays.asList("$500", "2", "$1,000")));

        // not paid on the payment page: says so, and the user can check out again
        GiftWebActivity page = checkOut(checkout);
        // With paid not yet set, the page reports an error and closes, and no card is issued for
        // the member's token.
        assertTrue(dialogTexts().contains(page.getString(R.string.giftweb_a_error_msg)));
        ok();
        assertTrue(page.isFinishing());
        assertEquals(0, cards(token()).size());

        server.world().paid = true;
        page = checkOut(checkout);
        assertTrue(dialogTexts().contains(page.getString(R.string.giftweb_a_ok_msg)));
        ok();
        MyGiftActivity hub = next(page, MyGiftActivity.class);
        JsonArray cards = cards(token());
        assertEquals(2, cards.size());
        // Each issued card carries its 500 value in EV, and the hub lists the card by its CAN.
        assertEquals(500, cards.get(1).getAsJsonObject().get("EV").getAsInt());
        assertTrue(texts(hub).contains(cards.get(1).getAsJsonObject().get("CAN").getAsString()));
    }

    @Test
    public void aCardPaidByTheMembersEWalletCardIsChargedToIt() {
        server.world().paid = true;
        // A wallet card is bound before the checkout: a card page is requested for order W0001,
        // then the card number is bound to that order.
        server.world().wallet.call("getCardPage", json("{MemberId:'M000001',Params:{OrderNo:'W0001'}}"));
        server.world().wallet.bindCard("W0001", "4311952222222222");
        GiftCheckoutActivity checkout = checkout("1", "電子錢包");
        checkout.findViewById(R.id.btn_checkout).performClick();
        idle();
        GiftTermsActivity terms = next(checkout, GiftTermsActivity.class);
        tap(terms, terms.getString(R.string.layout_terms_agree));
        GiftWalletPayActivity wallet = next(terms, GiftWalletPayActivity.class);
        // The wallet screen first asks for the member's password; once that is accepted, it shows
        // the bound card masked down to its first and last four digits.
        views(dialog().getWindow().getDecorView(), EditText.class).get(0).setText(PASSWORD);
        ok();
        assertTrue(texts(wallet).contains("4311-****-****-2222"));
        wallet.findViewById(R.id.wallet_pay).performClick();
        idle();
        GiftWebActivity page = finished(next(wallet, GiftWebActivity.class));
        assertTrue(dialogTexts().contains(page.getString(R.string.giftweb_a_ok_msg)));

        assertEquals(1, cards(token()).size());
        // The charge is found through the token of the member's first wallet card and then the
        // first order made with it, which must be 500 for the one card.
        String cardToken = server.world().wallet.call("getCreditCardList", json("{MemberId:'M000001'}")).getAsJsonObject()
                .getAsJsonArray("Data").get(0).getAsJsonObject().get("CardToken").getAsString();
        JsonObject charge = server.world().wallet.call("getOrderList", json("{MemberId:'M000001',Params:{CardToken:'" + cardToken + "'}}"))
                .getAsJsonObject().getAsJsonArray("Data").get(0).getAsJsonObject();
        assertEquals("500", charge.get("TradeAmount").getAsString());
    }

    /** From the hub, quantity cards of 500 to the checkout, paid the given way. */
    private GiftCheckoutActivity checkout(String quantity, String payment) {
        // Amount, quantity and payment are set in that order, each by tapping its row and picking
        // from the dialog it opens.
        MyGiftActivity hub = openHub();
        tap(hub, hub.getString(R.string.buygift_title));
        BuyGiftActivity buy = next(hub, BuyGiftActivity.class);
        tap(buy, buy.getString(R.string.buygift_money));
        pick("禮物卡 500 元");
        tap(buy, buy.getString(R.string.buygift_qty));
        pick(quantity);
        tap(buy, buy.getString(R.string.g_next));
        GiftCheckoutActivity checkout = next(buy, GiftCheckoutActivity.class);
        tap(checkout, checkout.getString(R.string.giftcheckout_pay));
        pick(payment);
        return checkout;
    }

    /** The payment page as it finishes on the address the server gave it. */
    private static GiftWebActivity finished(GiftWebActivity page) {
        WebView web = page.findViewById(R.id.webview);
        // Robolectric's WebView loads no page, so the client's onPageFinished is called by hand
        // with the last address loaded, the one the server gave, and idle() lets the screen react
        // to it.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        idle();
        return page;
    }

    /** Checkout, the terms agreed, then the payment page as it finishes on the address the server gave. */
    private GiftWebActivity checkOut(GiftCheckoutActivity checkout) {
        checkout.findViewById(R.id.btn_checkout).performClick();
        idle();
        GiftTermsActivity terms = next(checkout, GiftTermsActivity.class);
        tap(terms, terms.getString(R.string.layout_terms_agree));
        return finished(next(terms, GiftWebActivity.class));
    }

    @Test
    public void theFormOffersOnlyWhatCanBeBought() {
        MyGiftActivity hub = openHub();
        tap(hub, hub.getString(R.string.buygift_title));
        BuyGiftActivity buy = next(hub, BuyGiftActivity.class);

        // a preset sold out can't be bought
        tap(buy, buy.getString(R.string.buygift_money));
        pick("禮物卡 3000 元");
        assertTrue(texts(buy).contains(buy.getString(R.string.buygift_soldout)));
        // A sold-out preset is marked as sold out, and its buy button cannot be tapped.
        assertFalse(buy.findViewById(R.id.btn_buy).isClickable());

        // the quantity goes up to the member's purchase limit of the preset (10 of the 1000 card)
        tap(buy, buy.getString(R.string.buygift_money));
        pick("禮物卡 1000 元");
        tap(buy, buy.getString(R.string.buygift_qty));
        NumberPicker wheel = views(dialog().getWindow().getDecorView(), NumberPicker.class).get(0);
        // The last value on the quantity wheel is this preset's limit.
        assertEquals("10", wheel.getDisplayedValues()[wheel.getDisplayedValues().length - 1]);
        pick("10");

        // an amount typed by hand must be 100 to 10,000
        tap(buy, buy.getString(R.string.buygift_way));
        pick(buy.getString(R.string.buygift_manual));
        type(buy, 0, "99");
        tap(buy, buy.getString(R.string.buygift_qty));
        pick("1");
        tap(buy, buy.getString(R.string.g_next));
        // 99 is below the 100 floor, so next shows the limit dialog and no screen is started.
        assertTrue(dialogTexts().contains(buy.getString(R.string.buygift_a_limit)));
        ok();
        assertEquals(null, shadowOf(buy).getNextStartedActivity());
    }
}
