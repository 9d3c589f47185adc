/*
 * Checks the stamp card screens after stamps have been won by three direct plays of G2501 through
 * GameTest.played. The card shows the current stamps on a grid, along with its rules and its
 * history. Its awards are redeemed either from the award list or by tapping an award cell on the
 * grid. Redeeming a coupon or a gold award takes its stamps off the card, and the coupons and card
 * gold are checked afterwards.
 */
package com.telralor.mosorder.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.telralor.mosorder.AppTestBase;
import com.telralor.mosorder.R;
import com.telralor.mosorder.member.MemberActivity;
import com.telralor.mosorder.membercoupon.MemberCouponActivity;

import org.junit.Test;

import java.util.Arrays;

/** Jobs: follow a stamp card (its stamps, rules and history) and redeem its awards. */
public class StampTest extends AppTestBase {

    @Test
    public void theStampCardShowsMyStampsItsRulesAndItsHistory() {
        login();
        GameTest.played("G2501", "GA2501", null, 3); // the third play wins 4 stamps
        MemberActivity hub = start(MemberActivity.class);
        tap(hub, hub.getString(R.string.memberaction_stamp));
        DiscountActivityActivity events = next(hub, DiscountActivityActivity.class);
        tap(events, "春日集點卡");
        StampCardActivity card = next(events, StampCardActivity.class);
        assertTrue(texts(card).contains("目前點數：4 點"));
        // 4 stamps, awards at 3, 4 and 8: the other cells show their numbers, one spare row after the last award
        assertEquals(Arrays.asList("5", "6", "7", "9", "10", "11", "12"), texts(card.findViewById(R.id.event_stamp_grid)));

        tap(card, card.getString(R.string.stampeventinfo_title));
        StampEventInformationActivity rules = next(card, StampEventInformationActivity.class);
        assertTrue(texts(rules).containsAll(Arrays.asList("春日集點卡", "活動期間：2025/01/01 ~ 2030/12/31",
                "兌換期間：2025/01/01 ~ 2031/01/31")));
        tap(card, card.getString(R.string.stampeventhistory_title));
        StampEventHistoryActivity history = next(card, StampEventHistoryActivity.class);
        // The history row shows the 4 stamps won and the game they came from.
        assertTrue(texts(history).containsAll(Arrays.asList("4", "集點：春日轉轉樂")));
    }

    @Test
    public void aCouponAwardIsRedeemedForItsStampsAndAnAwardShortOfStampsIsRefused() {
        login();
        GameTest.played("G2501", "GA2501", null, 3); // the third play wins 4 stamps
        // The card screen can also be started directly with its activity number in the activityNo
        // extra.
        StampCardActivity card = start(StampCardActivity.class, new Intent().putExtra("activityNo", "P2501"));
        tap(card, card.getString(R.string.stamp_redeem_award));
        StampEventRedeemListActivity awards = next(card, StampEventRedeemListActivity.class);
        // The award list's title carries the stamps the card now holds.
        assertEquals("兌換獎項（目前 4 點）", awards.getTitle().toString());

        tap(awards, "經典漢堡兌換券");
        StampEventAwardActivity burger = next(awards, StampEventAwardActivity.class);
        tap(burger, burger.getString(R.string.stamp_redeem_award));
        // The burger award needs more stamps than the card holds, so redeeming it is refused and
        // nothing is taken, as the count of 1 below shows.
        assertTrue(dialogTexts().contains("點數不足"));
        ok();

        tap(awards, "中杯紅茶兌換券");
        StampEventAwardActivity tea = next(awards, StampEventAwardActivity.class);
        assertTrue(texts(tea).containsAll(Arrays.asList("兌換條件：3 點", "使用期限：兌換後 30 天內")));
        tap(tea, tea.getString(R.string.stamp_redeem_award));
        assertTrue(dialogTexts().contains("確定要以 3 點兌換「中杯紅茶兌換券」嗎？"));
        ok();
        assertTrue(dialogTexts().containsAll(Arrays.asList("兌換成功", "已兌換「中杯紅茶兌換券」，請至我的優惠券查看")));
        tap(dialog().getWindow().getDecorView(), tea.getString(R.string.gameplay_a_checkaward));
        GameTest.backTo(tea, card);
        // 4 stamps less the tea award's 3 leaves 1.
        assertTrue(texts(card).contains("目前點數：1 點"));
        MemberCouponActivity coupons = next(card, MemberCouponActivity.class);
        assertTrue(texts(coupons).contains("中杯紅茶兌換券"));
    }

    @Test
    public void aGoldAwardTappedOnTheCardGoesOntoTheMemberCardPicked() {
        login();
        GameTest.played("G2501", "GA2501", null, 3); // the third play wins 4 stamps
        StampCardActivity card = start(StampCardActivity.class, new Intent().putExtra("activityNo", "P2501"));
        RecyclerView grid = card.findViewById(R.id.event_stamp_grid);
        // Adapter position 3 is the fourth cell, the award at 4 stamps. Tapping it opens the award
        // list limited to that tier, so the burger award is missing.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        StampEventRedeemListActivity awards = next(card, StampEventRedeemListActivity.class);
        assertEquals("4 點兌換獎項", awards.getTitle().toString());
        assertTrue(texts(awards).containsAll(Arrays.asList("目前點數：4 點", "中杯紅茶兌換券", "會員卡 50 金幣")));
        assertFalse(texts(awards).contains("經典漢堡兌換券"));

        tap(awards, "會員卡 50 金幣");
        DiscountMosCardSelectActivity cards = next(awards, DiscountMosCardSelectActivity.class);
        tap(cards, "6600100000000011");
        assertTrue(dialogTexts().contains("已將 50 金幣存入會員卡 6600100000000011"));
        ok();
        GameTest.backTo(cards, card);
        assertTrue(texts(card).contains("目前點數：0 點"));
        // The gold award takes all 4 stamps, and the card's 42 gold plus 50 makes 92.
        assertEquals(92, server.world().soap.cardsOf("M000001").get(0).getAsJsonObject().get("Point").getAsInt());
    }
}
