/*
 * Pays orders from PayMosCardListActivity with member M000001's cards, and chooses the card whose
 * gold pays for gold items added from a product's detail screen. openCards leads a form to the
 * card list. unlock answers the password dialog. page finds a card's page. card reads a card's
 * stored record from the fake server. goldFriesWithTheCard, add and addedToCart build the product
 * detail screen with an ActivityController, so a test can pause, resume or recreate it. Results
 * are read from card balances and points on the server and from the cart in Preferences.
 */
package com.telralor.mosorder.order.send;

import static com.telralor.mosorder.order.send.SendOrderActivityTest.fill;
import static com.telralor.mosorder.order.send.SendOrderActivityTest.openForm;
import static com.telralor.mosorder.order.send.SendOrderActivityTest.sentOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.moscard.deposit.CreditCardOnlineDepositActivity;
import com.telralor.mosorder.order.OrderSetupTestBase;
import com.telralor.mosorder.order.detail.ProductDetailActivity;
import com.telralor.mosorder.order.list.ProductListActivity;
import com.telralor.mosorder.order.shoppingcart.ShoppingCartActivity;
import com.telralor.mosorder.order.shoppingcart.ShoppingCartActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Pay the order with a member card, and top the card up from there; choose the card for gold items. */
@Config(qualifiers = "h1600dp")
public class PayMosCardListActivityTest extends OrderSetupTestBase {

    /**
     * CARD can pay these orders and holds 42 gold. SMALL_CARD's balance of 150 falls short of the
     * two-item order.
     */
    private static final String CARD = "6600100000000011";
    private static final String SMALL_CARD = "6600200000000022";

    @Test
    public void paysTheOrderWithTheMembersCard() {
        // Even with a login, the card list asks for the password again, which openCards answers
        // through unlock.
        login();
        PayMosCardListActivity cards = openCards("經典牛肉堡");
        tap(page(cards, CARD), cards.getString(R.string.onlinepay_title));
        ok();

        JsonObject order = sentOrder(server, cards);
        // The charge leaves CARD at 475. The message's second figure is the card's gold after the
        // order, still 42 because no gold was spent.
        assertEquals(475, card(CARD).get("Balance").getAsInt());
        assertTrue(dialogTexts().contains(cards.getString(R.string.sendorder_a_goldsuccess_msg, order.get("EV").getAsString(),
                "42", order.get("DeliverTime").getAsString())));
        ok();
        ok();
        // The two dialogs closed above lead home, and the cart is then empty.
        next(cards, MainActivity.class);
        assertTrue(Preferences.getShoppingCartList(cards).isEmpty());
    }

    @Test
    public void aCardShortOfMoneyIsNotChargedAndIsToppedUpFromTheList() {
        login();
        PayMosCardListActivity cards = openCards("牛肉堡套餐", "經典牛肉堡");
        tap(page(cards, SMALL_CARD), cards.getString(R.string.onlinepay_title));
        ok();

        // Balance still 150, and both cart items remain, so nothing was charged.
        assertEquals(150, card(SMALL_CARD).get("Balance").getAsInt());
        assertEquals(2, Preferences.getShoppingCartList(cards).size());
        tap(page(cards, SMALL_CARD), cards.getString(R.string.pay_mos_card_deposit));
        // The first deposit option must start the top-up for this same card, passed in the CARD_NO
        // extra.
        ShoppingCartActivityTest.choose(dialog().getWindow().getDecorView(), cards.getResources().getStringArray(R.array.pay_doposit_options)[0]);
        assertEquals(SMALL_CARD, shadowOf(cards).peekNextStartedActivity().getStringExtra("CARD_NO"));
        next(cards, CreditCardOnlineDepositActivity.class);
    }

    @Test
    public void choosesTheCardForAGoldItemAndPaysItsGoldWithThatCard() {
        // One gold fries costs 20 gold, since the three in another test come to 60.
        ProductListActivity list = goldFriesWithTheCard(1);
        assertEquals(1, Preferences.getShoppingCartList(list).size());
        tap(list, list.getString(R.string.open_shopping_cart));
        ShoppingCartActivity cart = next(list, ShoppingCartActivity.class);
        tap(cart, cart.getString(R.string.shoppingcart_checkout));
        SendOrderActivity form = next(cart, SendOrderActivity.class);
        // Gold items are paid by member card only, so pay-at-pickup is not offered.
        assertFalse(texts(form).contains("取餐時付款")); // gold is paid by member card only
        fill(form, "會員卡付款");
        tap(form, form.getString(R.string.sendorder_send));
        ok();
        // 42 − 20 = 22 gold left on the card, the figure the success message must show.
        assertEquals(22, card(CARD).get("Point").getAsInt());
        JsonObject order = sentOrder(server, form);
        assertTrue(dialogTexts().contains(form.getString(R.string.sendorder_a_goldsuccess_msg, order.get("EV").getAsString(),
                "22", order.get("DeliverTime").getAsString())));
    }

    @Test
    public void goldBeyondTheChosenCardsIsTakenOutOfTheCart() {
        // 3 × 20 = 60 gold is more than the card's 42. Coming back to the menu shows nogoldmsg,
        // and the cart is emptied.
        ProductListActivity list = goldFriesWithTheCard(3); // 60 gold, the card has 42
        backTo(list);
        assertTrue(dialogTexts().contains(list.getString(R.string.productlist_a_nogoldmsg)));
        ok();
        assertTrue(Preferences.getShoppingCartList(list).isEmpty());
    }

