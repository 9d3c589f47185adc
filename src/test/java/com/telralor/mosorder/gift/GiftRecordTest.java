/*
 * Builds a card history on the fake server, then checks the three tabs of the records screen. The
 * purchase tab lists twelve cards, paged ten at a time. The transaction tab holds one spend of 120
 * on the first card. The transfer tab holds the second card, given by code and received by another
 * member.
 */
package com.telralor.mosorder.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.telralor.mosorder.R;

import org.junit.Test;

import java.util.Arrays;

/** Job: the gift-card records: purchases (page by page), transactions and transfers. */
public class GiftRecordTest extends GiftTestBase {

    @Test
    public void theThreeRecordTabsShowWhatHappenedToTheCards() {
        login();
        JsonArray cards = buyCards(token(), "GCP00500", "GCG00500", 12);
        JsonObject used = cards.get(0).getAsJsonObject();
        // The spend is made on the server side directly, using the card's CAN and Session, so the
        // transaction tab has exactly one record.
        server.world().gift.chargeCard("M000001", used.get("CAN").getAsString(), used.get("Session").getAsString(), 120);
        String code = giveCard(token(), cards.get(1).getAsJsonObject());
        // The other member redeems the code, which completes the transfer that the transfer tab
        // lists.
        gift("getScanCode", otherMember(), "{TxCode:'" + code + "'}");

        MyGiftActivity hub = openHub();
        tap(hub, hub.getString(R.string.giftrecord_title));
        GiftRecordActivity record = next(hub, GiftRecordActivity.class);
        UltimateRecyclerView list = record.findViewById(R.id.recycler_view);
        // Only the first page of ten loads at first; scrolling to the last loaded row, index 9,
        // fetches the remaining two.
        assertEquals(10, rows(list));
        list.mRecyclerView.scrollToPosition(9);
        idle();
        assertEquals(12, rows(list));

        tap(record, record.getString(R.string.voucherhistory_b_transaction));
        list = record.findViewById(R.id.recycler_view);
        assertEquals(1, rows(list));
        // The row shows the spend label, the charged 120 and the number of the card that was used.
        assertTrue(texts(list).containsAll(Arrays.asList("消費", "$120",
                record.getString(R.string.giftrecord_giftno, used.get("CAN").getAsString()))));

        tap(record, record.getString(R.string.voucherhistory_b_transfer));
        list = record.findViewById(R.id.recycler_view);
        assertEquals(1, rows(list));
        // The transfer row shows the card's 500 value and the code-share way of giving.
        assertTrue(texts(list).containsAll(Arrays.asList(record.getString(R.string.giftrecord_sendmoney, "500"),
                record.getString(R.string.giftrecord_sendway, "序號分享"))));
    }

    /**
     * Counts data rows through the UltimateViewAdapter item count, read from the list's adapter.
     */
    private static int rows(UltimateRecyclerView list) {
        return ((UltimateViewAdapter) list.getAdapter()).getAdapterItemCount();
    }
}
