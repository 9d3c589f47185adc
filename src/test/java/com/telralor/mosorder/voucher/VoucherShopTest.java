/*
 * Walks the voucher shop from a deep link on the home screen. It covers listing and filtering
 * promotions, reading a programme and its vouchers, and buying one by card through a web page or
 * with a card bound to the e-wallet. openPromotion, checkout, pay and payPage chain the screens,
 * while tick and pick work the terms box and picker dialogs. bindCard writes to the server's
 * wallet data and myVouchers reads its gift data, both for the seed member M000001. Tests run on a
 * tall 360 by 2400 dp screen.
 */
package com.telralor.mosorder.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.telralor.mosorder.AppTestBase;
import com.telralor.mosorder.R;
import com.telralor.mosorder.creditcard.VoucherCreditCardWebActivity;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.model.giftvoucher.MyVoucherActivity;
import com.telralor.mosorder.wallet.VoucherWalletCardPayActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

/** Browse the voucher promotions and buy a programme, by a card web page or a wallet card. */
@Config(qualifiers = "w360dp-h2400dp")
public class VoucherShopTest extends AppTestBase {


    /** Home, opened by the voucher shop link, leads to one promotion's detail. */
    private VoucherActivityDetailActivity openPromotion(String name) {
        // Logs in before opening home, so the shop and checkout run as the seed member.
        login();
        MainActivity home = start(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example.com/voucher")));
        VoucherActivityActivity shop = next(home, VoucherActivityActivity.class);
        tap(shop, name);
        return next(shop, VoucherActivityDetailActivity.class);
    }

    /**
     * Taps the detail's checkout button and returns the checkout screen it leads to.
     */
    private VoucherCheckoutActivity checkout(VoucherActivityDetailActivity detail) {
        detail.findViewById(R.id.btn_checkout).performClick();
        return next(detail, VoucherCheckoutActivity.class);
    }

    /** Ticks the check box in the row of label. */
    private static void tick(Activity activity, String label) {
        // Matches label against all texts under each check box's direct parent, so the label must
        // sit in the same row layout as the box. The first matching box is clicked.
        for (View view : views(activity.getWindow().getDecorView(), CheckBox.class)) {
            if (texts((View) view.getParent()).contains(label)) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no check box for " + label);
    }

    /** Picks row index of the picker dialog showing now. */
    private static void pick(int index) {
        // Only the first NumberPicker of the dialog is set, so index counts rows of that wheel
        // from 0. The dialog is then confirmed, which reports the choice.
        views(dialog().getWindow().getDecorView(), NumberPicker.class).get(0).setValue(index);
        ok();
    }

    /** Taps checkout; the card payment page opens and finishes loading. */
    private static VoucherCreditCardWebActivity pay(VoucherCheckoutActivity checkout) {
        // Idles after the click so the checkout's work finishes and the payment page has been
        // started before payPage looks for it.
        checkout.findViewById(R.id.btn_checkout).performClick();
        idle();
        return payPage(checkout);
    }

    private static VoucherCreditCardWebActivity payPage(Activity from) {
        VoucherCreditCardWebActivity page = next(from, VoucherCreditCardWebActivity.class);
        WebView web = page.findViewById(R.id.webview);
        // Robolectric's WebView loads nothing. The page's client is therefore told that the last
        // loaded address finished loading, and this is what lets the page go on to report the
        // payment result.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return page;
    }

    /** Binds a card to the seed member's e-wallet, as the bank's binding page does. */
    private void bindCard(String cardNo) {
        // Requests a card page under order number B1, then binds the card to that same order
        // number, so the bind matches the page just requested.
        JsonObject params = new JsonObject();
        params.addProperty("OrderNo", "B1");
        JsonObject body = new JsonObject();
        body.addProperty("MemberId", "M000001");
        body.add("Params", params);
        server.world().wallet.call("getCardPage", body);
        server.world().wallet.bindCard("B1", cardNo);
    }

    private List<JsonObject> myVouchers() {
        // Keeps only vouchers whose _member is M000001, so vouchers of other members in the server
        // data are not counted.
        return server.world().gift.vouchers.stream().filter(v -> "M000001".equals(v.get("_member").getAsString())).collect(Collectors.toList());
    }

    @Test
    public void browsePromotionsAndReadAProgrammeAndAVoucher() {
        login();
        MainActivity home = start(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example.com/voucher")));
        VoucherActivityActivity shop = next(home, VoucherActivityActivity.class);
        List<String> shown = texts(shop);
        // The failure message prints everything that was shown. The next check expects one seeded
        // promotion to be left out of the list.
        assertTrue(shown.toString(), shown.containsAll(List.of("飲品券", "美式咖啡多杯券", "餐點券", "經典漢堡套餐券", "早餐組合券")));
        assertTrue(!shown.contains("夏日冰茶券"));

        // the filter shows one type only
        tap(shop, shop.getString(R.string.voucheractivity_filterall));
        // Row 2 of the filter narrows the list to one type, so the coffee programme drops out. The
        // filter button then shows that type's name; it is tapped to pick row 0 and show every
        // type again.
        pick(2);
        assertTrue(texts(shop).contains("經典漢堡套餐券"));
        assertTrue(!texts(shop).contains("美式咖啡多杯券"));
        tap(shop, "餐點券");
        pick(0);
        assertTrue(texts(shop).contains("美式咖啡多杯券"));

        tap(shop, "經典漢堡套餐券");
        VoucherActivityDetailActivity detail = next(shop, VoucherActivityDetailActivity.class);
        // The detail must show the programme, its contents, its voucher, the count of 3, the two
        // prices $450 and $480, and the purchase limit.
        assertTrue(texts(detail).containsAll(List.of("經典漢堡套餐券", "漢堡套餐 3 份", "經典漢堡套餐兌換券", "數量 3 張", "$450", "$480", "每人限購 3 份")));

        tap(detail, "經典漢堡套餐兌換券");
        VoucherDetailActivity voucher = next(detail, VoucherDetailActivity.class);
        assertTrue(texts(voucher).contains("經典漢堡套餐兌換券"));
    }

    @Test
    public void aPickedProgrammeShowsItsOwnVouchersAndPriceAndASoldOutOneNoCheckout() {
        VoucherActivityDetailActivity detail = openPromotion("美式咖啡多杯券");
        assertTrue(texts(detail).containsAll(List.of("美式咖啡 10 杯", "甜點折價券", "$600", "$650")));
        // Tapping the programme row opens a picker. Row 1 switches to another programme whose
        // vouchers and price replace the first one's, so $650 and the extra voucher must
        // disappear.
        tap(detail, "美式咖啡 10 杯");
        pick(1);
        assertTrue(texts(detail).containsAll(List.of("美式咖啡 5 杯", "$325")));
        assertTrue(!texts(detail).contains("$650"));
        assertTrue(!texts(detail).contains("甜點折價券"));

        // A new shop screen is started to reach the sold-out promotion. Its detail shows the
        // sold-out label and hides the whole checkout area.
        VoucherActivityActivity shop = start(VoucherActivityActivity.class);
        tap(shop, "早餐組合券");
        VoucherActivityDetailActivity soldOut = next(shop, VoucherActivityDetailActivity.class);
        assertTrue(texts(soldOut).contains(soldOut.getString(R.string.g_voucheractivity_soldout)));
        assertEquals(View.GONE, soldOut.findViewById(R.id.checkout_view).getVisibility());
    }

    @Test
    public void buyAProgrammeByCardInAWebPage() {
        VoucherCheckoutActivity checkout = checkout(openPromotion("經典漢堡套餐券"));
        // The checkout lists the voucher, $480, a $30 difference and the $450 to pay (480 − 30 =
        // 450), plus the card method.
        assertTrue(texts(checkout).containsAll(List.of("經典漢堡套餐兌換券", "$480", "$30", "$450", "信用卡")));

        // nothing happens until the terms are accepted
        checkout.findViewById(R.id.btn_checkout).performClick();
        idle();
        assertTrue(dialogTexts().contains(checkout.getString(R.string.vouchercheckout_e_privacy)));
        ok();

        tick(checkout, checkout.getString(R.string.vouchercheckout_privacy));
        // an unpaid page sends the buyer back to the checkout, and the next try is a new order
        VoucherCreditCardWebActivity unpaid = pay(checkout);
        // With server.world().paid still false, the page reports an error. Once dismissed, it
        // starts the checkout screen again.
        assertTrue(dialogTexts().contains(unpaid.getString(R.string.vouchercreditcardweb_a_error_msg)));
        ok();
        assertEquals(VoucherCheckoutActivity.class.getName(), shadowOf(unpaid).getNextStartedActivity().getComponent().getClassName());
        // The failed payment issued no voucher to the member.
        assertTrue(myVouchers().isEmpty());

        // Setting paid makes the next page succeed. The second pay call opens a new page from the
        // same checkout screen.
        server.world().paid = true;
        VoucherCreditCardWebActivity page = pay(checkout);
        assertTrue(dialogTexts().contains(page.getString(R.string.vouchercreditcardweb_a_ok_msg)));
        ok();

        List<JsonObject> vouchers = myVouchers();
        // Exactly one voucher entry is issued, and its remaining quantity of 3 matches the count
        // shown on the promotion.
        assertEquals(1, vouchers.size());
        assertEquals("經典漢堡套餐兌換券", vouchers.get(0).get("ProductName").getAsString());
        assertEquals(3, vouchers.get(0).get("RemainQuantity").getAsInt());
        // back through the promotion screen to my vouchers
        Intent back = shadowOf(page).getNextStartedActivity();
        assertEquals(VoucherActivityDetailActivity.class.getName(), back.getComponent().getClassName());
        // The destination extra tells the promotion screen to go on to my vouchers.
        assertEquals(MyVoucherActivity.class.getName(), back.getStringExtra("destination_activity"));
    }

    @Test
    public void buyAProgrammeWithAWalletCard() {
        // A card is bound before checkout so the wallet payment screen has a card to list.
        bindCard("4111222233334444");
        VoucherCheckoutActivity checkout = checkout(openPromotion("美式咖啡多杯券"));
        tap(checkout, "信用卡");
        // Row 1 of the payment picker is taken to be the wallet card method, which sends checkout
        // to the wallet payment screen instead of the web page.
        pick(1);
        tick(checkout, checkout.getString(R.string.vouchercheckout_privacy));
        checkout.findViewById(R.id.btn_checkout).performClick();
        idle();

        VoucherWalletCardPayActivity wallet = next(checkout, VoucherWalletCardPayActivity.class);
        // The wallet screen first asks for the member's password in a dialog; PASSWORD goes into
        // its first text field.
        views(dialog().getWindow().getDecorView(), android.widget.EditText.class).get(0).setText(PASSWORD);
        ok();
        assertTrue(texts(wallet).contains("4111-****-****-4444"));
        server.world().paid = true;
        wallet.findViewById(R.id.wallet_pay).performClick();
        idle();
        // The wallet payment still ends on a card web page from the wallet screen. Its load is
        // simulated by payPage, and its result dialog is dismissed.
        payPage(wallet);
        ok();

        // The coffee programme yields two vouchers, compared in this order because List.equals
        // checks positions.
        assertEquals(List.of("美式咖啡兌換券", "甜點折價券"),
                myVouchers().stream().map(v -> v.get("ProductName").getAsString()).collect(Collectors.toList()));
    }
}
