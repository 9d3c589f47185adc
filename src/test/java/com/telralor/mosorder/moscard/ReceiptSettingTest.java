/*
 * Drives the receipt settings screen through Robolectric, starting from a member's card list, and
 * checks the result in the fake server's stored card records as well as on screen. Each test opens
 * a card page's "more" menu and reaches ReceiptSettingActivity. It works the form's choice rows by
 * their position with picker, then saves. It then reads the same card back from
 * cardsOf("M000001"). The second test also runs the charity search screen and passes that screen's
 * result back to the form by hand.
 */
package com.telralor.mosorder.moscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.telralor.mosorder.R;

import org.junit.Test;

import java.util.List;

/** Job: set a card's e-invoice preference: donate to a charity, or paper / no paper. */
public class ReceiptSettingTest extends CardTestBase {

    /**
     * The card on page 1 starts out donating. Setting the donation row to "否" and the paper row to
     * "列印紙本發票" must leave it stored with EInvoiceID "0" and EInvPrint "Y".
     */
    @Test
    public void aDonatingCardIsSetToPaperInvoices() {
        MosCardListActivity cards = openCards();
        more(page(cards, 1), "發票功能", "發票設定");
        ReceiptSettingActivity setting = next(cards, ReceiptSettingActivity.class);
        // The charity name being shown proves this card starts as a donating one, so the test
        // really turns donation off rather than confirming a value already there.
        assertTrue(texts(setting).contains("財團法人晨光兒童關懷基金會"));

        picker(setting, 0);
        choose("否");
        picker(setting, 1);
        choose("列印紙本發票");
        tap(setting, setting.getString(R.string.g_save));
        assertTrue(shownTexts().contains(setting.getString(R.string.save_receipt_success_message)));

        // Index 1 in the server's list matches page 1 opened above, so the record checked is the
        // one just edited.
        JsonObject card = server.world().soap.cardsOf("M000001").get(1).getAsJsonObject();
        assertEquals("0", card.get("EInvoiceID").getAsString());
        assertEquals("Y", card.get("EInvPrint").getAsString());
    }

    @Test
    public void aCardDonatesOnlyOnceACharityIsChosen() {
        MosCardListActivity cards = openCards();
        more(page(cards, 0), "發票功能", "發票設定");
        ReceiptSettingActivity setting = next(cards, ReceiptSettingActivity.class);
        picker(setting, 0);
        choose("是");
        tap(setting, setting.getString(R.string.g_save));
        // Saving with donation on but no charity chosen is refused with a dialog. ok() closes it
        // so the form can be used again.
        assertTrue(dialogTexts().contains(setting.getString(R.string.e_empty_donate_message)));
        ok();

        picker(setting, 1);
        ChooseNPOActivity choose = next(setting, ChooseNPOActivity.class);
        EditText search = choose.findViewById(R.id.edit_text);
        search.setText("動物");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        ListView list = choose.findViewById(R.id.listview);
        // The search for "動物" must narrow the list to exactly one charity, so position 0 below is
        // that charity.
        assertEquals(1, list.getCount());
        shadowOf(list).performItemClick(0);
        tap(choose, choose.getString(R.string.g_ok));
        // Robolectric does not carry a result from one activity to another on its own. The charity
        // screen's result code and intent are therefore handed to the settings screen, together
        // with the intent that started the search.
        shadowOf(setting).receiveResult(shadowOf(setting).getNextStartedActivityForResult().intent,
                shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertTrue(texts(setting).contains("社團法人海岸流浪動物之家"));
        tap(setting, setting.getString(R.string.g_save));

        JsonObject card = server.world().soap.cardsOf("M000001").get(0).getAsJsonObject();
        // A donating card is stored as "1", with the chosen charity's id in EInvDonateID.
        assertEquals("1", card.get("EInvoiceID").getAsString());
        assertEquals("520", card.get("EInvDonateID").getAsString());
    }

    /** Taps the n-th choice row of the form. */
    private static void picker(Activity activity, int n) {
        // Collects every view in the window, then keeps only picker_text views, in layout
        // traversal order. So n counts form rows from the top. Which row n stands for depends on
        // the form's current state: once donation is "是", row 1 opens the charity search. An n
        // past the last row throws IndexOutOfBoundsException.
        List<View> pickers = views(activity.getWindow().getDecorView(), View.class);
        pickers.removeIf(v -> v.getId() != R.id.picker_text);
        pickers.get(n).performClick();
        // Runs pending main-looper work so the dialog or the started activity exists before the
        // test looks for it.
        idle();
    }
}
