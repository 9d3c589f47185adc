package com.telralor.mosorder.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telralor.mosorder.AppTestBase;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.giftvoucher.MyVoucherActivity;
import com.telralor.mosorder.model.mos.ShoppingInfo;
import com.telralor.mosorder.order.setting.OrderSettingActivity;
import com.telralor.mosorder.order.shoppingcart.ShoppingCartActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** Jobs 4 to 6: my vouchers (three lists, one's details), using them online or in a store, adding them to the cart. */
@Config(qualifiers = "w360dp-h2400dp")
public class MyVoucherTest extends AppTestBase {

    private JsonObject gift(String call, JsonObject params) {
        JsonObject body = new JsonObject();
        body.addProperty("Token", MemberHelper.getToken(RuntimeEnvironment.getApplication()));
        body.add("Params", params);
        return server.world().gift.call(call, body).getAsJsonObject();
    }

    /** The seed member has bought (and paid) a programme of a promotion. */
    private void bought(String promotionId, String programId) {
        JsonObject line = new JsonObject();
        line.addProperty("PromotionID", promotionId);
        line.addProperty("ProgramID", programId);
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject params = new JsonObject();
        params.addProperty("OrderNo", gift("getOrderNo", new JsonObject()).getAsJsonObject("Data").get("OrderNo").getAsString());
        params.addProperty("PayTypeID", "6000");
        params.add("TxDetailList", lines);
        server.world().paid = true;
        gift("getOrderPay", params);
        server.world().paid = false;
    }

    /** Logs in, buys the burger programme (3 uses, 14 days) and opens my vouchers from home. */
    private MyVoucherActivity myVouchers() {
        login();
        bought("GVP002", "GVG0021");
        return open();
    }

    private static MyVoucherActivity open() {
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.btn_voucher).performClick();
        return next(home, MyVoucherActivity.class);
    }

    private MyVoucherDetailActivity detail(MyVoucherActivity list, String name) {
        tap(list, name);
        return next(list, MyVoucherDetailActivity.class);
    }

    private static void pick(int index) {
        views(dialog().getWindow().getDecorView(), NumberPicker.class).get(0).setValue(index);
        ok();
    }

    /** Chooses row index of the list dialog showing now. */
    private static void choose(int index) {
        Dialog dialog = dialog();
        ListView list = dialog instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        idle();
    }

    /** Orders are taken at store S001 tomorrow at noon. */
    private static void orderAtNoonTomorrow() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Preferences.saveDeliverType(context, "1");
        Preferences.saveDeliverStoreId(context, "S001");
        Preferences.saveDeliverStoreName(context, "南京建國店");
        Preferences.saveDeliverTime(context, new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() + 86400000L)) + " 12:00");
    }

    @Test
    public void myVouchersAreListedValidExpiringSoonAndExpiredWithTheirDetails() {
        login();
        bought("GVP002", "GVG0021");
        bought("GVP001", "GVG0011");
        server.world().gift.vouchers.get(2).addProperty("UseEndDate", "2020-01-31T23:59:59");
        MyVoucherActivity list = open();
        assertTrue(texts(list).containsAll(List.of("經典漢堡套餐兌換券", "美式咖啡兌換券")));
        assertFalse(texts(list).contains("甜點折價券"));

        tap(list, list.getString(R.string.myvoucher_b_expiresoon));
        assertTrue(texts(list).contains("經典漢堡套餐兌換券"));
        assertFalse(texts(list).contains("美式咖啡兌換券"));
        tap(list, list.getString(R.string.myvoucher_b_expired));
        assertTrue(texts(list).contains("甜點折價券"));
        assertFalse(texts(list).contains("經典漢堡套餐兌換券"));

        MyVoucherDetailActivity expired = detail(list, "甜點折價券");
        assertTrue(texts(expired).contains(list.getString(R.string.g_myvoucher_expired)));
        assertFalse(expired.findViewById(R.id.function_button_layout).isShown());

        tap(list, list.getString(R.string.myvoucher_b_all));
        MyVoucherDetailActivity detail = detail(list, "經典漢堡套餐兌換券");
        assertTrue(texts(detail).containsAll(List.of("經典漢堡套餐兌換券", "3", "剩餘 3 張")));
        assertTrue(detail.findViewById(R.id.function_button_layout).isShown());
    }

    @Test
    public void useAVoucherOnlinePutsItsProductInTheOrder() {
        MyVoucherDetailActivity detail = detail(myVouchers(), "經典漢堡套餐兌換券");
        detail.findViewById(R.id.btn_using).performClick();
        pick(1);
        choose(0);

        orderAtNoonTomorrow();
        OrderSettingActivity setting = next(detail, OrderSettingActivity.class);
        assertTrue(texts(setting).contains(setting.getString(R.string.orderingsetting_voucher_tips, "1")));
        setting.findViewById(R.id.order).performClick();
        idle();
        List<ShoppingInfo> cart = Preferences.getTempShoppingCartList(setting);
        assertEquals(1, cart.size());
        assertEquals("2", cart.get(0).getQty());
        assertEquals(server.world().gift.vouchers.get(0).get("VoucherNo").getAsString(), cart.get(0).getVoucherCode());
    }

    @Test
    public void useVouchersInAStoreShowsTheirCodes() {
        MyVoucherActivity list = myVouchers();
        shadowOf(list).clickMenuItem(R.id.btn_use_voucher);
        VoucherChooseActivity choose = next(list, VoucherChooseActivity.class);
        // nothing chosen, nothing to use
        choose.findViewById(R.id.btn_use).performClick();
        idle();
        assertEquals(null, dialog());

        tap(choose, "經典漢堡套餐兌換券");
        pick(3);
        assertTrue(texts(choose).contains(choose.getString(R.string.voucherchoose_usageamount, "3", "3")));
        choose.findViewById(R.id.btn_use).performClick();
        idle();
        choose(1);
        String voucherNo = server.world().gift.vouchers.get(0).get("VoucherNo").getAsString();
        assertTrue(dialogTexts().containsAll(List.of(choose.getString(R.string.vouchercode_usage, "經典漢堡套餐兌換券", "3"), voucherNo)));
    }

    @Test
    public void addVouchersToTheShoppingCart() {
        login();
        bought("GVP002", "GVG0021");
        orderAtNoonTomorrow();
        ShoppingCartActivity cart = start(ShoppingCartActivity.class);
        cart.findViewById(R.id.btn_voucher).performClick();
        CartVoucherChooseActivity choose = next(cart, CartVoucherChooseActivity.class);
        tap(choose, "經典漢堡套餐兌換券");
        pick(2);
        choose.findViewById(R.id.btn_use).performClick();
        idle();

        assertTrue(choose.isFinishing());
        List<ShoppingInfo> items = Preferences.getShoppingCartList(choose);
        assertEquals(1, items.size());
        assertEquals("2", items.get(0).getQty());

        // what is in the cart is no more to choose
        cart.findViewById(R.id.btn_voucher).performClick();
        CartVoucherChooseActivity again = next(cart, CartVoucherChooseActivity.class);
        assertTrue(texts(again).contains(again.getString(R.string.voucherchoose_usageamount, "0", "1")));
    }
}
