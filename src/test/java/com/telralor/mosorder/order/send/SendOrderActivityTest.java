/*
 * Drives the order form from a filled cart through sending, then checks the dialogs shown and the
 * order as the server stores it. sentOrder finds that order through the key of entry 0 in the
 * saved order history, so it only works after the form has saved the sent order there. The two
 * card-payment tests share payByCreditCard, which sends the form, opens the payment page and
 * finishes its page load by hand. Setting server.world().paid beforehand decides whether the page
 * sees the order as paid.
 */
package com.telralor.mosorder.order.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.telralor.mosorder.AppTestBase;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.order.creditcard.CreditCardWebActivity;
import com.telralor.mosorder.order.shoppingcart.ShoppingCartActivity;
import com.telralor.mosorder.order.shoppingcart.ShoppingCartActivityTest;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.StandInServer;

/** Fill the order form and send the order; pay it by credit card on the card-payment page. */
@Config(qualifiers = "h1600dp")
public class SendOrderActivityTest extends AppTestBase {

    @Test
    public void sendsTheFormWithAMemoFromHistoryToPayAtTheStoreAndSetsAReminder() throws Exception {
        // The cart holds the burger alone, so the confirm message expects 75: the cart test's 115
        // for burger and fries, less the fries' 40.
        SendOrderActivity form = openForm("經典牛肉堡");
        // Saved before the history screen opens, so that screen has this memo to list.
        Preferences.saveOrderMemoHistory(form, "醬料分開放"); // the memo of an earlier order
        fill(form, "取餐時付款");
        tap(form, form.getString(R.string.g_carrier));
        type(form, 2, "/ABC1234");
        form.findViewById(R.id.cup_check_box).performClick(); // tap() looks for a click listener, which a check box has not
        tap(form, form.getString(R.string.order_memo_record));
        // Peeking leaves the started intent for next() to open, and keeps it so the history
        // screen's result can be handed back to the form.
        Intent request = shadowOf(form).peekNextStartedActivityForResult().intent;
        NoteHistoryActivity history = next(form, NoteHistoryActivity.class);
        ShoppingCartActivityTest.choose(history.getWindow().getDecorView(), "醬料分開放");
        // Robolectric does not return a finished activity's result by itself; this delivers the
        // history screen's result code and intent to the form.
        shadowOf(form).receiveResult(request, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        tap(form, form.getString(R.string.sendorder_send));
        assertTrue(dialogTexts().contains(form.getString(R.string.sendorder_a_confirm_msg, "75")));
        ok();

        JsonObject order = sentOrder(server, form);
        assertEquals("醬料分開放", order.get("Memo").getAsString());
        // The "取餐時付款" option tapped in fill is sent as payment "1".
        assertEquals("1", order.get("Payment").getAsString());
        assertEquals("/ABC1234", order.get("CarrierNo").getAsString());
        assertTrue(order.get("Cup").getAsBoolean());
        // The success message embeds the deliver time the server stored, so the expected text is
        // built from that value.
        String time = order.get("DeliverTime").getAsString();
        assertTrue(dialogTexts().contains(form.getString(R.string.sendorder_a_success_msg, time)));
        AlarmManager alarms = (AlarmManager) form.getSystemService(Context.ALARM_SERVICE);
        // The reminder alarm must fire one hour (3,600,000 ms) before the deliver time, which is
        // parsed with the app's NEWS_DATE_FORMAT.
        assertEquals(Utility.NEWS_DATE_FORMAT.parse(time).getTime() - 3600_000, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
        ok();
        next(form, MainActivity.class);
        // A successful send empties the saved cart.
        assertTrue(Preferences.getShoppingCartList(form).isEmpty());
    }

    @Test
    public void aWrongFormIsRefusedWithEveryProblemAndNothingIsSent() {
        SendOrderActivity form = openForm("薯條");
        type(form, 1, "0922");
        tap(form, form.getString(R.string.g_carrier));
        type(form, 2, "ABC");
        tap(form, form.getString(R.string.sendorder_send));

        // The second dialog lists one problem per line, in form order: empty name, badly formatted
        // phone "0922", no payment chosen, badly formatted carrier "ABC".
        assertEquals(List.of(form.getString(R.string.g_e_emptyform, form.getString(R.string.name)),
                form.getString(R.string.g_e_formatform, form.getString(R.string.cellphone)),
                form.getString(R.string.g_e_emptypickerform, form.getString(R.string.sendorder_payment)),
                form.getString(R.string.g_e_formatform, form.getString(R.string.g_carrier))),
                List.of(dialogTexts().get(1).split("\n")));
        // An empty order history shows that nothing was sent.
        assertTrue(Preferences.getHistoryOrderList(form).isEmpty());
    }

    @Test
    public void paysByCreditCardOnTheCardPaymentPage() {
        // The server then reports the order as paid when the page checks it.
        server.world().paid = true;
        CreditCardWebActivity page = payByCreditCard(openForm("薯條"));

        assertTrue(dialogTexts().contains(page.getString(R.string.creditcardweb_a_ok_msg,
                page.getString(R.string.sendorder_a_deliver_time, sentOrder(server, page).get("DeliverTime").getAsString()))));
        // Each ok() dismisses one dialog; two are open here before the page goes home.
        ok();
        ok();
        next(page, MainActivity.class);
        // The stored order is marked paid with "Pay" set to "Y".
        assertEquals("Y", sentOrder(server, page).get("Pay").getAsString());
    }

    @Test
    public void anUnpaidCardPaymentCancelsTheOrderOnGoingBackAndIsSentAgainToANewPage() {
        SendOrderActivity form = openForm("薯條");
        CreditCardWebActivity page = payByCreditCard(form);

        // Without paid set, the page finds the order unpaid and shows the error.
        assertTrue(dialogTexts().contains(page.getString(R.string.creditcardweb_a_error_msg)));
        ok();
        assertTrue(page.isFinishing());
        // Leaving the unpaid page ends that order on the server.
        assertTrue(sentOrder(server, page).get("IsEnd").getAsBoolean());

        // Sending again from the same form makes a new order. sentOrder now returns that order, so
        // its id must appear in the new page's URL and it must not be ended.
        tap(form, form.getString(R.string.sendorder_send));
        ok();
        CreditCardWebActivity again = next(form, CreditCardWebActivity.class);
        String url = shadowOf(views(again.getWindow().getDecorView(), WebView.class).get(0)).getLastLoadedUrl();
        assertTrue(url, url.contains("OrderId=" + sentOrder(server, again).get("Id").getAsString()));
        assertFalse(sentOrder(server, again).get("IsEnd").getAsBoolean());
    }

    private static CreditCardWebActivity payByCreditCard(SendOrderActivity form) {
        fill(form, "信用卡付款");
        tap(form, form.getString(R.string.sendorder_send));
        ok();
        CreditCardWebActivity page = next(form, CreditCardWebActivity.class);
        WebView web = views(page.getWindow().getDecorView(), WebView.class).get(0);
        // Robolectric loads no page, so onPageFinished is called by hand to run the page's
        // after-load step. idle() then runs the work that step queued.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        idle();
        return page;
    }

    /** The cart of the given products, checked out: the order form. */
    static SendOrderActivity openForm(String... products) {
        // Store and time come from openCart's path: the first store, tomorrow at noon.
        ShoppingCartActivity cart = ShoppingCartActivityTest.openCart(products);
        tap(cart, cart.getString(R.string.shoppingcart_checkout));
        return next(cart, SendOrderActivity.class);
    }

    /** The buyer and the payment method. */
    static void fill(SendOrderActivity form, String payment) {
        // Field 0 is the name and field 1 the phone; field 2, the carrier number, exists only
        // after the carrier option is tapped.
        type(form, 0, "林小華");
        type(form, 1, "0922333444");
        tap(form, payment);
    }

    /** The order last sent, as the server keeps it. */
    static JsonObject sentOrder(StandInServer server, Context context) {
        JsonObject search = new JsonObject();
        // Entry 0 of the history is taken as the last order sent; the resend test relies on this.
        search.addProperty("OrderKey", Preferences.getHistoryOrderList(context).get(0).getOrderKey());
        // The server's orderSearch answer wraps the order under "Data".
        return server.world().mos.call("orderSearch", search).getAsJsonObject().getAsJsonObject("Data");
    }
}
