/*
 * Pays a food order from the cart, either with a wallet card behind a password and an OTP page or
 * by credit card in a web page, and checks what an unpaid card page does. sendOrder seeds the
 * delivery and customer preferences and a one-item cart, then goes through the cart and order form
 * to the chosen payment. pageFinished simulates a web page finishing its load, and orderDesc reads
 * the status text of order MOSO000001 from the server. server.world().paid decides whether a
 * payment page succeeds, so it is set before that page loads.
 */
package com.telralor.mosorder.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telralor.mosorder.AppTestBase;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.model.mos.ProductInfo;
import com.telralor.mosorder.model.mos.ShoppingInfo;
import com.telralor.mosorder.OtpWebActivity;
import com.telralor.mosorder.order.creditcard.CreditCardWebActivity;
import com.telralor.mosorder.order.send.SendOrderActivity;
import com.telralor.mosorder.order.shoppingcart.ShoppingCartActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Pay a food order with a card of the e-wallet (with OTP), or by credit card in a web page. */
@Config(qualifiers = "w360dp-h2400dp")
public class WalletOrderPayTest extends AppTestBase {


    /** A beef burger in the cart for store S001 tomorrow at noon; the order form sent with payment. */
    private static SendOrderActivity sendOrder(String payment) {
        Context context = RuntimeEnvironment.getApplication();
        Preferences.saveDeliverType(context, "1");
        Preferences.saveDeliverStoreId(context, "S001");
        Preferences.saveDeliverStoreName(context, "南京建國店");
        // The delivery time is the date one day ahead (now plus 86,400,000 ms), formatted
        // yyyy/MM/dd and followed by 12:00, so the slot lies in the future.
        Preferences.saveDeliverTime(context, new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() + 86400000L)) + " 12:00");
        Preferences.saveCustomerName(context, "王小明");
        Preferences.saveCustomerGender(context, "男");
        Preferences.saveCustomerTel(context, ACCOUNT);
        // Gson's default fromJson parsing is lenient, so this literal with unquoted keys and
        // single-quoted values is accepted. The prices are strings.
        ProductInfo product = new Gson().fromJson("{Title: '經典牛肉堡', Barcode: '2001', Price: '75', OriginalPrice: '75', IsStock: true}", ProductInfo.class);
        // The cart entry copies title, barcode and price from the product and orders a quantity of
        // one.
        ShoppingInfo burger = new ShoppingInfo();
        burger.setProductInfo(product);
        burger.setTitle(product.getTitle());
        burger.setBarcode(product.getBarcode());
        burger.setPrice(product.getPrice());
        burger.setQty("1");
        Preferences.saveToShoppingCartList(context, burger);

        // from home, where the member's password is asked again before paying
        start(MainActivity.class);
        ShoppingCartActivity cart = start(ShoppingCartActivity.class);
        // Checkout leads to the order form. There the payment option is tapped by its label and
        // the order is sent.
        cart.findViewById(R.id.btn_checkout).performClick();
        idle();
        SendOrderActivity form = next(cart, SendOrderActivity.class);
        tap(form, payment);
        form.findViewById(R.id.send_order).performClick();
        idle();
        return form;
    }

    private static void pageFinished(Activity page) {
        // Takes the page's first WebView, tells its client that the last loaded address finished,
        // and idles so the page's result handling runs.
        WebView web = views(page.getWindow().getDecorView(), WebView.class).get(0);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        idle();
    }

    /** What the server says of the first order. */
    private String orderDesc() {
        JsonObject body = new JsonObject();
        JsonArray ids = new JsonArray();
        ids.add("MOSO000001");
        body.add("OrderIds", ids);
        // Asks the server's orderStatus for the single id and returns the Desc of the first entry
        // in Data.
        return server.world().mos.call("orderStatus", body).getAsJsonObject().getAsJsonArray("Data").get(0).getAsJsonObject().get("Desc").getAsString();
    }

    @Test
    public void payAnOrderWithAWalletCardAfterThePasswordAndTheOtpPage() {
        login();
        // Binds a card to the seed member the same way the other wallet tests do: a card page
        // under order B1, then a bind to B1.
        JsonObject params = new JsonObject();
        params.addProperty("OrderNo", "B1");
        JsonObject body = new JsonObject();
        body.addProperty("MemberId", "M000001");
        body.add("Params", params);
        server.world().wallet.call("getCardPage", body);
        server.world().wallet.bindCard("B1", "5500111122223333");

        SendOrderActivity form = sendOrder("電子錢包");
        WalletCardPayActivity wallet = next(form, WalletCardPayActivity.class);
        views(dialog().getWindow().getDecorView(), EditText.class).get(0).setText(PASSWORD);
        ok();
        assertTrue(texts(wallet).contains("5500-****-****-3333"));

        // paid is set before pay is tapped, so the OTP page that follows succeeds.
        server.world().paid = true;
        wallet.findViewById(R.id.wallet_pay).performClick();
        idle();
        // The first dialog names the store. Dismissing it starts the OTP page for a result, which
        // is captured next.
        assertTrue(dialogTexts().toString().contains("南京建國店"));
        ok();
        ShadowActivity.IntentForResult otp = shadowOf(wallet).getNextStartedActivityForResult();
        Activity otpPage = start(OtpWebActivity.class, otp.intent);
        pageFinished(otpPage);
        shadowOf(wallet).receiveResult(otp.intent, shadowOf(otpPage).getResultCode(), null);

        // After the OTP result, the completion message appears. Two dialogs are dismissed, and
        // then home is started.
        assertTrue(dialogTexts().toString().contains("電子錢包付款完成"));
        ok();
        ok();
        assertEquals(MainActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        assertEquals("已付款，餐點準備中", orderDesc());
        // A paid order empties the cart and leaves one history entry.
        assertTrue(Preferences.getShoppingCartList(wallet).isEmpty());
        assertEquals(1, Preferences.getHistoryOrderList(wallet).size());
    }

    @Test
    public void payAnOrderByCreditCardInAWebPage() {
        login();
        server.world().paid = true;
        SendOrderActivity form = sendOrder("信用卡付款");
        // Choosing credit card first shows a dialog, which is dismissed before the card page is
        // looked for.
        ok();
        CreditCardWebActivity page = next(form, CreditCardWebActivity.class);
        pageFinished(page);
        assertTrue(dialogTexts().toString().contains("信用卡付款完成"));
        ok();
        ok();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("已付款，餐點準備中", orderDesc());
    }

    @Test
    public void anUnpaidCardPageGoesBackAndCancelsTheOrder() {
        login();
        SendOrderActivity form = sendOrder("信用卡付款");
        ok();
        CreditCardWebActivity page = next(form, CreditCardWebActivity.class);
        // With paid left false, the page reports an error and finishes, and the server marks the
        // order cancelled.
        pageFinished(page);
        assertTrue(dialogTexts().contains(page.getString(R.string.creditcardweb_a_error_msg)));
        ok();
        assertTrue(page.isFinishing());
        assertEquals("訂單已取消", orderDesc());
    }
}
