/*
 * Checks the card list behind its password dialog: each card page's figures, the more menu, the
 * balance and gold breakdowns and the verify code. openCards answers the password itself. The
 * second test opens the list by hand so that it can see the pager stay empty until the right
 * password is given.
 */
package com.telralor.mosorder.moscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.telralor.mosorder.R;
import com.telralor.mosorder.WebViewActivity;
import com.telralor.mosorder.home.MainActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Jobs: see my member cards and pick an action; a card's cash/gift breakdown, gold expiry and verify code. */
public class MosCardListTest extends CardTestBase {

    @Test
    public void theCardsShowBalancePointsAndBonusAndOfferTheirActions() {
        MosCardListActivity cards = openCards();

        List<String> first = texts(page(cards, 0));
        assertTrue(first.toString(), first.containsAll(Arrays.asList("經典會員卡", CARD, "紅利 20 點", "$550", "42")));
        List<String> second = texts(page(cards, 1));
        assertTrue(second.toString(), second.containsAll(Arrays.asList("通勤用", VCARD, "$150", "8")));
        // page(cards) is now the second card, and its bonus view is not shown.
        assertTrue(views(page(cards), View.class).stream().noneMatch(v -> v.getId() == R.id.view_bonus && v.isShown()));

        page(cards, 0).findViewById(R.id.more).performClick();
        idle();
        assertEquals(Arrays.asList(cards.getResources().getStringArray(R.array.more_options)), dialogItems());
        choose("卡片使用說明");
        next(cards, WebViewActivity.class);
    }

    @Test
    public void theCardsStayHiddenUntilTheMembersPasswordIsGiven() {
        login();
        MainActivity home = start(MainActivity.class);
        tap(home, home.getString(R.string.mod_card));
        MosCardListActivity cards = next(home, MosCardListActivity.class);
        // The pager has no adapter until the password is accepted.
        assertEquals(null, cards.pager.getAdapter());

        type(dialog(), "wrong");
        ok();
        assertTrue(shownTexts().contains("密碼錯誤，請重新輸入。"));
        tap(shown().getWindow().getDecorView(), cards.getString(R.string.g_ok));
        // After the wrong-password error is confirmed, the password prompt shows again.
        assertTrue(shownTexts().contains(cards.getString(R.string.protect_login_message)));
        type(shown(), PASSWORD);
        tap(shown().getWindow().getDecorView(), cards.getString(R.string.g_ok));
        // The right password loads both cards into the pager.
        assertEquals(2, cards.pager.getAdapter().getCount());
    }

    @Test
    public void aCardShowsItsCashAndGiftItsGoldByExpiryAndItsVerifyCode() {
        MosCardListActivity cards = openCards();
        View card = page(cards, 0);

        card.findViewById(R.id.detail1).performClick();
        idle();
        // Cash 500 plus gift 50 gives the total 550.
        assertTrue(dialogTexts().contains("儲值餘額：$500\n贈送餘額：$50\n總餘額：$550"));
        ok();
        card.findViewById(R.id.detail2).performClick();
        idle();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The gold lines follow the dialog's first text, one per year-end expiry, this year first
        // and then the next; the years come from the device clock, so the check holds in any year.
        assertTrue(dialogTexts().get(1).startsWith(year + "/12/31 到期金幣：12\n" + (year + 1) + "/12/31 到期金幣：30\n"));
        ok();
        card.findViewById(R.id.more).performClick();
        idle();
        choose("發票功能");
        choose("卡片驗證碼");
        assertTrue(dialogTexts().contains("1357"));
    }
}
