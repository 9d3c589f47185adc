/*
 * Drives the game screens end to end against the test server. A screen is reached from the member
 * hub or started straight on a game's detail, leads to the play screen, has its result dialog read
 * and dismissed, and then returns to the detail screen. Each test logs in first. The server world
 * keeps plays left, histories, coupons and each member card's gold between calls, so every count
 * asserted follows from the plays made earlier in the same test. The package-visible helpers
 * played and backTo are reused by the mission and stamp tests; played skips the screens and calls
 * the game API directly.
 */
package com.telralor.mosorder.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telralor.mosorder.AppTestBase;
import com.telralor.mosorder.R;
import com.telralor.mosorder.member.MemberActivity;
import com.telralor.mosorder.membercoupon.MemberCouponActivity;
import com.telralor.mosorder.model.event.game.PlayGameBody;
import com.telralor.mosorder.network.event.EventAPI;
import com.wishmobile.wmaapikit.network.WMAService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Jobs: play a game from the member hub and see what was won; see my plays, wins and plays left. */
public class GameTest extends AppTestBase {

    @Test
    public void aGameWonGivesACouponShownInMyCoupons() {
        login();
        MemberActivity hub = start(MemberActivity.class);
        tap(hub, hub.getString(R.string.memberaction_game));
        DiscountActivityActivity events = next(hub, DiscountActivityActivity.class);
        // The event list shows the plays left for the member, three before anything is played.
        assertTrue(texts(events).contains("剩餘遊戲次數：3 次"));

        tap(events, "春日轉轉樂");
        GameDetailActivity detail = next(events, GameDetailActivity.class);
        assertTrue(texts(detail).contains("您還有 3 次機會"));
        tap(detail, detail.getString(R.string.gamedetail_a_play));
        // Playing a free game first asks to spend one play; only after ok() does the detail screen
        // start the play screen.
        assertTrue(dialogTexts().contains("確定要使用 1 次遊戲機會嗎？"));
        ok();
        GamePlayActivity play = next(detail, GamePlayActivity.class);
        tap(play, play.getString(R.string.gamedetail_a_play));
        // idleFor(3) lets the play's delayed work run so the result dialog is up before its text
        // is read; this game's first play wins the medium drink coupon.
        idleFor(3);
        assertTrue(dialogTexts().contains("中杯飲品兌換券\n兌換券已存入我的優惠券\n恭喜中獎！"));

        // The check-award button sends a CLEAR_TOP launch back to detail, which backTo follows;
        // the count there falls from 3 to 2, and detail then opens the member's coupons.
        tap(dialog().getWindow().getDecorView(), play.getString(R.string.gameplay_a_checkaward));
        backTo(play, detail);
        assertTrue(texts(detail).contains("您還有 2 次機會"));
        MemberCouponActivity coupons = next(detail, MemberCouponActivity.class);
        assertTrue(texts(coupons).contains("中杯飲品兌換券"));
    }

    @Test
    public void aGoldGameTakesItsCostFromTheCardPicked() {
        login();
        GameDetailActivity detail = start(GameDetailActivity.class, new Intent()
                .putExtra("activity_no", "G2502").putExtra("award_sn", "GA2502"));

        // G2502 needs a member card, and each play takes 10 gold from the card picked, so the
        // card's 42 gold becomes 32 after this one losing play.
        playWith(detail, "6600100000000011");
        idleFor(3);
        assertTrue(dialogTexts().contains("銘謝惠顧\n\n再接再厲！"));
        assertEquals(32, server.world().soap.cardsOf("M000001").get(0).getAsJsonObject().get("Point").getAsInt());
    }

    @Test
    public void aPlayRefusedByTheServerSaysWhyAndLeadsBackToTheGame() {
        login();
        // The card's gold is set to 5, below the 10 a play costs, so the server refuses the play
        // and the reason is shown in a dialog.
        server.world().soap.cardsOf("M000001").get(0).getAsJsonObject().addProperty("Point", 5);
        GameDetailActivity detail = start(GameDetailActivity.class, new Intent()
                .putExtra("activity_no", "G2502").putExtra("award_sn", "GA2502"));

        GamePlayActivity play = playWith(detail, "6600100000000011");
        assertTrue(dialogTexts().contains("會員卡金幣不足"));
        ok();
        backTo(play, detail);
    }

