/*
 * Opens the app through mosorder links. One test starts at the splash screen with an order link
 * that also asks for login. The other hands links straight to home, as the splash would, and
 * checks which screen each starts. That includes a voucher link that waits for login and goes on
 * once the login result returns. The news and web-page links are instead resolved through the
 * manifest's intent filters and started directly.
 */
package com.telralor.mosorder.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.telralor.mosorder.AppTestBase;
import com.telralor.mosorder.R;
import com.telralor.mosorder.StartupActivity;
import com.telralor.mosorder.WebViewActivity;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.member.MemberLoginActivity;
import com.telralor.mosorder.news.NewsDetailActivity;
import com.telralor.mosorder.order.setting.OrderSettingActivity;
import com.telralor.mosorder.record.OrderListActivity;
import com.telralor.mosorder.voucher.VoucherActivityActivity;
import com.telralor.mosorder.voucher.VoucherCodeRedeemActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Job: open the app from a link: the splash hands it to home, which opens the linked screen (login first where needed). */
public class DeepLinkTest extends AppTestBase {

    @Test
    public void anOrderLinkOpensOrderingAtTheLinkedStoreWithLoginOnTop() {
        Application app = RuntimeEnvironment.getApplication();
        // With notification permission granted and the guide marked finished, the splash is
        // expected to hand the link on to home without stopping.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Preferences.setFinishGuide(app, true);
        StartupActivity splash = start(StartupActivity.class, link("mosorder://app/order?method=0&storeID=S001&storeName=南京建國店&loginRequired=true"));
        // Idling lets the splash move on to home.
        idleFor(2);

        MainActivity home = next(splash, MainActivity.class);
        // login opens last, on top of the order settings (the latest started screen comes first here)
        next(home, MemberLoginActivity.class);
        OrderSettingActivity order = next(home, OrderSettingActivity.class);
        // method=0 shows up as the self-pickup choice, and the store name comes from storeName.
        assertTrue(texts(order).contains(order.getString(R.string.deliver_self)));
        assertTrue(texts(order).contains("南京建國店"));
    }

    @Test
    public void eachLinkOpensItsScreen() {
        // logged out, a voucher link asks for login first and opens the vouchers once logged in
        MainActivity home = start(MainActivity.class, link("mosorder://app/voucher"));
        // Home asks for login with startActivityForResult, and the login screen is started from
        // that same intent.
        ShadowActivity.IntentForResult forLogin = shadowOf(home).getNextStartedActivityForResult();
        MemberLoginActivity login = start(MemberLoginActivity.class, forLogin.intent);
        type(login, 0, ACCOUNT);
        type(login, 1, PASSWORD);
        tap(login, login.getString(R.string.member_login));
        // Feeding the login result back to home is what makes it open the vouchers.
        shadowOf(home).receiveResult(forLogin.intent, shadowOf(login).getResultCode(), null);
        next(home, VoucherActivityActivity.class);

        OrderSettingActivity table = next(route("mosorder://app/table?tableNumber=12&storeID=S001"), OrderSettingActivity.class);
        // The table link saves the table number and the store id into the preferences.
        assertEquals("12", Preferences.getTableOrder(table));
        assertEquals("S001", Preferences.getDeliverStoreId(table));
        next(route("mosorder://app/query"), OrderListActivity.class);
        next(route("mosorder://app/voucher_redeem"), VoucherCodeRedeemActivity.class);
        // The inner link in the scheme parameter is encoded so that its own query, such as
        // login=1, stays inside that one parameter.
        next(route("mosorder://app/?scheme=" + Uri.encode("mosorder://voucheractivity")), VoucherActivityActivity.class);
        // With login=1 the order link opens login instead of the order settings.
        next(route("mosorder://app/?scheme=" + Uri.encode("mosorder://order?login=1")), MemberLoginActivity.class);
        next(route("mosorder://app/?scheme=" + Uri.encode("mosorder://order")), OrderSettingActivity.class);

        // The system resolves this link to the news screen, and id 401 shows that news item's
        // title.
        NewsDetailActivity news = start(NewsDetailActivity.class, resolved(link("mosorder://news?id=401"), NewsDetailActivity.class));
        assertTrue(texts(news).contains("門市營業時間調整"));
        WebViewActivity web = start(WebViewActivity.class, resolved(link("mosorder://link?url=www.example.com/faq"), WebViewActivity.class));
        assertEquals("http://www.example.com/faq", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    /** Home as the splash hands it a link. */
    private static Activity route(String uri) {
        return start(MainActivity.class, link(uri));
    }

    /** The link as the system delivers it: to the screen whose filter takes it, which must be of the given type. */
    private static Intent resolved(Intent intent, Class<? extends Activity> type) {
        // Fails unless the manifest sends the link to the given screen type; the intent itself is
        // answered unchanged.
        assertEquals(type.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return intent;
    }
}
