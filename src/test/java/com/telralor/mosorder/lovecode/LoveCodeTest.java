/*
 * Drives a voucher checkout whose e-invoice is donated, through the charity love-code picker and
 * back to a completed purchase, then reads the stored order from the test server. The checkout
 * refuses to proceed until a love code is set. The picker is started from the intent the checkout
 * recorded, and its result is handed back through Robolectric's shadows as the system would. The
 * order is then found through the gift service's voucher list and order lookup.
 */
package com.telralor.mosorder.lovecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telralor.mosorder.AppTestBase;
import com.telralor.mosorder.R;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.voucher.VoucherCheckoutActivity;


import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Pick a charity love code for the donated e-invoice of a voucher purchase. */
public class LoveCodeTest extends AppTestBase {


    /**
     * Builds the request body {"Token": the member's stored token, "Params": {key: value}}, sends
     * it as the named call to the server world's gift service and returns the reply's "Data"
     * object. For example, gift(a, "getOrderInfo", "OrderNo", n) sends Params {"OrderNo": n}.
     */
    private JsonObject gift(Activity activity, String call, String key, String value) {
        JsonObject params = new JsonObject();
        params.addProperty(key, value);
        JsonObject body = new JsonObject();
        // The token is read from the app's member store, so this only answers for the member
        // logged in through login().
        body.addProperty("Token", MemberHelper.getToken(activity));
        body.add("Params", params);
        return server.world().gift.call(call, body).getAsJsonObject().getAsJsonObject("Data");
    }

    /** Taps the empty field showing hint. */
    private static void tapHint(Activity activity, String hint) {
        // Matching is by hint text only: unlike the base class's version, a field that already
        // holds text still matches.
        for (TextView view : views(activity.getWindow().getDecorView(), TextView.class)) {
            // A view with no hint is compared as the empty string, so it matches only when the
            // hint asked for is itself empty.
            if (view.isShown() && hint.contentEquals(view.getHint() == null ? "" : view.getHint())) {
                // The hint may sit on an inner view, so the walk goes up the parents to the
                // nearest view that has a click listener and clicks that one.
                View target = view;
                while (!target.hasOnClickListeners()) target = (View) target.getParent();
                target.performClick();
                idle();
                return;
            }
        }
        // Failing loudly keeps a renamed or hidden hint from letting the test go on against the
        // wrong screen state.
        throw new AssertionError("no field " + hint);
    }

    /**
     * Checks three things in order: the missing love code blocks payment, a search narrows the
     * picker's list, and the picked code is saved on the paid order.
     */
    @Test
    public void aLoveCodePickedBySearchGoesWithTheDonatedInvoice() {
        login();
        start(MainActivity.class);
        Intent intent = new Intent();
        intent.putExtra("promotion_id", "GVP002");
        intent.putExtra("program_id", "GVG0021");
        // The promotion and program ids choose which voucher is bought; the order lookup at the
        // end depends on this purchase being the first voucher listed.
        VoucherCheckoutActivity checkout = start(VoucherCheckoutActivity.class, intent);
        // Choosing the donated invoice is what makes a love code required.
        tap(checkout, checkout.getString(R.string.invoice_donate));

        // no love code: the purchase is refused with what is missing
        for (View box : views(checkout.getWindow().getDecorView(), CheckBox.class)) box.performClick();
        // Every checkbox was ticked first, so the refusal can only come from the empty love code.
        checkout.findViewById(R.id.btn_checkout).performClick();
        idle();
        // The error text is the empty-form message with the love code's own label filled in.
        assertTrue(dialogTexts().contains(checkout.getString(R.string.g_e_emptyform, checkout.getString(R.string.g_lovecode))));
        ok();

        // The love-code field is found by its hint because it starts empty and opens the picker
        // when clicked.
        tapHint(checkout, checkout.getString(R.string.g_lovecode_remind));
        // The picker was launched for a result; the recorded request is kept so its intent can
        // start the picker and later match the returned result.
        ShadowActivity.IntentForResult request = shadowOf(checkout).getNextStartedActivityForResult();
        // Starting the picker with the request's intent gives it the same extras the checkout
        // sent.
        LoveCodeActivity picker = start(LoveCodeActivity.class, request.intent);
        // the whole list shows before any search
        assertTrue(texts(picker).contains("財團法人晨曦兒童關懷基金會 (5312)"));
        // Field 0 is the search box; idle lets the filtering finish before the list is read.
        type(picker, 0, "流浪");
        idle();
        assertTrue(texts(picker).contains("社團法人青山流浪動物協會 (7788)"));
        // Filtering by the search term removes the entry shown before the search.
        assertTrue(!texts(picker).contains("財團法人晨曦兒童關懷基金會 (5312)"));
        tap(picker, "社團法人青山流浪動物協會 (7788)");
        // Tapping an entry sets the result, and back finishes the picker so its result code and
        // intent can be read from its shadow.
        picker.onBackPressed();
        // Delivers the picker's result to the checkout's pending request, as the system does when
        // the picker closes.
        shadowOf(checkout).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(texts(checkout).contains("社團法人青山流浪動物協會 (7788)"));

        // Marks the server world as paid before the second checkout, so this attempt is expected
        // to leave an order to look up.
        server.world().paid = true;
        checkout.findViewById(R.id.btn_checkout).performClick();
        idle();
        // Offset "0" asks for the first page, and the first voucher on it is taken to be this
        // purchase; its OrderNo keys the lookup below.
        String orderNo = gift(checkout, "getGiftVoucherGain", "Offset", "0").getAsJsonArray("GiftVoucherList").get(0).getAsJsonObject().get("OrderNo").getAsString();
        JsonObject master = gift(checkout, "getOrderInfo", "OrderNo", orderNo).getAsJsonObject("TxMaster");
        // NPOBAN carries the picked love code, and DonateMark "1" records that the invoice was
        // donated.
        assertEquals("7788", master.get("NPOBAN").getAsString());
        assertEquals("1", master.get("DonateMark").getAsString());
    }
}
