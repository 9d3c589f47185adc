/*
 * Part of the stand-in server (see StandInServer): the e-wallet service, the credit cards members bind and
 * their transactions, in memory. A request names its member by MemberId (world.soap.memberById).
 * Every answer has RC (1 done, 0 refused) and Message (why it was refused) beside its Data.
 * The bank's card binding page is a stand-in: getCardPage opens one for an order number, and bindCard is
 * what the member's entering a card on it does.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class WalletService implements StandInServer.Service {

    private final World world;
    /** Per member id: the bound cards (CardToken, CardNo masked, CardType). */
    private final Map<String, JsonArray> cards = new HashMap<>();
    /** Per order number of an opened binding page: the member id, until a card is bound on it. */
    private final Map<String, String> pages = new HashMap<>();
    /** Per card token: its transactions, oldest first. */
    private final Map<String, JsonArray> orders = new HashMap<>();
    /** The order numbers of every binding page opened; one may not be used twice. */
    private final Set<String> orderNos = new HashSet<>();

    WalletService(World world) {
        this.world = world;
    }

    @Override
    public JsonElement call(String name, JsonObject body) {
        if (!name.equals("getCardPage") && !name.equals("getCreditCardList") && !name.equals("getOrderList")) {
            return null;
        }
        String memberId = str(body, "MemberId");
        JsonObject params = body.has("Params") && body.get("Params").isJsonObject()
                ? body.getAsJsonObject("Params") : new JsonObject();
        if (memberId == null || world.soap.memberById(memberId) == null) {
            return fail("查無此會員", name.equals("getCardPage") ? null : new JsonArray());
        }
        switch (name) {
            case "getCardPage":
                return getCardPage(memberId, params);
            case "getCreditCardList":
                return ok(cardsOf(memberId).deepCopy());
            default:
                return getOrderList(memberId, params);
        }
    }

    private JsonElement getCardPage(String memberId, JsonObject params) {
        String orderNo = str(params, "OrderNo");
        if (orderNo == null || orderNo.isEmpty()) return fail("缺少訂單編號", null);
        if (!orderNos.add(orderNo)) return fail("訂單編號重複", null);
        pages.put(orderNo, memberId);
        JsonObject data = new JsonObject();
        data.addProperty("CardAuthUrl", System.getProperty("mosorder.server", "") + "/cardauth/" + orderNo);
        return ok(data);
    }

    /** The transactions of one of the member's cards, newest first. */
    private JsonElement getOrderList(String memberId, JsonObject params) {
        String cardToken = str(params, "CardToken");
        JsonArray list = new JsonArray();
        for (JsonElement card : cardsOf(memberId)) {
            if (!card.getAsJsonObject().get("CardToken").getAsString().equals(cardToken)) continue;
            JsonArray txs = orders.getOrDefault(cardToken, new JsonArray());
            for (int i = txs.size() - 1; i >= 0; i--) list.add(txs.get(i));
            return ok(list);
        }
        return fail("查無此卡片", list);
    }

    /**
     * The binding page stand-in: binds a 16-digit card number to the member of the page opened for orderNo and
     * answers the address the page then goes to (it holds "success"); null when there's no such page or number.
     */
    public String bindCard(String orderNo, String cardNo) {
        String memberId = pages.remove(orderNo);
        if (memberId == null || cardNo == null || !cardNo.matches("\\d{16}")) return null;
        JsonObject card = new JsonObject();
        card.addProperty("CardToken", UUID.randomUUID().toString().replace("-", ""));
        card.addProperty("CardNo", cardNo.substring(0, 4) + "-****-****-" + cardNo.substring(12));
        card.addProperty("CardType", cardNo.startsWith("4") ? "VISA" : cardNo.startsWith("5") ? "MasterCard" : "JCB");
        cardsOf(memberId).add(card);
        return System.getProperty("mosorder.server", "") + "/cardauth/" + orderNo + "/success";
    }

    /** Records a payment (amount > 0) or refund (amount < 0) on a bound card; false when there's no such card. */
    public boolean charge(String cardToken, String retailerName, int amount) {
        for (JsonArray memberCards : cards.values()) {
            for (JsonElement card : memberCards) {
                if (!card.getAsJsonObject().get("CardToken").getAsString().equals(cardToken)) continue;
                LocalDateTime now = LocalDateTime.now();
                JsonObject tx = new JsonObject();
                tx.addProperty("RetailerName", retailerName);
                tx.addProperty("MerchantTradeDate", now.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")));
                tx.addProperty("MerchantTradeTime", now.format(DateTimeFormatter.ofPattern("HH:mm:ss")));
                tx.addProperty("TxStatus", amount < 0 ? "退貨" : "授權");
                tx.addProperty("TradeAmount", String.valueOf(Math.abs(amount)));
                orders.computeIfAbsent(cardToken, token -> new JsonArray()).add(tx);
                return true;
            }
        }
        return false;
    }

    private JsonArray cardsOf(String memberId) {
        return cards.computeIfAbsent(memberId, id -> new JsonArray());
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("RC", 1);
        answer.addProperty("Message", "");
        answer.add("Data", data);
        return answer;
    }

    private static JsonObject fail(String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("RC", 0);
        answer.addProperty("Message", message);
        if (data != null) answer.add("Data", data);
        return answer;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