    @Test
    public void playsUsedUpAreRefusedAndTheHistoriesShowEveryPlayAndWin() {
        login();
        GameDetailActivity detail = start(GameDetailActivity.class, new Intent()
                .putExtra("activity_no", "G2501").putExtra("award_sn", "GA2501"));
        // Three plays use up all of G2501's chances; each result dialog is left with the button
        // passed in.
        play(detail, detail.getString(R.string.gameplay_a_nexttime));
        play(detail, detail.getString(R.string.g_iknow));
        play(detail, detail.getString(R.string.g_iknow));
        tap(detail, detail.getString(R.string.gamedetail_a_play));
        assertTrue(dialogTexts().contains("您的遊戲機會已用完，完成任務可再獲得機會"));
        ok();

        tap(detail, "您還有 0 次機會");
        GameAvailableActivity available = next(detail, GameAvailableActivity.class);
        assertTrue(texts(available).containsAll(Arrays.asList("春日轉轉樂", "已使用 3 次", "剩餘 0 次")));
        // Each of the three plays is listed as its own -1 row.
        assertEquals(3, Collections.frequency(texts(available), "-1"));

        tap(detail, detail.getString(R.string.gamehistory_title));
        GameHistoryActivity history = next(detail, GameHistoryActivity.class);
        // Newest first: the third play won 4 stamps, the second won nothing, and the first won the
        // coupon; the win tab drops the no-win row.
        assertEquals(Arrays.asList("獲得：春日集點卡 4 點", "未中獎", "獲得：中杯飲品兌換券"), descriptions(history));
        tap(history, history.getString(R.string.gamehistory_winhistory));
        assertEquals(Arrays.asList("獲得：春日集點卡 4 點", "獲得：中杯飲品兌換券"), descriptions(history));
    }

    /** Plays a free game once and leaves the result with the given button, back on the game's detail. */
    private static void play(GameDetailActivity detail, String answer) {
        // These are a player's steps: confirm the play, start it, let it finish, then close the
        // result with answer; backTo returns to detail.
        tap(detail, detail.getString(R.string.gamedetail_a_play));
        ok();
        GamePlayActivity play = next(detail, GamePlayActivity.class);
        tap(play, play.getString(R.string.gamedetail_a_play));
        idleFor(3);
        tap(dialog().getWindow().getDecorView(), answer);
        backTo(play, detail);
    }

    /** The history rows' descriptions, top first. */
    private static List<String> descriptions(GameHistoryActivity history) {
        List<String> found = new ArrayList<>();
        // Rows are picked from all the screen's texts by wording, the win prefix or the no-win
        // text, so their order is the order texts returns.
        for (String text : texts(history)) {
            if (text.startsWith("獲得：") || text.equals("未中獎")) found.add(text);
        }
        return found;
    }

    /** Taps play on a game that needs a member card, picks the card and confirms, then plays. */
    private static GamePlayActivity playWith(GameDetailActivity detail, String cardNo) {
        tap(detail, detail.getString(R.string.gamedetail_a_play));
        // The picker is started for a result, and Robolectric only records that start, so its
        // result is handed back to detail by hand below.
        MosCardSelectForResultActivity picker = next(detail, MosCardSelectForResultActivity.class);
        tap(picker, cardNo);
        assertTrue(dialogTexts().contains("每次遊戲將從所選會員卡扣除 10 金幣，確定要玩嗎？"));
        ok();
        assertTrue(picker.isFinishing());
        // The intent detail started for a result is paired with the picker's result code and data;
        // idle() lets detail act on it and start the play screen.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        GamePlayActivity play = next(detail, GamePlayActivity.class);
        tap(play, play.getString(R.string.gamedetail_a_play));
        return play;
    }

    /** The logged-in member has played a game (with a member card, or null) times times, as the game screens do. */
    static void played(String activityNo, String awardSN, String cardNo, int times) {
        for (int i = 0; i < times; i++) {
            // Each call goes straight to the game API with the card number (null for a free game),
            // and idle() lets it finish before the next, so times plays are recorded in order.
            EventAPI.getInstance().playGame(new PlayGameBody(activityNo, awardSN, cardNo),
                    new WMAService<>(RuntimeEnvironment.getApplication(), null));
            idle();
        }
    }

    /** Follows a CLEAR_TOP launch from from back to the screen to, already open, which gets the new intent. */
    static void backTo(Activity from, Activity to) {
        // The intent is only recorded, not delivered, so its target and CLEAR_TOP flag are
        // checked. onNewIntent, protected on Activity, is then called by reflection on the open
        // screen, and idle() lets the refresh it starts finish.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getClass().getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        ReflectionHelpers.callInstanceMethod(to, "onNewIntent", ClassParameter.from(Intent.class, intent));
        idle();
    }
}
