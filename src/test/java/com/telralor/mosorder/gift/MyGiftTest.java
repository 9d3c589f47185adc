/*
 * Checks that the hub lists the seed member's card with its number and 500 value, and opens its
 * detail. It also checks that with no cards the hub shows the empty text and opens the gift-card
 * terms, which have no visible bottom button.
 */
package com.telralor.mosorder.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.telralor.mosorder.R;
import com.telralor.mosorder.SettingHelper;

import org.junit.Test;

import java.util.Arrays;

/** Jobs: the gift-card hub from the member area; the gift-card terms read from it. */
public class MyGiftTest extends GiftTestBase {

    @Test
    public void theHubListsTheMembersCardsAndOpensOne() {
        login();
        JsonObject card = ownCard();
        MyGiftActivity hub = openHub();

        assertTrue(texts(hub).contains(card.get("CAN").getAsString()));
        assertTrue(texts(hub).contains("$500"));
        tap(hub, card.get("CAN").getAsString());
        GiftDetailActivity detail = next(hub, GiftDetailActivity.class);
        assertTrue(texts(detail).containsAll(Arrays.asList(card.get("CAN").getAsString(), "$500")));
    }

    @Test
    public void theTermsAreReadWithoutAPayButton() {
        // No login call comes before this, so openHub logs in the seed member, who owns no cards
        // yet.
        MyGiftActivity hub = openHub();
        assertTrue(texts(hub).contains(hub.getString(R.string.mygift_empty)));

        tap(hub, hub.getString(R.string.giftterms_title));
        GiftTermsActivity terms = next(hub, GiftTermsActivity.class);
        WebView page = terms.findViewById(R.id.webView);
        // The WebView is given the value from SettingHelper.getGiftTerm, which carries the terms
        // text itself, so the next check searches that text in what was loaded.
        assertEquals(SettingHelper.getGiftTerm(terms), shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("禮物卡可於全台門市使用"));
        // The bottom button stays hidden on this read-only terms screen.
        assertFalse(terms.findViewById(R.id.btnBottom).getVisibility() == View.VISIBLE);
    }
}
