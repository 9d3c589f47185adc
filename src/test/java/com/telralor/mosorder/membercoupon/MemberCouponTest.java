/*
 * Exercises the member coupon screen reached from home. It covers the usable and history lists and
 * the use action, whose chooser sends the picked coupons either into an online order or to a store
 * screen with one code page per coupon. It also covers adding a coupon by camera scan or by typed
 * number. openCoupons logs in and navigates from MainActivity, pick clicks a list row and runs the
 * looper, and titles reads each row's title text.
 */
package com.telralor.mosorder.membercoupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.telralor.mosorder.AppTestBase;
import com.telralor.mosorder.R;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.order.setting.OrderSettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs: see my coupons and use them online or in a store; add a coupon by scanning or typing its number. */
public class MemberCouponTest extends AppTestBase {

    private static final String MEMBER = "M000001";

    @Test
    public void usableAndUsedUpCouponsAreListedApartAndChosenOnesGoToAnOnlineOrder() {
        server.world().mos.giveCoupon(MEMBER, "薯條兌換券", "3001", 30);
        // The coupon given with -1 lands only in the history tab and the one given with 30 only in
        // the usable list, as the next asserts show.
        server.world().mos.giveCoupon(MEMBER, "冰紅茶兌換券", "3101", -1);
        MemberCouponActivity coupons = openCoupons();
        assertEquals(Arrays.asList("薯條兌換券"), titles(coupons.findViewById(R.id.view_list)));
        tap(coupons, coupons.getString(R.string.coupon_history));
        assertEquals(Arrays.asList("冰紅茶兌換券"), titles(coupons.findViewById(R.id.view_list2)));
        // Switches back to the usable tab, since pick and the use button act on view_list.
        tap(coupons, coupons.getString(R.string.coupon_use));

        tap(coupons, coupons.getString(R.string.activity_member_coupon_use));
        // With nothing picked, tapping use opens no dialog.
        assertEquals(null, dialog());
        pick(coupons, 0);
        tap(coupons, coupons.getString(R.string.activity_member_coupon_use));
        // Chooser item 0 leads to the online order; idle lets the chosen action start the next
        // activity.
        shadowOf((ListView) dialog().findViewById(R.id.list)).performItemClick(0);
        idle();

        OrderSettingActivity order = next(coupons, OrderSettingActivity.class);
        assertTrue(coupons.isFinishing());
        // The order setting shows one chosen coupon, and the coupon screen finishes behind it.
        assertTrue(texts(order).contains(order.getString(R.string.orderingsetting_voucher_tips, "1")));
    }

    @Test
    public void couponsChosenForAStoreShowOneCodePerCoupon() {
        server.world().mos.giveCoupon(MEMBER, "薯條兌換券", "3001", 30);
        server.world().mos.giveCoupon(MEMBER, "經典牛肉堡兌換券", "2001", 30);
        MemberCouponActivity coupons = openCoupons();
        pick(coupons, 0);
        pick(coupons, 1);
        tap(coupons, coupons.getString(R.string.activity_member_coupon_use));
        // Chooser item 1 leads to the store screen instead.
        shadowOf((ListView) dialog().findViewById(R.id.list)).performItemClick(1);
        idle();

        CouponStoreActivity store = next(coupons, CouponStoreActivity.class);
        androidx.viewpager.widget.ViewPager pages = store.findViewById(R.id.viewpager);
        // The pager has one page per picked coupon: two picked, two pages.
        assertEquals(2, pages.getAdapter().getCount());
        assertTrue(texts(store).containsAll(Arrays.asList("薯條兌換券", "EVM000001001")));
    }

    @Test
    public void aScannedCouponIsAddedOnceOnly() {
        // Camera permission is granted up front so the scan screen opens without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MemberCouponActivity coupons = openCoupons();
        shadowOf(coupons).clickMenuItem(R.id.add);
        ScanActivity scan = next(coupons, ScanActivity.class);

        // handleResult gets a decoded QR result directly; only its text matters, so the raw bytes
        // and points are null.
        scan.handleResult(new Result("26000001", null, null, BarcodeFormat.QR_CODE));
        idle();
        assertTrue(dialogTexts().contains("優惠券新增成功"));
        // The again button dismisses the dialog, so the same code can be fed a second time.
        tap(dialog().getWindow().getDecorView(), scan.getString(R.string.couponscan_a_again));
        scan.handleResult(new Result("26000001", null, null, BarcodeFormat.QR_CODE));
        idle();
        // The same code scanned a second time is refused rather than added twice.
        assertTrue(dialogTexts().contains("此優惠券已被領取"));
        tap(dialog().getWindow().getDecorView(), scan.getString(R.string.couponscan_a_cancelscan));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aTypedCouponNumberIsAddedAndAWrongOneRefused() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MemberCouponActivity coupons = openCoupons();
        shadowOf(coupons).clickMenuItem(R.id.add);
        ScanActivity scan = next(coupons, ScanActivity.class);
        shadowOf(scan).clickMenuItem(R.id.hand);
        HandAddActivity hand = next(scan, HandAddActivity.class);

        type(hand, 0, "26009999");
        hand.findViewById(R.id.btn_ok).performClick();
        idle();
        // An unknown number is refused in a dialog, and the typing screen stays open for another
        // try.
        assertTrue(dialogTexts().contains("查無此優惠券，請確認券號"));
        tap(dialog().getWindow().getDecorView(), hand.getString(R.string.coupontyping_a_again));
        type(hand, 0, "26000002");
        hand.findViewById(R.id.btn_ok).performClick();
        idle();
        tap(dialog().getWindow().getDecorView(), hand.getString(R.string.coupontyping_a_finish));

        MemberCouponActivity back = next(hand, MemberCouponActivity.class);
        // This test gave no coupons, so the only usable coupon in the fresh list is the one just
        // typed.
        assertEquals(Arrays.asList("冰紅茶兌換券"), titles(back.findViewById(R.id.view_list)));
    }

    private static MemberCouponActivity openCoupons() {
        login();
        MainActivity home = start(MainActivity.class);
        tap(home, home.getString(R.string.coupon_title));
        return next(home, MemberCouponActivity.class);
    }

    private static void pick(Activity coupons, int position) {
        shadowOf((ListView) coupons.findViewById(R.id.view_list)).performItemClick(position);
        // idle runs the main looper so that the click's effect is applied before the next tap.
        idle();
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a new row for each position, so titles come
            // from the adapter even for rows not on screen.
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }
}
