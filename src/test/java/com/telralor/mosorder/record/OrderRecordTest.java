/*
 * Tests the order list and the order detail screens. Orders are placed straight on the server by
 * placeOrder, which sends a body shaped like the form's and saves the answer to history the way
 * the form does. unanswered builds history entries holding only a key, as kept for a send that got
 * no reply. shown picks the newest dialog still showing, since Robolectric's list of shown dialogs
 * keeps earlier ones; shownTexts reads that dialog's texts.
 */
package com.telralor.mosorder.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.telralor.mosorder.AppTestBase;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.mos.OrderInfo;
import com.telralor.mosorder.model.mos.ProductInfo;
import com.telralor.mosorder.model.mos.ShoppingInfo;
import com.telralor.mosorder.order.setting.OrderSettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

/** Jobs: browse my orders (share, call the store, cancel, check an unanswered one); one order's details, ordering it again, its number as a QR code. */
public class OrderRecordTest extends AppTestBase {

    @Test
    public void myOrdersShowTheirStateAndCanBeSharedCalledAboutOrCancelled() {
        login();
        // A fries line with no voucher.
        OrderInfo order = placeOrder("k1", item("3001", "薯條", "2", ""));
        OrderListActivity orders = openOrders();
        // A fresh order shows its id, the placed state and the unpaid state.
        assertTrue(texts(orders).containsAll(Arrays.asList(order.getId(), "訂單已成立", "未付款")));

        tap(orders, orders.getString(R.string.order_store_hint, "02-2501-0001"));
        tap(dialog().getWindow().getDecorView(), orders.getString(R.string.g_dial));
        // Dialling opens a tel: intent with the store's number.
        assertEquals("tel:02-2501-0001", shadowOf(orders).getNextStartedActivity().getDataString());

        tap(orders, orders.getString(R.string.view_order_list_share));
        // The share intent is wrapped in a chooser, so the text intent is read from EXTRA_INTENT.
        Intent share = shadowOf(orders).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("薯條"));

