package com.telralor.mosorder.moscard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.telralor.mosorder.AppTestBase;
import com.telralor.mosorder.R;
import com.telralor.mosorder.home.MainActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The member card tests' moves: open the card list from home as a logged-in member, pick from list dialogs. */
public abstract class CardTestBase extends AppTestBase {

    protected static final String CARD = "6600100000000011";
    protected static final String VCARD = "6600200000000022";

    /** Logs in, taps the cards button at home and answers the password check. */
    protected MosCardListActivity openCards() {
        login();
        MainActivity home = start(MainActivity.class);
        tap(home, home.getString(R.string.mod_card));
        MosCardListActivity cards = next(home, MosCardListActivity.class);
        type(dialog(), PASSWORD);
        ok();
        return cards;
    }

    /** The page of the card shown now. */
    protected static View page(MosCardListActivity cards) {
        return ((Fragment) cards.pager.getAdapter().instantiateItem(cards.pager, cards.pager.getCurrentItem())).getView();
    }

    /** Shows the card at position. */
    protected static View page(MosCardListActivity cards, int position) {
        cards.pager.setCurrentItem(position, false);
        idle();
        return page(cards);
    }

    /** Opens the card's "more" menu and picks an item, and an item of its sub-menu if given. */
    protected static void more(View card, String item, String subItem) {
        card.findViewById(R.id.more).performClick();
        idle();
        choose(item);
        if (subItem != null) choose(subItem);
    }

    /** Picks the item with this label in the list dialog showing now. */
    protected static void choose(String label) {
        ListView list = ((AlertDialog) dialog()).getListView();
        int position = dialogItems().indexOf(label);
        if (position < 0) throw new AssertionError("no \"" + label + "\" in " + dialogItems());
        shadowOf(list).performItemClick(position);
        idle();
    }

    /** The items of the list dialog showing now. */
    protected static List<String> dialogItems() {
        ListView list = ((AlertDialog) dialog()).getListView();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) items.add(list.getItemAtPosition(i).toString());
        return items;
    }

    /** Types into the dialog's text field. */
    protected static void type(Dialog dialog, String text) {
        views(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(text);
    }

    /** The dialog shown last that still shows (a progress dialog shown after it may have come and gone). */
    protected static Dialog shown() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        throw new AssertionError("no dialog showing");
    }

    protected static List<String> shownTexts() {
        return texts(shown().getWindow().getDecorView());
    }
}
