/*
 * Covers card management from the card list: registering a card, removing it, reporting it lost,
 * moving its value to the other card and editing its note. Each flow opens a terms page first.
 * agree fires that page's load callback, checks that the bottom bar is enabled and taps it.
 * Results are checked on screen and also in the server's card data through card, which returns
 * null once the member no longer has the card. Where a screen ends with RESULT_OK, the test hands
 * that result to the terms screen by hand and expects it to finish.
 */
package com.telralor.mosorder.moscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telralor.mosorder.R;

import org.junit.Test;

/** Jobs: register a card, remove a card, report a card lost, move a card's value to another, edit its note. */
public class CardManageTest extends CardTestBase {

    @Test
    public void aStoreCardIsRegisteredWithItsVerifyCodeAndANoteOfAtMostTenCharacters() {
        MosCardListActivity cards = openCards();
        shadowOf(cards).clickMenuItem(R.id.add);
        CardAddProvisionActivity terms = next(cards, CardAddProvisionActivity.class);
        agree(terms);
        CardAddActivity add = next(terms, CardAddActivity.class);

        type(add, 0, "6600100000000033");
        type(add, 1, "1111");
        // This note is 14 characters, over the ten allowed, so registering shows the note error
        // instead of a card check.
        type(add, 2, "這是一張超過十個字的卡片備註");
        tap(add, add.getString(R.string.register_card_shortcut));
        assertTrue(dialogTexts().contains(add.getString(R.string.e_card_note_message)));
        ok();
        type(add, 2, "公司用");
        tap(add, add.getString(R.string.register_card_shortcut));
        // With a valid note the verify code 1111 is refused; 8642, typed next, is accepted.
        assertTrue(dialogTexts().contains("卡號或驗證碼錯誤，請重新輸入。"));
        ok();
        type(add, 1, "8642");
        tap(add, add.getString(R.string.register_card_shortcut));

        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("公司用", card("6600100000000033").get("Notes").getAsString());
        // The add screen's OK result is passed to the terms screen that started it, and that
        // screen then finishes.
        shadowOf(terms).receiveResult(shadowOf(terms).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(terms.isFinishing());
    }

    @Test
    public void aCardIsRemovedOnlyWithTheMembersPassword() {
        MosCardListActivity cards = openCards();
        tap(page(cards, 0), cards.getString(R.string.cancel_card_shortcut));
        CardRemoveProvisionActivity remove = next(cards, CardRemoveProvisionActivity.class);
        agree(remove);
        type(dialog(), "wrong");
        ok();
        assertTrue(shownTexts().contains("密碼錯誤，請重新輸入。 (EM021)"));
        shown().dismiss();
        // A wrong password shows an error with its code and keeps the remove screen open, so agree
        // runs again to bring back the password dialog.
        assertFalse(remove.isFinishing());

        agree(remove);
        type(dialog(), PASSWORD);
        ok();
        assertTrue(remove.isFinishing());
        assertEquals(null, card(CARD));
    }

    @Test
    public void aCardReportedLostIsStopped() {
        MosCardListActivity cards = openCards();
        more(page(cards, 0), "卡片設定", "卡片掛失");
        CardLostProvisionActivity lost = next(cards, CardLostProvisionActivity.class);
        agree(lost);
        type(dialog(), PASSWORD);
        ok();
        assertTrue(shownTexts().contains(lost.getString(R.string.lost_card_success_message)));
        // Reporting the card lost sets its stored Status to "04".
        assertEquals("04", card(CARD).get("Status").getAsString());
        tap(shown().getWindow().getDecorView(), lost.getString(R.string.g_ok));
        assertTrue(lost.isFinishing());
    }

    @Test
    public void aCardsBalanceAndPointsMoveToAnotherOfMyCards() {
        MosCardListActivity cards = openCards();
        tap(page(cards, 0), cards.getString(R.string.transfer_card));
        CardTransferProvisionActivity terms = next(cards, CardTransferProvisionActivity.class);
        agree(terms);
        CardTransferActivity transfer = next(terms, CardTransferActivity.class);

        tap(transfer, transfer.getString(R.string.transfer_card));
        // Transferring before a target is chosen shows the target hint in a dialog.
        assertTrue(dialogTexts().contains(transfer.getString(R.string.transfer_card_to_hint)));
        ok();
        views(transfer.getWindow().getDecorView(), TextView.class).stream()
                .filter(v -> transfer.getString(R.string.transfer_card_to_hint).contentEquals(String.valueOf(v.getHint())))
                .findFirst().get().performClick();
        idle();
        // Chooser labels are the card's note followed by its number in full-width brackets.
        choose("通勤用（" + VCARD + "）");
        type(transfer, 0, PASSWORD);
        tap(transfer, transfer.getString(R.string.transfer_card));
        ok();
        assertTrue(shownTexts().contains(transfer.getString(R.string.transfer_card_success_message)));
        tap(shown().getWindow().getDecorView(), transfer.getString(R.string.g_ok));

        // The second card ends with 150 + 550 = 700 and 8 + 42 = 50 points, and the first card is
        // emptied.
        assertEquals(700, card(VCARD).get("Balance").getAsInt());
        assertEquals(50, card(VCARD).get("Point").getAsInt());
        assertEquals(0, card(CARD).get("Balance").getAsInt());
        assertEquals(Activity.RESULT_OK, shadowOf(transfer).getResultCode());
        shadowOf(terms).receiveResult(shadowOf(terms).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(terms.isFinishing());
    }

    @Test
    public void aCardsNoteIsEditedUpToTenCharacters() {
        MosCardListActivity cards = openCards();
        more(page(cards, 1), "卡片設定", "卡片備註");
        CardNoteEditActivity note = next(cards, CardNoteEditActivity.class);
        // The note field starts filled with the card's current note.
        assertEquals("通勤用", views(note.getWindow().getDecorView(), android.widget.EditText.class).get(0).getText().toString());

        // This note is 11 characters, one over the limit, so OK shows the note error.
        type(note, 0, "十一個字的卡片備註說明");
        tap(note, note.getString(R.string.g_ok));
        assertTrue(dialogTexts().contains(note.getString(R.string.e_card_note_message)));
        ok();
        type(note, 0, "週末用");
        tap(note, note.getString(R.string.g_ok));
        assertTrue(note.isFinishing());
        assertEquals("週末用", card(VCARD).get("Notes").getAsString());
    }

    /** The terms page loads, then the member agrees. */
    static void agree(Activity terms) {
        WebView web = views(terms.getWindow().getDecorView(), WebView.class).get(0);
        // about:blank is passed as the finished page, because the check only needs the callback to
        // fire.
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        View bar = terms.findViewById(R.id.bottom_bar);
        assertTrue(bar.isEnabled());
        bar.performClick();
        idle();
    }

    private JsonObject card(String cardNo) {
        for (JsonElement card : server.world().soap.cardsOf("M000001")) {
            if (card.getAsJsonObject().get("CardNo").getAsString().equals(cardNo)) return card.getAsJsonObject();
        }
        return null;
    }
}
