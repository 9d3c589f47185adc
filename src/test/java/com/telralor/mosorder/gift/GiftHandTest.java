/*
 * Receives two gift cards that another member gave away with shared codes. One code is typed into
 * the receive form and the other is scanned as a QR image fed to the camera frame source. A
 * twelve-digit code under which nothing was given is rejected first. A real code shows the giver's
 * name, the card's value and the blessing set by giveCard. The test ends by checking on the server
 * that both cards moved from the giver to the seed member.
 */
package com.telralor.mosorder.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonArray;
import com.google.zxing.BarcodeFormat;
import com.ixletia.app.zxing.camera.FrameSource;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.QRCodeEncoder;

import org.junit.Test;

import java.util.Arrays;

/** Job: receive a gift card by its code, typed or scanned. */
public class GiftHandTest extends GiftTestBase {

    @Test
    public void cardsAreReceivedByATypedAndAScannedCode() throws Exception {
        // The giver is a second member, registered under the name the transfer message later
        // shows.
        String giver = otherMember();
        JsonArray given = buyCards(giver, "GCP01000", "GCG01000", 2);
        String typed = giveCard(giver, given.get(0).getAsJsonObject());
        String scanned = giveCard(giver, given.get(1).getAsJsonObject());
        // No login call comes before this, so openHub logs the seed member in.
        MyGiftActivity hub = openHub();
        tap(hub, hub.getString(R.string.gifthand_title));
        GiftHandActivity hand = next(hub, GiftHandActivity.class);

        // No card was given under this code, so sending it ends in the error dialog.
        type(hand, 0, "123456789012");
        tap(hand, hand.getString(R.string.g_send));
        assertTrue(dialogTexts().contains(hand.getString(R.string.gifthand_a_error)));
        ok();

        type(hand, 0, typed);
        tap(hand, hand.getString(R.string.g_send));
        assertTrue(texts(hand).containsAll(Arrays.asList(hand.getString(R.string.gifthand_a_transfer, "林小華"), "1000", "生日快樂")));
        tap(hand, hand.getString(R.string.giftdetail_title));
        hub = next(hand, MyGiftActivity.class);
        assertTrue(texts(hub).contains(given.get(0).getAsJsonObject().get("CAN").getAsString()));

        shadowOf(hand).clickMenuItem(R.id.scan);
        GiftScanActivity scan = next(hand, GiftScanActivity.class);
        // The QR bitmap encodes the second code, so the scan path receives a different card from
        // the typed path.
        assertTrue(FrameSource.feed(new QRCodeEncoder().encodeAsBitmap(scanned, BarcodeFormat.QR_CODE, 300, 300)));
        idle();
        assertTrue(dialogTexts().contains(scan.getString(R.string.gifthand_a_transfer, "林小華")));
        ok();
        next(scan, MyGiftActivity.class);
        // Both given cards now belong to the seed member, and the giver holds none.
        assertEquals(2, cards(token()).size());
        assertEquals(0, cards(giver).size());
    }
}
