/*
 * Checks missions against progress made by GameTest.played, which plays through the game API and
 * not the screens. The event screen's mission tab lists each mission with its state, and a
 * mission's detail shows its reward. Claiming a reward adds plays, stores a coupon, or asks for a
 * member card to put gold on. Each test logs in first, and the progress shown follows only from
 * that test's plays.
 */
package com.telralor.mosorder.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.telralor.mosorder.AppTestBase;
import com.telralor.mosorder.R;
import com.telralor.mosorder.member.MemberActivity;
import com.telralor.mosorder.membercoupon.MemberCouponActivity;

import org.junit.Test;

import java.util.Arrays;

/** Job: complete missions and claim their rewards. */
public class MissionTest extends AppTestBase {

    @Test
    public void aMissionDoneIsClaimedForMorePlays() {
        login();
        GameTest.played("G2501", "GA2501", null, 1);
        MemberActivity hub = start(MemberActivity.class);
        tap(hub, hub.getString(R.string.memberaction_mission));
        DiscountActivityActivity events = next(hub, DiscountActivityActivity.class);
        // After one free play, the one-play mission can be claimed. The three-stamp mission is at
        // 0/3, since the first play wins a coupon and not stamps, and the five-play mission is at
        // 1/5.
        assertTrue(texts(events).containsAll(Arrays.asList("限時任務", "玩 1 次遊戲", "領取獎勵", "常態任務",
                "累積 3 點集點", "進行中 0/3", "玩遊戲 5 次", "進行中 1/5")));

        tap(events, "玩 1 次遊戲");
        MissionDetailActivity detail = next(events, MissionDetailActivity.class);
        assertTrue(texts(detail).contains("任務獎勵：遊戲機會 2 次"));
        tap(detail, "領取獎勵");
        assertTrue(dialogTexts().contains("已獲得「遊戲機會 2 次」遊戲機會。"));
        tap(dialog().getWindow().getDecorView(), detail.getString(R.string.missiondetail_a_checkaward));
        GameTest.backTo(detail, events);
        // Three plays at the start, less the one used, plus the two claimed, leave 4.
        assertTrue(texts(events).contains("剩餘遊戲次數：4 次"));
    }

    @Test
    public void aMissionNotDoneCantBeClaimedAndACouponMissionDoneGivesItsCoupon() {
        login();
        GameTest.played("G2501", "GA2501", null, 3); // 3 plays, 4 stamps
        // selected_tab 2 opens the event screen on the tab listing these missions.
        DiscountActivityActivity events = start(DiscountActivityActivity.class,
                new Intent().putExtra("selected_tab", 2));
        tap(events, "玩遊戲 5 次");
        MissionDetailActivity unfinished = next(events, MissionDetailActivity.class);
        TextView status = unfinished.findViewById(R.id.btn_status);
        assertEquals("進行中 3/5", status.getText().toString());
        // Three of five plays: the status button shows the progress and cannot be tapped.
        assertFalse(status.isEnabled());

        tap(events, "累積 3 點集點");
        MissionDetailActivity detail = next(events, MissionDetailActivity.class);
        tap(detail, detail.getString(R.string.missiondetail_a_checkaward));
        MissionAwardActivity award = next(detail, MissionAwardActivity.class);
        assertTrue(texts(award).containsAll(Arrays.asList("小杯美式咖啡兌換券", "使用期限：領取後 30 天內")));
        tap(detail, "領取獎勵");
        assertTrue(dialogTexts().contains("已兌換「小杯美式咖啡兌換券」，可至我的優惠券查看。"));
        ok();
        MemberCouponActivity coupons = next(detail, MemberCouponActivity.class);
        assertTrue(texts(coupons).contains("小杯美式咖啡兌換券"));
    }

    @Test
    public void aGoldMissionPutsItsGoldOnTheMemberCardPicked() {
        login();
        GameTest.played("G2501", "GA2501", null, 3);
        // Five plays in all meet the five-play mission; the two gold plays cost 10 each.
        GameTest.played("G2502", "GA2502", "6600100000000011", 2); // 20 of the card's 42 gold
        DiscountActivityActivity events = start(DiscountActivityActivity.class,
                new Intent().putExtra("selected_tab", 2));
        tap(events, "玩遊戲 5 次");
        MissionDetailActivity detail = next(events, MissionDetailActivity.class);
        tap(detail, "領取獎勵");
        DiscountMosCardSelectActivity cards = next(detail, DiscountMosCardSelectActivity.class);
        tap(cards, "6600100000000011");
        assertTrue(dialogTexts().contains("已將 30 金幣存入會員卡 6600100000000011"));
        ok();
        GameTest.backTo(cards, detail);
        TextView status = detail.findViewById(R.id.btn_status);
        assertEquals("已領取", status.getText().toString());
        assertFalse(status.isEnabled());
        // The card's 42 gold, less 20 for the plays, plus the mission's 30 is 52.
        assertEquals(52, server.world().soap.cardsOf("M000001").get(0).getAsJsonObject().get("Point").getAsInt());
    }
}
