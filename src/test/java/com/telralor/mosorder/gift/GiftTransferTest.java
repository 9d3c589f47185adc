/*
 * Moves a 500 gift card's value onto the seed member's member card. The path runs from the detail
 * screen through terms and a card choice to a confirm screen that shows both numbers. The password
 * dialog first gets a wrong password, which the server refuses, then the right one, after which
 * home and the member card list open. The member card balance on the fake server rises by 500, and
 * the gift card's value drops to 0.
 */
package com.telralor.mosorder.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telralor.mosorder.R;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.moscard.MosCardListActivity;

import org.junit.Test;

import java.util.Arrays;

/** Job: move a gift card's value onto the member's own member card. */
public class GiftTransferTest extends GiftTestBase {

    /**
     * A member card number that the fake server holds for member M000001, the seed member.
     */
    private static final String MEMBER_CARD = "6600100000000011";

    @Test
    public void theValueMovesOntoTheChosenMemberCardWithThePassword() {
        login();
        JsonObject card = ownCard();
        GiftDetailActivity detail = openCard(card.get("CAN").getAsString());
        tap(detail, detail.getString(R.string.activity_gift_detail_moscard));
        GiftTransferTermsActivity terms = next(detail, GiftTransferTermsActivity.class);
        tap(terms, terms.getString(R.string.layout_terms_agree));
        GiftTransferActivity cards = next(terms, GiftTransferActivity.class);
        tap(cards, MEMBER_CARD);
        GiftTransferConfirmActivity confirm = next(cards, GiftTransferConfirmActivity.class);
        assertTrue(texts(confirm).containsAll(Arrays.asList(card.get("CAN").getAsString(), MEMBER_CARD)));

        // a wrong password is refused with the server's message
        enterPassword(confirm, "wrong99");
        assertTrue(dialogTexts().contains(confirm.getString(R.string.transfer_card_fail)));
        ok();

        // The balance is read just before the right password, so any difference comes only from
        // this transfer.
        int balance = balanceOf(MEMBER_CARD);
        enterPassword(confirm, PASSWORD);
        // home, with the member card's screen over it
        assertEquals(MosCardListActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // The card's full 500 value moved across.
        assertEquals(balance + 500, balanceOf(MEMBER_CARD));
        // EV on the server's card record is the card's remaining value.
        assertEquals(0, cards(token()).get(0).getAsJsonObject().get("EV").getAsInt());
    }

    /**
     * The bottom bar opens the password dialog; its first EditText takes the password and ok
     * submits it.
     */
    private void enterPassword(GiftTransferConfirmActivity confirm, String password) {
        confirm.findViewById(R.id.bottom_bar).performClick();
        idle();
        views(dialog().getWindow().getDecorView(), EditText.class).get(0).setText(password);
        ok();
    }

    /**
     * Searches the server's card list for M000001 by card number and answers that card's balance;
     * a missing card fails the test.
     */
    private int balanceOf(String cardNo) {
        for (JsonElement c : server.world().soap.cardsOf("M000001")) {
            if (c.getAsJsonObject().get("CardNo").getAsString().equals(cardNo)) return c.getAsJsonObject().get("Balance").getAsInt();
        }
        throw new AssertionError("no card " + cardNo);
    }
}