    @Test
    public void aGoldItemAddedOnceTheCardIsChosenIsCheckedToo() {
        ProductListActivity list = goldFriesWithTheCard(1);
        backTo(list);
        // 20 + 20 = 40 ≤ 42, so the second fries goes in as its own cart entry. The burger's 80
        // makes 120 > 42, which clears the whole cart, not only the burger.
        addedToCart(list, "金幣薯條"); // 40 gold, the card has 42: in, with no dialog
        assertNull(dialog());
        assertEquals(2, Preferences.getShoppingCartList(list).size());
        tab(list, "金幣兌換");
        spin(dialog().findViewById(R.id.sub_category_picker), 1); // 金幣漢堡
        ok();
        addedToCart(list, "金幣牛肉堡"); // 80 gold
        assertTrue(dialogTexts().contains(list.getString(R.string.productlist_a_nogoldmsg)));
        ok();
        assertTrue(Preferences.getShoppingCartList(list).isEmpty());
    }

    @Test
    public void aGoldItemWaitingForTheCardOutlivesItsScreenBeingRecreated() {
        login();
        ProductListActivity list = ShoppingCartActivityTest.openList();
        // Two gold fries wait for a card choice while the detail screen is destroyed and rebuilt.
        // The choice must still add one entry with quantity 2.
        ActivityController<ProductDetailActivity> detail = add(list, "金幣薯條", 2);
        PayMosCardListActivity cards = unlock(next(detail.get(), PayMosCardListActivity.class));
        // recreate() destroys and rebuilds the activity as a configuration change does, so any
        // pending state must be saved and restored.
        detail.recreate(); // e.g. turned while the cards show
        tap(page(cards, CARD), cards.getString(R.string.g_ok));
        // The pause and resume stand for coming back to the detail screen after the card list
        // finishes. This is when it adds the item.
        detail.pause().resume();
        idle();
        assertEquals(1, Preferences.getShoppingCartList(list).size());
        assertEquals("2", Preferences.getShoppingCartList(list).get(0).getQty());
    }

    /** The member puts gold fries into the cart from the menu, choosing the card for their gold: the menu. */
    private static ProductListActivity goldFriesWithTheCard(int qty) {
        login();
        ProductListActivity list = ShoppingCartActivityTest.openList();
        ActivityController<ProductDetailActivity> detail = add(list, "金幣薯條", qty);
        PayMosCardListActivity cards = unlock(next(detail.get(), PayMosCardListActivity.class));
        tap(page(cards, CARD), cards.getString(R.string.g_ok));
        detail.pause().resume(); // back on the product once the card is chosen
        idle();
        // The detail screen closes itself once the item is in the cart.
        assertTrue(detail.get().isFinishing());
        return list;
    }

    /** One more of a product, added with the card chosen already: back on the menu. */
    private static void addedToCart(ProductListActivity list, String product) {
        // With the card already chosen, no card list opens, and the detail screen finishes right
        // after adding.
        assertTrue(add(list, product, 1).get().isFinishing());
        backTo(list);
    }

    /** The product opened from the menu and added to the cart in that quantity: its screen. */
    private static ActivityController<ProductDetailActivity> add(ProductListActivity list, String product, int qty) {
        tap(list, product);
        // Built from the started intent through an ActivityController instead of next(), so the
        // tests can drive its lifecycle.
        ActivityController<ProductDetailActivity> detail =
                Robolectric.buildActivity(ProductDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        idle();
        detail.get().findViewById(R.id.amountLayout).performClick();
        idle();
        ((NumberPicker) dialog().findViewById(R.id.number_picker)).setValue(qty);
        ok();
        // Adding a gold item without a chosen card opens the card list from this tap.
        tap(detail.get(), detail.get().getString(R.string.productdetail_add_to_cart));
        return detail;
    }

    /** The order form sent to be paid by member card: the member's cards. */
    private static PayMosCardListActivity openCards(String... products) {
        SendOrderActivity form = openForm(products);
        fill(form, "會員卡付款");
        tap(form, form.getString(R.string.sendorder_send));
        // Every path into the card list passes through the password dialog.
        return unlock(next(form, PayMosCardListActivity.class));
    }

    /** A member logged in before is asked the password again to see the cards. */
    private static PayMosCardListActivity unlock(PayMosCardListActivity cards) {
        assertTrue(dialogTexts().contains(cards.getString(R.string.protect_login_message)));
        // The dialog's first EditText takes the password.
        views(dialog().getWindow().getDecorView(), EditText.class).get(0).setText(PASSWORD);
        ok();
        return cards;
    }

    /** The page of the card list showing the card number. */
    private static View page(PayMosCardListActivity cards, String cardNo) {
        // ShoppingCartActivityTest.item looks for the view holding that card number, within the
        // ViewPager's pages.
        return ShoppingCartActivityTest.item(cards.getWindow().getDecorView(), cardNo, ViewPager.class);
    }

    /**
     * Searches the member's card records on the fake server by CardNo and returns the first match.
     * It throws AssertionError when no record has that number.
     */
    private JsonObject card(String cardNo) {
        for (JsonElement card : server.world().soap.cardsOf("M000001")) {
            if (card.getAsJsonObject().get("CardNo").getAsString().equals(cardNo)) return card.getAsJsonObject();
        }
        throw new AssertionError("no card " + cardNo);
    }
}
