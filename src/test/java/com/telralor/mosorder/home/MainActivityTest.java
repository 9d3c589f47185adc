/*
 * Checks home for a logged-in member: three banners with three indicator dots, and the pager
 * moving to the second banner on its own. A tap on a banner opens its web link, and the message
 * icon shows unread messages. Each button and menu item opens its screen, and the delivery button
 * goes through the app's own link. Logged out, the member buttons lead to login, the message icon
 * shows no unread messages and no dialog appears.
 */
package com.telralor.mosorder.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telralor.mosorder.AppTestBase;
import com.telralor.mosorder.R;
import com.telralor.mosorder.WebViewActivity;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.guide.GuideActivity;
import com.telralor.mosorder.member.MemberActivity;
import com.telralor.mosorder.member.MemberLoginActivity;
import com.telralor.mosorder.membercoupon.MemberCouponActivity;
import com.telralor.mosorder.model.giftvoucher.MyVoucherActivity;
import com.telralor.mosorder.moscard.MosCardListActivity;
import com.telralor.mosorder.news.NewsActivity;
import com.telralor.mosorder.order.setting.OrderSettingActivity;
import com.telralor.mosorder.record.OrderListActivity;
import com.telralor.mosorder.setting.SettingActivity;
import com.telralor.mosorder.store.SearchNearStoreActivity;

import org.junit.Test;

/** Job: home: the banner pager and its indicator, the unread-message badge, the buttons and the menu. */
public class MainActivityTest extends AppTestBase {

    @Test
    public void homeShowsTheBannersAndTheUnreadBadgeAndOpensEachScreen() {
        login();
        MainActivity home = start(MainActivity.class);

        ViewPager banners = home.findViewById(R.id.viewpager);
        assertEquals(3, banners.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.indicator)).getChildCount());
        // Idling lets the banner pager advance once, from item 0 to item 1.
        idleFor(5);
        assertEquals(1, banners.getCurrentItem());
        // A down followed by an up at the same point acts as a tap on the current banner.
        touch(banners, MotionEvent.ACTION_DOWN);
        touch(banners, MotionEvent.ACTION_UP);
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The second banner's link is opened as a plain view intent for the browser.
        assertEquals("https://www.example.com/news/deposit", browser.getDataString());
        // the member has unread messages
        TextView message = home.findViewById(R.id.btn_message);
        // Index 1 of the compound drawables is the top one, which holds the message icon.
        assertEquals(R.mipmap.btn_home_message_n_h, shadowOf(message.getCompoundDrawables()[1]).getCreatedFromResId());

        opens(home, R.string.product_list, OrderSettingActivity.class);
        opens(home, R.string.lookup_store, SearchNearStoreActivity.class);
        opens(home, R.string.memberhome_title, MemberActivity.class);
        opens(home, R.string.mod_card, MosCardListActivity.class);
        opens(home, R.string.sendorder_a_search_btn, OrderListActivity.class);
        opens(home, R.string.coupon_title, MemberCouponActivity.class);
        opens(home, R.string.memberaction_voucher, MyVoucherActivity.class);
        opens(home, R.string.news_detail, NewsActivity.class);
        opens(home, R.string.onlinestore, WebViewActivity.class);
        shadowOf(home).clickMenuItem(R.id.setting);
        next(home, SettingActivity.class);
        shadowOf(home).clickMenuItem(R.id.guide);
        next(home, GuideActivity.class);

        // delivery goes through the app's own link, which the order settings screen takes with delivery chosen
        tap(home, home.getString(R.string.deliver_service));
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderSettingActivity.class.getName(),
                home.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        start(OrderSettingActivity.class, link);
        // The order settings screen saves delivery as the chosen type, whose name equals the
        // button's label.
        assertEquals(home.getString(R.string.deliver_service), Preferences.getDeliverTypeName(home));
    }

    @Test
    public void loggedOutTheMemberButtonsLeadToLoginAndNoMessagesAreAsked() {
        MainActivity home = start(MainActivity.class);

        opens(home, R.string.mod_card, MemberLoginActivity.class);
        opens(home, R.string.coupon_title, MemberLoginActivity.class);
        opens(home, R.string.memberaction_voucher, MemberLoginActivity.class);
        TextView message = home.findViewById(R.id.btn_message);
        assertEquals(R.mipmap.btn_home_message_n_n, shadowOf(message.getCompoundDrawables()[1]).getCreatedFromResId());
        // No dialog shows for a logged-out member.
        assertNull(dialog());
    }

    /**
     * Taps the button with the given label and answers the screen of the given type that it
     * started.
     */
    private static <T extends Activity> T opens(MainActivity home, int label, Class<T> type) {
        tap(home, home.getString(label));
        return next(home, type);
    }

    /**
     * Sends one touch event at 10,10 with equal down and event times, then idles so the pager
     * handles it.
     */
    private static void touch(ViewPager pager, int action) {
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        idle();
    }
}
