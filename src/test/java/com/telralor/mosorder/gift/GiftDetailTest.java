/*
 * Drives a gift card's detail screen through the transaction list dialog. The first option shows a
 * pay code: a QR image, a four-digit random code and a countdown. The countdown is left to run
 * out, so its label turns into a reload action, and tapping that restarts it. Tapping the code
 * panel closes it, and the dialog's second option then shows the cancel code.
 */
package com.telralor.mosorder.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telralor.mosorder.R;

import org.junit.Test;

/** Job: show a gift card's pay or cancel code to the cashier. */
public class GiftDetailTest extends GiftTestBase {

    @Test
    public void thePayCodeRunsOutAndIsMadeAgainThenTheCancelCode() {
        login();
        JsonObject card = ownCard();
        GiftDetailActivity detail = openCard(card.get("CAN").getAsString());
        // Index 0 of this array is the pay-code option and index 1 the cancel-code option, as the
        // titles asserted after each choice show.
        String[] codes = detail.getResources().getStringArray(R.array.giftdetail_qrcode);

        tap(detail, detail.getString(R.string.giftdetail_a_transaction_title));
        choose(codes[0]);
        assertTrue(detail.findViewById(R.id.view_card).isShown());
        assertTrue(texts(detail).contains(detail.getString(R.string.giftdetail_checkout_title)));
        assertNotNull(((ImageView) detail.findViewById(R.id.code)).getDrawable());
        TextView random = detail.findViewById(R.id.random_code);
        assertTrue(random.isShown() && random.getText().toString().matches("\\d{4}"));
        TextView time = detail.findViewById(R.id.avaliable_time);
        // The pattern accepts only 02:xx or 03:xx, so the countdown starts below four minutes.
        assertTrue(time.getText().toString().matches("0[23]:\\d\\d"));

        // Idling for 181 lets the countdown end, after which the same label holds the reload text
        // instead of a time.
        idleFor(181);
        assertEquals(detail.getString(R.string.giftdetail_b_reload), time.getText().toString());
        tap(detail, detail.getString(R.string.giftdetail_b_reload));
        assertTrue(time.getText().toString().matches("0[23]:\\d\\d"));

        // Clicking the code panel closes it, as the next assertion checks, before the transaction
        // dialog is opened again.
        detail.findViewById(R.id.view_card).performClick();
        idle();
        assertFalse(detail.findViewById(R.id.view_card).isShown());
        tap(detail, detail.getString(R.string.giftdetail_a_transaction_title));
        choose(codes[1]);
        assertTrue(texts(detail).contains(detail.getString(R.string.giftdetail_cancel_title)));
    }
}
