/*
 * Pays a food order with a gift card. orderForm fills in the preferences the earlier ordering
 * steps would leave. The order form is then sent with gift-card payment chosen, and the card is
 * picked on the selection screen. The order total of 85 is taken from the card's 500, leaving 415,
 * which is checked both in the success dialog and on the fake server. The shopping cart is emptied
 * afterwards.
 */
package com.telralor.mosorder.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.model.mos.ShoppingInfo;
import com.telralor.mosorder.order.send.SendOrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Collections;

/** Job: pay a food order with a gift card, chosen in the order form's payments. */
public class GiftSelectTest extends GiftTestBase {

    @Test
    public void theOrderIsPaidFromTheCardsValue() {
        login();
        JsonObject card = ownCard();
        SendOrderActivity form = orderForm();
        // The payment option is tapped by its shown label.
        tap(form, "禮物卡付款");
        form.findViewById(R.id.send_order).performClick();
        idle();
        GiftSelectActivity select = next(form, GiftSelectActivity.class);

        tap(select, card.get("CAN").getAsString());
        // The confirm dialog's texts are joined so the amount can be found inside a longer text.
        assertTrue(String.join("\n", dialogTexts()).contains("訂單金額：$85"));
        ok();
        // The success message names what is left, 500 minus 85, that is 415, and the pickup time
        // saved by orderForm, in the same format.
        assertTrue(dialogTexts().contains(select.getString(R.string.giftselect_a_success_message, "415", LocalDate.now().plusDays(1).toString().replace('-', '/') + " 12:00")));
        ok();
        // The success message and one more dialog are dismissed before home opens.
        ok();
        next(select, MainActivity.class);
        assertEquals(415, server.world().gift.valueOf("M000001", card.get("CAN").getAsString()));
        assertTrue(Preferences.getShoppingCartList(select).isEmpty());
    }

    /** The order form as the order's earlier steps leave it: a pickup at a store tomorrow noon, one burger. */
    private SendOrderActivity orderForm() {
        Application app = RuntimeEnvironment.getApplication();
        Preferences.saveDeliverType(app, "1");
        Preferences.saveDeliverStoreId(app, "S001");
        Preferences.saveDeliverStoreName(app, "南京建國店");
        Preferences.saveDeliverStoreAddress(app, "臺北市中山區南京東路二段120號");
        // LocalDate.toString gives year-month-day with dashes. These are swapped for slashes and
        // 12:00 is appended, matching the time the success message is checked against.
        Preferences.saveDeliverTime(app, LocalDate.now().plusDays(1).toString().replace('-', '/') + " 12:00");
        Preferences.saveIsPay(app, true);
        // The one cart item's price and total are 85, the same as the total extra passed to the
        // form and the amount in the confirm dialog.
        Preferences.saveShoppingCartList(app, Collections.singletonList(new Gson().fromJson(
                "{Title:'海鮮米漢堡',Barcode:'2102',Price:'85',Total:'85',Qty:'1'}", ShoppingInfo.class)));
        Preferences.saveCustomerName(app, "王小明");
        Preferences.saveCustomerGender(app, "男");
        // ACCOUNT, the seed member's login, is reused here as the customer's phone number.
        Preferences.saveCustomerTel(app, ACCOUNT);
        return start(SendOrderActivity.class, new Intent().putExtra("total", "85"));
    }
}
