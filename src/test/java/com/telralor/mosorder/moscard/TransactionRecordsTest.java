/*
 * Puts eight ten-dollar top-ups on CARD in the fake server, then opens the transaction records
 * from that card's "more" menu. It checks that the list holds every record across pages, with the
 * newest at the top and the oldest at the bottom.
 */
package com.telralor.mosorder.moscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job: see a card's transaction history, every page of it, newest first. */
public class TransactionRecordsTest extends CardTestBase {

    @Test
    public void theHistoryListsEveryPageOfTheCardsTransactionsNewestFirst() {
        for (int i = 0; i < 8; i++) server.world().soap.addToCard(CARD, 10, 0);
        MosCardListActivity cards = openCards();
        more(page(cards, 0), "交易紀錄", null);
        TransactionRecordsActivity records = next(cards, TransactionRecordsActivity.class);

        ListView list = records.findViewById(com.telralor.mosorder.R.id.listview);
        // 12 rows: the eight top-ups added here plus four records the card already held, which
        // shows all pages were loaded.
        assertEquals(12, list.getAdapter().getCount());
        // Row 0 is one of the online $10 top-ups just added. Row 11, the last, is the oldest
        // record, an in-store one.
        assertTrue(row(list, 0).containsAll(Arrays.asList("線上服務", "線上儲值", "$10", "APP01")));
        assertTrue(row(list, 11).containsAll(Arrays.asList("信義旗艦店", "儲值", "$500", "POS02", "S0012873")));
    }

    private static List<String> row(ListView list, int position) {
        List<String> texts = new ArrayList<>();
        // Builds the row's view fresh from the adapter, with no view to recycle, and gathers its
        // TextViews' text in traversal order. The containsAll checks above therefore do not depend
        // on field order.
        for (TextView view : views(list.getAdapter().getView(position, null, list), TextView.class)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }
}
