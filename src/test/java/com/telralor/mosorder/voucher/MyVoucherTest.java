/*
 * Drives the gift-voucher screens against the fake backend reached through server.world(). gift()
 * sends a named gift call with the member token and parameters; bought() fetches an order number
 * and pays for one programme line, which creates that member's voucher on the server. open()
 * reaches the voucher list from home. pick() and choose() work the number-picker and list dialogs,
 * and orderAtNoonTomorrow() stores the order settings that online use and the cart need. The tests
 * cover the valid, expiring-soon and expired lists and a voucher's details, use online and in a
 * store, adding to the cart, transfer by a shared code, whole and partial returns, and the use,
 * transfer, transaction and purchase records, mostly checked against RemainQuantity on the server
 * vouchers.
 */
package com.telralor.mosorder.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.giftvoucher.MyVoucherActivity;
import com.telralor.mosorder.model.giftvoucher.MyVoucherReturnActivity;
import com.telralor.mosorder.model.mos.ShoppingInfo;
import com.telralor.mosorder.order.OrderSetupTestBase;
import com.telralor.mosorder.order.list.ProductListActivity;
import com.telralor.mosorder.order.send.SendOrderActivity;
import com.telralor.mosorder.order.setting.OrderSettingActivity;
import com.telralor.mosorder.order.shoppingcart.ShoppingCartActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * My vouchers (three lists, one's details), using them online or in a store, adding them to the cart,
 * transferring and returning one, one voucher's uses and all voucher records.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class MyVoucherTest extends OrderSetupTestBase {


    /**
     * Every gift call carries the logged-in member's token next to its Params; the reply is
     * returned as a JSON object, so callers read fields such as Data.OrderNo from it.
     */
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
        // as the checkout sends it: the order number also in its master
        JsonObject master = new JsonObject();
        // A fresh order number from getOrderNo, read from Data.OrderNo.
        master.addProperty("OrderNo", gift("getOrderNo", new JsonObject()).getAsJsonObject("Data").get("OrderNo").getAsString());
        // A deep copy, so the top level also carries OrderNo, and adding PayTypeID here does not
        // change the master nested as TxMaster.
        JsonObject params = master.deepCopy();
        params.addProperty("PayTypeID", "6000");
        params.add("TxMaster", master);
        params.add("TxDetailList", lines);
        // The server counts the payment as paid only while this flag is set; it is reset right
        // after, so later calls see the unpaid default again.
        server.world().paid = true;
        gift("getOrderPay", params);
        server.world().paid = false;
    }

    /** Logs in, buys the burger programme (3 uses, 14 days) and opens my vouchers from home. */
    private MyVoucherActivity myVouchers() {
        login();
        // GVG0021 is the burger programme: 3 uses, 14 days.
        bought("GVP002", "GVG0021");
        return open();
    }

    private static MyVoucherActivity open() {
        MainActivity home = start(MainActivity.class);
        // Home's voucher button opens the list, which next() then picks up.
        home.findViewById(R.id.btn_voucher).performClick();
        return next(home, MyVoucherActivity.class);
    }

    private MyVoucherDetailActivity detail(MyVoucherActivity list, String name) {
        tap(list, name);
        return next(list, MyVoucherDetailActivity.class);
    }

    private static void pick(int index) {
        // Sets the first NumberPicker in the showing dialog to the value and confirms the dialog.
        views(dialog().getWindow().getDecorView(), NumberPicker.class).get(0).setValue(index);
        ok();
    }

    /** Chooses row index of the list dialog showing now. */
    private static void choose(int index) {
        Dialog dialog = dialog();
        // The app shows both AndroidX and platform alert dialogs, and each keeps its ListView
        // behind its own getListView.
        ListView list = dialog instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
        // Clicks with the adapter's own view for that row, using the index as both position and
        // id, then idles so the click's effects run.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        idle();
    }

    private String voucherNo(int index) {
        // Server vouchers are held in the order they were bought, so index 0 is the first
        // purchase.
        return server.world().gift.vouchers.get(index).get("VoucherNo").getAsString();
    }

    /** A friend (a new member) receives a transfer code. */
    private void friendReceives(String txCode) {
        JsonObject member = new JsonObject();
        member.addProperty("MobilePhone", "0987654321");
        member.addProperty("Password", "friend12");
        // Registering a new member through the soap service returns that member's own token.
        String token = server.world().soap.call("registerMember", member).getAsJsonObject().get("Token").getAsString();
        JsonObject params = new JsonObject();
        params.addProperty("TxCode", txCode);
        JsonObject body = new JsonObject();
        body.addProperty("Token", token);
        body.add("Params", params);
        // gainGiftVoucher under the friend's token is what completes a pending transfer.
        server.world().gift.call("gainGiftVoucher", body);
    }

    /** Orders are taken at store S001 tomorrow at noon, for the buyer of the last order. */
    private static void orderAtNoonTomorrow() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Per the note above: pick-up (type "1") at store S001, for the buyer's name, gender and
        // phone (ACCOUNT).
        Preferences.saveDeliverType(context, "1");
        Preferences.saveDeliverStoreId(context, "S001");
        Preferences.saveDeliverStoreName(context, "南京建國店");
        Preferences.saveCustomerName(context, "王小明");
        Preferences.saveCustomerGender(context, "男");
        Preferences.saveCustomerTel(context, ACCOUNT);
        // 86400000 ms is one day ahead; the date gets " 12:00" appended, e.g. 2030/05/02 12:00.
        Preferences.saveDeliverTime(context, new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() + 86400000L)) + " 12:00");
    }

    @Test
    public void myVouchersAreListedValidExpiringSoonAndExpiredWithTheirDetails() {
        login();
        bought("GVP002", "GVG0021");
        bought("GVP001", "GVG0011");
        // Backdating the third voucher's end date moves it into the expired list.
        server.world().gift.vouchers.get(2).addProperty("UseEndDate", "2020-01-31T23:59:59");
        // Dropping the first voucher's remaining count from 3 to 2 is what the detail screen later
        // shows as "2" beside "共 3 張".
        server.world().gift.vouchers.get(0).addProperty("RemainQuantity", 2); // one of its 3 uses made
        MyVoucherActivity list = open();
        // The first tab lists the two current vouchers and leaves out the expired one.
        assertTrue(texts(list).containsAll(List.of("經典漢堡套餐兌換券", "美式咖啡兌換券")));
        assertFalse(texts(list).contains("甜點折價券"));

        // The expiring-soon tab holds the burger voucher but not the coffee one.
        tap(list, list.getString(R.string.myvoucher_b_expiresoon));
        assertTrue(texts(list).contains("經典漢堡套餐兌換券"));
        assertFalse(texts(list).contains("美式咖啡兌換券"));
        tap(list, list.getString(R.string.myvoucher_b_expired));
        assertTrue(texts(list).contains("甜點折價券"));
        assertFalse(texts(list).contains("經典漢堡套餐兌換券"));

        MyVoucherDetailActivity expired = detail(list, "甜點折價券");
        assertTrue(texts(expired).contains(list.getString(R.string.g_myvoucher_expired)));
        // An expired voucher's detail hides the function buttons; the valid one's detail shows
        // them.
        assertFalse(expired.findViewById(R.id.function_button_layout).isShown());

        tap(list, list.getString(R.string.myvoucher_b_all));
        MyVoucherDetailActivity detail = detail(list, "經典漢堡套餐兌換券");
        assertTrue(texts(detail).containsAll(List.of("經典漢堡套餐兌換券", "2", "共 3 張")));
        assertTrue(detail.findViewById(R.id.function_button_layout).isShown());
    }

    @Test
    public void useAVoucherOnlinePutsItsProductInTheOrder() {
        MyVoucherDetailActivity detail = detail(myVouchers(), "經典漢堡套餐兌換券");
        detail.findViewById(R.id.btn_using).performClick();
        // A use count is picked, and then the first option of the list dialog sends the voucher to
        // an online order.
        pick(1);
        choose(0);

        orderAtNoonTomorrow();
        OrderSettingActivity setting = next(detail, OrderSettingActivity.class);
        // The settings screen opens with the voucher tip.
        assertTrue(texts(setting).contains(setting.getString(R.string.orderingsetting_voucher_tips, "1")));
        // the settings' voucher row reopens the picker with the uses chosen; one use instead of two
        row(setting, R.string.shoppingcart_voucher);
        VoucherChooseActivity picker = next(setting, VoucherChooseActivity.class);
        // Reopened, the chooser still shows the earlier pick: 2 of 3 uses.
        assertTrue(texts(picker).contains(picker.getString(R.string.voucherchoose_usageamount, "2", "3")));
        tap(picker, "經典漢堡套餐兌換券");
        pick(1);
        picker.findViewById(R.id.btn_use).performClick();
        answerTo(setting, picker);
        setting.findViewById(R.id.order).performClick();
        idle();
        // The temporary cart holds one line, quantity 1, tied to the first voucher's number.
        List<ShoppingInfo> cart = Preferences.getTempShoppingCartList(setting);
        assertEquals(1, cart.size());
        assertEquals("1", cart.get(0).getQty());
        assertEquals(voucherNo(0), cart.get(0).getVoucherCode());

        // on to the order: the product list puts it in the cart, the order uses the voucher
        ProductListActivity products = next(setting, ProductListActivity.class);
        // Confirms the dialog the product list shows, which leads on to the cart.
        ok();
        ShoppingCartActivity shoppingCart = next(products, ShoppingCartActivity.class);
        shoppingCart.findViewById(R.id.btn_checkout).performClick();
        idle();
        SendOrderActivity form = next(shoppingCart, SendOrderActivity.class);
        // Pays at pick-up, so sending the order needs no online payment step.
        tap(form, "取餐時付款");
        form.findViewById(R.id.send_order).performClick();
        idle();
        ok();
        // Three uses bought and one used by this order leaves RemainQuantity at 2.
        assertEquals(2, server.world().gift.vouchers.get(0).get("RemainQuantity").getAsInt());
    }

    @Test
    public void useVouchersInAStoreShowsTheirCodes() {
        MyVoucherActivity list = myVouchers();
        shadowOf(list).clickMenuItem(R.id.btn_use_voucher);
        VoucherChooseActivity choose = next(list, VoucherChooseActivity.class);
        // nothing chosen, nothing to use
        choose.findViewById(R.id.btn_use).performClick();
        idle();
        // Pressing use with nothing chosen shows no dialog.
        assertEquals(null, dialog());

        tap(choose, "經典漢堡套餐兌換券");
        pick(3);
        // Picking 3 uses all three of the burger voucher's uses.
        assertTrue(texts(choose).contains(choose.getString(R.string.voucherchoose_usageamount, "3", "3")));
        choose.findViewById(R.id.btn_use).performClick();
        idle();
        // The second option of the list dialog shows the voucher codes, with the usage line and
        // the voucher number.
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
        // Two uses go into the cart as one line of quantity 2.
        pick(2);
        choose.findViewById(R.id.btn_use).performClick();
        idle();

        // Confirming finishes the chooser, and the item is already in the stored shopping cart.
        assertTrue(choose.isFinishing());
        List<ShoppingInfo> items = Preferences.getShoppingCartList(choose);
        assertEquals(1, items.size());
        assertEquals("2", items.get(0).getQty());
        backTo(cart);
        // The cart outline is formatted with "0" and "2" once the two voucher items are in.
        assertTrue(texts(cart).contains(cart.getString(R.string.shopping_price_outline, "0", "2")));

        // what is in the cart is no more to choose
        cart.findViewById(R.id.btn_voucher).performClick();
        CartVoucherChooseActivity again = next(cart, CartVoucherChooseActivity.class);
        // Reopened, the chooser reads "0" of "1".
        assertTrue(texts(again).contains(again.getString(R.string.voucherchoose_usageamount, "0", "1")));
    }

    @Test
    public void transferUsesOfAVoucherByASharedCodeThatStaysPendingUntilReceived() {
        MyVoucherActivity list = myVouchers();
        MyVoucherDetailActivity detail = detail(list, "經典漢堡套餐兌換券");
        detail.findViewById(R.id.btn_transfer).performClick();
        VoucherTransferActivity transfer = next(detail, VoucherTransferActivity.class);
        tap(transfer, transfer.getString(R.string.vouchertransfer_amount));
        pick(1);
        tap(transfer, transfer.getString(R.string.vouchertransfer_b_share));

        Intent share = shadowOf(transfer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The share text names the voucher and the 2 uses being transferred; the text is the
        // assertion message so a failure shows it.
        assertTrue(text, text.contains("「經典漢堡套餐兌換券」2 張"));
        // Those 2 uses come off at once, which leaves 1 of 3 while the transfer is still pending.
        assertEquals(1, server.world().gift.vouchers.get(0).get("RemainQuantity").getAsInt());
        transfer.onResume();
        // Resuming after the share sends the user back to the voucher list.
        assertEquals(MyVoucherActivity.class.getName(), shadowOf(transfer).getNextStartedActivity().getComponent().getClassName());

        shadowOf(list).clickMenuItem(R.id.btn_voucher_history);
        VoucherHistoryActivity records = next(list, VoucherHistoryActivity.class);
        tap(records, records.getString(R.string.voucherhistory_b_transfering));
        // The transfer code is the text after the five-character 轉贈序號： label.
        String code = texts(records).stream().filter(t -> t.startsWith("轉贈序號：")).findFirst().get().substring(5);
        assertTrue(text.contains(code));
        tap(records, records.getString(R.string.view_voucher_transfering_history_copy));
        ClipboardManager clipboard = (ClipboardManager) records.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Once the friend receives the code, the record moves from the pending tab to the transfer
        // tab with status 轉贈成功, and the pending tab shows its empty message.
        friendReceives(code);
        tap(records, records.getString(R.string.voucherhistory_b_transfer));
        assertTrue(texts(records).containsAll(List.of("類型：轉贈", "數量：2", "狀態：轉贈成功")));
        tap(records, records.getString(R.string.voucherhistory_b_transfering));
        assertTrue(texts(records).contains(records.getString(R.string.voucherhistory_empty)));
    }

    @Test
    public void returnAWholePurchaseOrTheUsesLeftOfAVoucher() {
        login();
        bought("GVP002", "GVG0021");
        bought("GVP001", "GVG0012");
        // Two uses of the coffee voucher (index 1, programme GVG0012) are made at store 南京建國店,
        // transaction T0001.
        server.world().gift.useVoucher("M000001", voucherNo(1), 2, "T0001", "南京建國店");
        MyVoucherActivity list = open();

        MyVoucherDetailActivity burger = detail(list, "經典漢堡套餐兌換券");
        burger.findViewById(R.id.btn_return).performClick();
        choose(0);
        MyVoucherReturnActivity whole = next(burger, MyVoucherReturnActivity.class);
        // The unused burger purchase can go back whole, for 450.
        assertTrue(texts(whole).contains(whole.getString(R.string.myvoucherreturn_amount, "450")));
        whole.findViewById(R.id.btn_return).performClick();
        idle();
        assertTrue(dialogTexts().toString(), dialogTexts().contains(whole.getString(R.string.myvoucherreturn_a_success, "450")));
        // After the whole return, only the coffee voucher is left on the server.
        assertEquals(1, server.world().gift.vouchers.size());

        // a used voucher cannot go back whole, only its uses left
        MyVoucherDetailActivity coffee = detail(list, "美式咖啡兌換券");
        coffee.findViewById(R.id.btn_return).performClick();
        choose(0);
        // Returning the used coffee voucher whole (option 0) is refused with the return441
        // message.
        assertTrue(dialogTexts().contains(coffee.getString(R.string.myvoucherdetail_a_return441)));
        ok();
        coffee.findViewById(R.id.btn_return).performClick();
        choose(1);
        // Option 1 returns only the uses left, valued at 195.
        assertTrue(dialogTexts().contains(coffee.getString(R.string.myvoucherdetail_a_partreturnmsg, "195")));
        ok();
        MyVoucherReturnActivity part = next(coffee, MyVoucherReturnActivity.class);
        part.findViewById(R.id.btn_return).performClick();
        idle();
        assertTrue(dialogTexts().contains(part.getString(R.string.myvoucherreturn_a_success, "195")));
        // The coffee voucher, now at index 0, ends with no uses remaining.
        assertEquals(0, server.world().gift.vouchers.get(0).get("RemainQuantity").getAsInt());
    }

    @Test
    public void aVouchersUsesAndTheirOrder() {
        login();
        bought("GVP002", "GVG0021");
        server.world().gift.useVoucher("M000001", voucherNo(0), 2, "T0001", "南京建國店");
        MyVoucherDetailActivity detail = detail(open(), "經典漢堡套餐兌換券");
        detail.findViewById(R.id.btn_history).performClick();
        MyVoucherHistoryActivity history = next(detail, MyVoucherHistoryActivity.class);
        // The use record shows the store and the 2 uses made; its detail also shows transaction
        // T0001.
        assertTrue(texts(history).containsAll(List.of("南京建國店", "使用數量：2")));
        tap(history, "南京建國店");
        VoucherTranscationHistoryDetailActivity use = next(history, VoucherTranscationHistoryDetailActivity.class);
        assertTrue(texts(use).containsAll(List.of("T0001", "使用數量：2")));

        tap(history, history.getString(R.string.myvoucherhistory_b_transfer));
        // Switching this voucher's records to the transfer tab brings up the forbidden message.
        assertTrue(dialogTexts().contains(history.getString(R.string.vouchertransferhistory_forbidden)));
    }

    @Test
    public void allVoucherRecordsShowPurchasesWithTheirOrderAndUses() {
        login();
        bought("GVP002", "GVG0021");
        server.world().gift.useVoucher("M000001", voucherNo(0), 1, "T0001", "南京建國店");
        MyVoucherActivity list = open();
        shadowOf(list).clickMenuItem(R.id.btn_voucher_history);
        VoucherHistoryActivity records = next(list, VoucherHistoryActivity.class);
        // The list label for the first voucher's number, built from the app's own string.
        String voucherNo = records.getString(R.string.voucherpurchasehistory_vouchernum, voucherNo(0));
        assertTrue(texts(records).contains(voucherNo));
        tap(records, voucherNo);
        VoucherPurchaseHistoryDetailActivity purchase = next(records, VoucherPurchaseHistoryDetailActivity.class);
        // The purchase detail shows the promotion, the programme and the invoice amount of 450.
        assertTrue(texts(purchase).containsAll(List.of("活動名稱：經典漢堡套餐券", "方案名稱：漢堡套餐 3 份", "發票金額：$450")));

        tap(records, records.getString(R.string.voucherhistory_b_transaction));
        // The transaction tab lists the single use at 南京建國店.
        assertTrue(texts(records).containsAll(List.of("南京建國店", "使用數量：1")));
    }
}