        tap(orders, orders.getString(R.string.view_order_list_cancel));
        assertTrue(dialogTexts().contains(orders.getString(R.string.orderlist_a_cancel_msg, order.getId())));
        ok();
        // After cancelling, the history entry is marked ended and the cancel button is gone.
        assertTrue(shownTexts().contains("訂單已取消"));
        assertTrue(Preferences.getHistoryOrderList(orders).get(0).getIsEnd());
        assertFalse(texts(orders).contains(orders.getString(R.string.view_order_list_cancel)));
    }

    @Test
    public void anOrderWhoseSendingGotNoAnswerIsCheckedByItsKey() {
        login();
        placeOrder("k2", item("3001", "薯條", "1", ""));
        Context app = RuntimeEnvironment.getApplication();
        // Besides the placed k2 order, the history holds unanswered entries for k3, which the
        // server never saw, and for k2. The checks expect k2 first and k3 second.
        Preferences.saveToHistoryOrderList(app, unanswered("k3"));
        Preferences.saveToHistoryOrderList(app, unanswered("k2"));
        OrderListActivity orders = openOrders();
        tap(orders, orders.getString(R.string.sendorder_a_search_btn));
        // k2 exists on the server, so checking it fills in its id.
        assertEquals("MOSO000001", Preferences.getHistoryOrderList(orders).get(0).getId());
        // Scrolling makes the RecyclerView lay out the further rows so their buttons can be found.
        scrollTo(orders, 2);
        tap(orders, orders.getString(R.string.sendorder_a_search_btn));
        assertTrue(shownTexts().contains("查無此訂單，訂單未成立"));
        // k3 is unknown to the server, so checking it marks the entry failed and shows the fail
        // status.
        assertTrue(Preferences.getHistoryOrderList(orders).get(1).getIsFalse());
        scrollTo(orders, 2);
        assertTrue(texts(orders).contains(orders.getString(R.string.orderlist_failstatus)));
    }

    @Test
    public void anOrdersDetailsShowItsItemsAndTotalAndItIsOrderedAgainWithoutItsCoupons() {
        // The member gets a coupon that pays for the burger, barcode 2001.
        server.world().mos.giveCoupon("M000001", "經典牛肉堡兌換券", "2001", 30);
        login();
        placeOrder("k4", item("3001", "薯條", "2", ""), item("2001", "經典牛肉堡", "1", "EVM000001001"));
        OrderListActivity orders = openOrders();

        tap(orders, "MOSO000001");
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        // The total is two fries at 40 each, 80; the coupon-paid burger adds nothing.
        assertTrue(texts(detail).containsAll(Arrays.asList("薯條", "經典牛肉堡", detail.getString(R.string.shopping_cart_price, "80"))));

        tap(detail, detail.getString(R.string.activity_order_detail_again));
        List<ShoppingInfo> carried = new Gson().fromJson(shadowOf(detail).peekNextStartedActivity()
                .getStringExtra("shopping_info_list"), new TypeToken<List<ShoppingInfo>>() {}.getType());
        // Only the fries line is carried to the new order; the coupon line is dropped and the
        // settings screen says so.
        assertEquals(1, carried.size());
        assertEquals("3001", carried.get(0).getBarcode());
        OrderSettingActivity again = next(detail, OrderSettingActivity.class);
        assertTrue(texts(again).contains(again.getString(R.string.orderingsetting_dropped_tips)));
    }

    @Test
    public void anOrdersNumberIsShownAsAQrCode() throws Exception {
        login();
        placeOrder("k5", item("3001", "薯條", "1", ""));
        OrderListActivity orders = openOrders();
        tap(orders, "MOSO000001");
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);

        shadowOf(detail).clickMenuItem(R.id.menu_qr_code);
        OrderCodeActivity code = next(detail, OrderCodeActivity.class);
        android.graphics.Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // The pixels are read out and decoded with ZXing to check that the code holds the order
        // id.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("MOSO000001", new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(
                        qr.getWidth(), qr.getHeight(), pixels)))).getText());
    }

    private static void scrollTo(OrderListActivity orders, int position) {
        views(orders.getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class).get(0).scrollToPosition(position);
        idle();
    }

    private static OrderListActivity openOrders() {
        MainActivity home = start(MainActivity.class);
        tap(home, home.getString(R.string.sendorder_a_search_btn));
        return next(home, OrderListActivity.class);
    }

    /** A cart line as the product screens make it, with the product it was made from. */
    private static ShoppingInfo item(String barcode, String title, String qty, String voucherCode) {
        ShoppingInfo item = new ShoppingInfo();
        item.setBarcode(barcode);
        item.setTitle(title);
        item.setQty(qty);
        item.setVoucherCode(voucherCode);
        JsonObject product = new JsonObject();
        product.addProperty("Barcode", barcode);
        product.addProperty("Title", title);
        item.setProductInfo(new Gson().fromJson(product, ProductInfo.class));
        return item;
    }

    /** A take-out order paid at the counter, sent as the order form sends it and stored as it stores the answer. */
    private OrderInfo placeOrder(String orderKey, ShoppingInfo... items) {
        Context app = RuntimeEnvironment.getApplication();
        JsonObject body = new JsonObject();
        body.addProperty("DeliverType", "1");
        body.addProperty("DeliverStore", "S001");
        // Tomorrow's ISO date with '-' replaced by '/', then noon.
        body.addProperty("DeliverTime", LocalDate.now().plusDays(1).toString().replace('-', '/') + " 12:00");
        body.addProperty("Payment", "1");
        body.addProperty("OrderKey", orderKey);
        // The member token left by login().
        body.addProperty("Token", MemberHelper.getToken(app));
        body.add("ShoppingInfoList", new Gson().toJsonTree(Arrays.asList(items)));
        // The server's orderingSend handler is called directly with this body; its answer carries
        // the order under "Data".
        JsonObject answer = server.world().mos.call("orderingSend", body).getAsJsonObject();
        OrderInfo order = new Gson().fromJson(answer.get("Data"), OrderInfo.class);
        Preferences.saveToHistoryOrderList(app, order);
        return order;
    }

    /** What the order form stores for an order whose sending got no answer: its key, and no id. */
    private static OrderInfo unanswered(String orderKey) {
        OrderInfo order = new OrderInfo();
        order.setOrderKey(orderKey);
        order.setDeliverType("1");
        order.setDeliverStore("S001");
        order.setDeliverStoreTel("02-2501-0001");
        return order;
    }

    private static android.app.Dialog shown() {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        // Walks the list from the end, so the most recently shown dialog still open wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        throw new AssertionError("no dialog showing");
    }

    private static List<String> shownTexts() {
        return texts(shown().getWindow().getDecorView());
    }
}
