/*
 * Logs a member in, opens the news screen from home and walks its three tabs: the news list, the
 * card news and the fans page. Each check looks up a tab's fragment in the activity's fragment
 * manager, then reads texts from that fragment's view. One check also reads the fake backend's
 * read counter.
 */
package com.telralor.mosorder.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.telralor.mosorder.AppTestBase;
import com.telralor.mosorder.R;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.member.MemberPushHistoryActivity;

import org.junit.Test;

import java.util.List;

/** Job: read the news, the card news and the fans page, and see the member's push messages. */
public class NewsTest extends AppTestBase {

    @Test
    public void aMemberReadsTheNewsTheCardNewsTheFansPageAndTheirMessages() {
        login();
        MainActivity home = start(MainActivity.class);
        tap(home, home.getString(R.string.news_detail));
        NewsActivity news = next(home, NewsActivity.class);

        // the news list: every item of the news category (two pages), the running messages on top, marked new
        View list = fragment(news, NewsListFragment.class).getView();
        // 7 items across both pages of the news category, with the running messages included. The
        // ended summer drink item must not be among them.
        assertEquals(7, ((NewsListAdapter) ((UltimateRecyclerView) list.findViewById(R.id.news_list)).getAdapter()).getAdapterItemCount());
        List<String> shown = texts(list);
        assertTrue(shown.contains("門市營業時間調整"));
        assertTrue(shown.contains("歡迎加入會員！首次線上點餐即可享會員優惠。"));
        assertTrue(shown.contains("新品米漢堡上市，快來門市嚐鮮。"));
        assertFalse(shown.contains("夏季冰飲第二杯半價（活動已結束）。"));
        // findViewById returns the first imgNew in the list, so this checks that the top item is
        // marked new.
        assertEquals(View.VISIBLE, list.findViewById(R.id.imgNew).getVisibility());
        // A running-message item opens the member's push history rather than a news detail.
        tap(list, "新品米漢堡上市，快來門市嚐鮮。");
        next(news, MemberPushHistoryActivity.class);
        tap(list, "行動點餐系統維護公告");
        NewsDetailActivity detail = next(news, NewsDetailActivity.class);
        assertTrue(texts(detail).contains("系統將於週日凌晨進行維護，期間暫停點餐服務。"));
        // Opening the detail must record exactly one read of news 402 on the backend.
        assertEquals(1, server.world().backend.readCount(402));

        // card news: the card intro first, then the card deals picked in the dialog
        TabLayout tabs = news.findViewById(R.id.sliding_tabs);
        // idle() after select lets the card news fragment build its view and show its choice
        // dialog before the checks.
        tabs.getTabAt(1).select();
        idle();
        View cards = fragment(news, CardNewsListFragment.class).getView();
        assertTrue(texts(cards).contains("電子會員卡使用說明"));
        assertTrue(dialogTexts().contains(news.getString(R.string.card_news_list)));
        ((NumberPicker) dialog().findViewById(R.id.number_picker)).setValue(1);
        ok();
        assertTrue(texts(cards).contains("會員卡消費享九折"));
        assertFalse(texts(cards).contains("電子會員卡使用說明"));

        tabs.getTabAt(2).select();
        idle();
        WebView fans = fragment(news, FansPageFragment.class).getView().findViewById(R.id.webView);
        // The fans tab loads its page into a WebView. The shadow reports the last URL that was
        // loaded.
        assertEquals("https://www.example.com/fans", shadowOf(fans).getLastLoadedUrl());
    }

    /**
     * Returns the first fragment of the given type among the activity's fragments. Nested child
     * fragments are not searched. It throws AssertionError when there is none, so the test fails
     * with the type's name instead of a NullPointerException.
     */
    private static Fragment fragment(NewsActivity news, Class<? extends Fragment> type) {
        for (Fragment fragment : news.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
