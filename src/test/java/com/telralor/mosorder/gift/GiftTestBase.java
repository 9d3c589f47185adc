package com.telralor.mosorder.gift;

import android.app.AlertDialog;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telralor.mosorder.AppTestBase;
import com.telralor.mosorder.R;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.member.MemberActivity;
import com.telralor.mosorder.member.MemberHelper;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The gift-card tests' moves: the hub reached from the member area, pickers, list dialogs, cards owned before. */
abstract class GiftTestBase extends AppTestBase {

    /** Logs the seed member in (unless so) and opens the gift-card hub: home, the member area, its grid. */
    protected MyGiftActivity openHub() {
        if (!MemberHelper.isLogin(RuntimeEnvironment.getApplication())) login();
        MainActivity home = start(MainActivity.class);
        tap(home, home.getString(R.string.memberhome_title));
        MemberActivity member = next(home, MemberActivity.class);
        tap(member, member.getString(R.string.memberaction_giftcard));
        return next(member, MyGiftActivity.class);
    }

    /** The card's detail, tapped in the hub's list. */
    protected GiftDetailActivity openCard(String can) {
        MyGiftActivity hub = openHub();
        tap(hub, can);
        return next(hub, GiftDetailActivity.class);
    }

    /** Picks an option in the picker showing now. */
    protected static void pick(String option) {
        NumberPicker wheel = views(dialog().getWindow().getDecorView(), NumberPicker.class).get(0);
        int index = Arrays.asList(wheel.getDisplayedValues()).indexOf(option);
        if (index < 0) throw new AssertionError("no \"" + option + "\" in " + Arrays.toString(wheel.getDisplayedValues()));
        wheel.setValue(index);
        ok();
    }

    /** Taps an item of the list dialog showing now. */
    protected static void choose(String item) {
        ListView list = ((AlertDialog) dialog()).getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (item.equals(String.valueOf(adapter.getItem(i)))) {
                list.performItemClick(adapter.getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no \"" + item + "\" in the list");
    }

    protected static String token() {
        return MemberHelper.getToken(RuntimeEnvironment.getApplication());
    }

    /** Makes a member the server knows besides the seed member; answers their token. */
    protected String otherMember() {
        return call(server.world().soap::call, "registerMember", "{MobilePhone:'0922333444',Password:'pass1234',Name:'林小華',"
                + "Email:'hua@example.com',Birthday:'1992/03/14',Sex:'F'}").get("Token").getAsString();
    }

    /** The member of the token buys (paid) quantity cards of a preset on the server; answers their cards. */
    protected JsonArray buyCards(String token, String promotionId, String programId, int quantity) {
        String orderNo = gift("getOrderNo", token, "{}").getAsJsonObject("Data").get("OrderNo").getAsString();
        boolean paid = server.world().paid;
        server.world().paid = true;
        gift("getOrderPay", token, String.format("{OrderNo:'%s',PayTypeID:'6000',TxDetailList:[{PromotionID:'%s',"
                + "ProgramID:'%s',Quantity:%d}]}", orderNo, promotionId, programId, quantity));
        server.world().paid = paid;
        return cards(token);
    }

    /** The seed member's one 500 gift card (after login). */
    protected JsonObject ownCard() {
        return buyCards(token(), "GCP00500", "GCG00500", 1).get(0).getAsJsonObject();
    }

    /** The cards of the member of the token, as the server holds them. */
    protected JsonArray cards(String token) {
        return gift("getGiftCardMaster", token, "{}").getAsJsonArray("Data");
    }

    /** The member of the token gives their card away with a shared code; answers the code. */
    protected String giveCard(String token, JsonObject card) {
        return gift("getSendCode", token, String.format("{CAN:'%s',Session:'%s',From:'林小華',Body:'生日快樂'}",
                card.get("CAN").getAsString(), card.get("Session").getAsString())).getAsJsonObject("Data").get("TxCode").getAsString();
    }

    protected JsonObject gift(String name, String token, String params) {
        return call(server.world().gift::call, name, String.format("{Token:'%s',Params:%s}", token, params));
    }

    private static JsonObject call(java.util.function.BiFunction<String, JsonObject, com.google.gson.JsonElement> service, String name, String body) {
        return service.apply(name, json(body)).getAsJsonObject();
    }

    protected static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }
}
