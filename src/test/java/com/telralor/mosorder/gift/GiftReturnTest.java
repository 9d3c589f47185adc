/*
 * Returns an unused 1000 card from its detail screen, confirming the return and acknowledging the
 * success. It then tries the same with a card that has been spent from and expects a refusal
 * dialog instead.
 */
package com.telralor.mosorder.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.telralor.mosorder.R;

import org.junit.Test;

/** Job: return a gift-card purchase for a refund; a card used already can't be returned. */
public class GiftReturnTest extends GiftTestBase {

    @Test
    public void anUnusedCardIsReturnedAndAUsedOneIsRefused() {
        login();
        JsonObject used = ownCard();
        // buyCards answers all of the member's cards, and the card bought by ownCard sits at index
        // 0, so the new 1000 card is taken at index 1.
        JsonObject unused = buyCards(token(), "GCP01000", "GCG01000", 1).get(1).getAsJsonObject();
        // A 120 spend on the 500 card makes it count as used.
        server.world().gift.chargeCard("M000001", used.get("CAN").getAsString(), used.get("Session").getAsString(), 120);

        GiftDetailActivity detail = openCard(unused.get("CAN").getAsString());
        tap(detail, detail.getString(R.string.giftdetail_a_choosereturntitle));
        choose(detail.getResources().getStringArray(R.array.giftdetail_other)[0]);
        GiftReturnActivity ret = next(detail, GiftReturnActivity.class);
        assertTrue(texts(ret).contains("$1000"));
        tap(ret, ret.getString(R.string.giftreturn_b_return));
        // This ok confirms the return; the next one dismisses the success message, after which the
        // hub shows.
        ok();
        assertTrue(dialogTexts().contains(ret.getString(R.string.giftreturn_a_success)));
        ok();
        MyGiftActivity hub = next(ret, MyGiftActivity.class);
        // Only the used card is left after the refund.
        assertEquals(1, cards(token()).size());

        tap(hub, used.get("CAN").getAsString());
        detail = next(hub, GiftDetailActivity.class);
        tap(detail, detail.getString(R.string.giftdetail_a_choosereturntitle));
        choose(detail.getResources().getStringArray(R.array.giftdetail_other)[0]);
        // The used card is refused with a message rather than reaching the return screen.
        assertTrue(dialogTexts().contains(detail.getString(R.string.giftdetail_a_return441)));
    }
}
