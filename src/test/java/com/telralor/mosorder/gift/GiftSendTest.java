/*
 * Gives a gift card away by a shared code. The form first refuses an empty giver name; with a name
 * and a blessing filled in, it sends the share through the system chooser. The code is read back
 * out of the shared text, and the card's status on the server changes. A second attempt to give
 * the same card, this time by QR code, is met with a wait message.
 */
package com.telralor.mosorder.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.telralor.mosorder.R;

import org.junit.Test;

/** Job: give a gift card to someone else, by a code shared with a blessing. */
public class GiftSendTest extends GiftTestBase {

    @Test
    public void theCardIsGivenByASharedCodeAndCantBeGivenTwice() {
        login();
        JsonObject card = ownCard();
        GiftDetailActivity detail = openCard(card.get("CAN").getAsString());
        // Index 1 is the shared-code way and index 0 the QR-code way.
        String[] ways = detail.getResources().getStringArray(R.array.giftdetail_transfer);
        tap(detail, detail.getString(R.string.giftdetail_a_send_title));
        choose(ways[1]);
        GiftSendActivity send = next(detail, GiftSendActivity.class);

        // the giver's name is asked for
        tap(send, send.getString(R.string.giftsend_a_sharecode));
        // This ok confirms the send prompt; the empty-name error shows only after it.
        ok();
        assertTrue(dialogTexts().contains(send.getString(R.string.g_e_emptyform, send.getString(R.string.giftsend_name))));
        ok();

        // Field 0 is the giver's name and field 1 the blessing.
        type(send, 0, "王小明");
        type(send, 1, "生日快樂，請你喝咖啡");
        tap(send, send.getString(R.string.giftsend_a_sharecode));
        ok();
        Intent chooser = shadowOf(send).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Dropping every non-digit leaves just the code only because the share text has no other
        // digits. The next assertion confirms this by rebuilding the text from the code.
        String code = shared.replaceAll("\\D", "");
        assertEquals(send.getString(R.string.giftsend_sharetext, code), shared);
        assertTrue(dialogTexts().contains(send.getString(R.string.giftsend_a_applysuccessmsg, code)));
        // The card's status on the server becomes "06" once the code is issued.
        assertEquals("06", cards(token()).get(0).getAsJsonObject().get("Status").getAsString());

        // while the code waits to be received, the card can't be given by a QR code either
        tap(detail, detail.getString(R.string.giftdetail_a_send_title));
        choose(ways[0]);
        assertTrue(dialogTexts().contains(detail.getString(R.string.giftdetail_a_waitmsg)));
    }
}
