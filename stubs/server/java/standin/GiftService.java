/*
 * Part of the stand-in server (see StandInServer): the gift service, gift cards and gift vouchers.
 * Promotions, pay types and voucher serial codes come from gift.json; cards, vouchers, orders, transfer codes and
 * records live in memory. Every answer is {"Empty": nothing found, "Data": ...}. A refused call is answered with an
 * error code the screens read (StandInServer.Refusal): 401 not logged in, 404 no such thing, 400 not allowed, 662 a
 * transfer of the card is pending, 441/442/443 no return (value used / return period over / not the buyer), 192
 * code already redeemed.
 * Fields starting with "_" stay on the server.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

public class GiftService implements StandInServer.Service {

    private static final DateTimeFormatter BACKEND = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final int PAGE = 10;
    private static final int RETURN_DAYS = 7;
    private static final int EXPIRE_SOON_DAYS = 30;

    private final World world;
    private final JsonObject data = Data.load("gift.json").getAsJsonObject();
    private final List<JsonObject> cards = new ArrayList<>();
    /** Every member's vouchers (VoucherMaster fields plus "_" fields); a test may change them, e.g. UseEndDate. */
    public final List<JsonObject> vouchers = new ArrayList<>();
    private final List<JsonObject> records = new ArrayList<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final Map<String, JsonObject> codes = new HashMap<>();
    private final Set<String> redeemed = new HashSet<>();
    private final Map<String, Integer> bought = new HashMap<>();
    private final Random random = new Random(42);
    private int sequence;

    GiftService(World world) {
        this.world = world;
    }

    @Override
    public JsonElement call(String name, JsonObject body) {
        JsonObject p = body.has("Params") && body.get("Params").isJsonObject() ? body.getAsJsonObject("Params") : new JsonObject();
        String member = world.soap.memberIdByToken(str(body, "Token"));
        expireCodes();
        switch (name) {
            case "getGiftCardPromoDetail":
                return answer(promotions("cardPromotions", null, member));
            case "getGiftVoucherPromotion":
                return answer(voucherPromotions());
            case "getGiftVoucherPromoDetail":
                return answer(promotions("voucherPromotions", str(p, "PromotionID"), null));
            case "getOnlinePayType":
                return answer(payTypes(str(p, "PromotionTypeID")));
            case "getGiftLimit":
                return getGiftLimit(login(member), p);
            case "getOrderNo":
                return getOrderNo(login(member));
            case "getOrderPay":
                return getOrderPay(login(member), p);
            case "getOrderInfo":
                return answer(orderInfo(login(member), str(p, "OrderNo")));
            case "getGiftCardMaster":
                return getGiftCardMaster(login(member), str(p, "CAN"));
            case "getGiftCardQRCode":
                return getGiftCardQRCode(login(member), p);
            case "getSendCode":
                return getSendCode(login(member), p);
            case "getScanCode":
                return getScanCode(login(member), str(p, "TxCode"));
            case "getGiftGainData":
                return page(records("cardGain", login(member), r -> true), p, "OffSet", "GiftCardList", "NextOffSet");
            case "getGiftCardTxData":
                return page(records("cardTx", login(member), r -> true), p, "OffSet", "GiftCardList", "NextOffSet");
            case "getGiftSendData":
                return page(records("cardSend", login(member), r -> true), p, "OffSet", "GiftCardList", "NextOffSet");
            case "getOrderInfoByGiftCardNumber":
                return getOrderInfoByGiftCardNumber(login(member), str(p, "USN"));
            case "giftCardReturn":
                return giftCardReturn(login(member), str(p, "OrderNo"));
            case "getVoucherMasterValid":
                return voucherPage(login(member), p, v -> !useEnd(v).isBefore(now()), Comparator.comparing(v -> str(v, "UseEndDate")));
            case "getVoucherMasterExpireSoon":
                return voucherPage(login(member), p, v -> "00".equals(voucherStatus(v)) && useEnd(v).isBefore(now().plusDays(EXPIRE_SOON_DAYS)),
                        Comparator.comparing(v -> str(v, "UseEndDate")));
            case "getVoucherMasterExpired":
                return voucherPage(login(member), p, v -> useEnd(v).isBefore(now()),
                        Comparator.comparing((JsonObject v) -> str(v, "UseEndDate")).reversed());
            case "getVoucherTxData":
                String uid = str(p, "VoucherUID");
                return page(records("voucherTx", login(member), r -> uid == null || uid.equals(str(r, "_uid"))), p, "Offset", "VoucherTxData", "NextOffset");
            case "getGiftVoucherGain":
                return page(records("voucherGain", login(member), r -> true), p, "Offset", "GiftVoucherList", "NextOffset");
            case "getGiftVoucherSend":
                return page(records("voucherSend", login(member), r -> true), p, "Offset", "GiftVoucherList", "NextOffset");
            case "getGiftVoucherQRSend":
                return page(pendingVoucherCodes(login(member)), p, "Offset", "GiftVoucherQRSendingList", "NextOffset");
            case "sendGiftVoucher":
                return sendGiftVoucher(login(member), p);
            case "gainGiftVoucher":
                return gainGiftVoucher(login(member), str(p, "TxCode"));
            case "getOrderInfoByGiftVoucherNumber":
                return getOrderInfoByGiftVoucherNumber(login(member), str(p, "USN"));
            case "voucherRebateQuery":
                return voucherRebateQuery(login(member), str(p, "VoucherUID"));
            case "voucherRebate":
                return voucherRebate(login(member), str(p, "VoucherUID"));
            case "voucherReturn":
                return voucherReturn(login(member), str(p, "OrderNo"));
            default:
                return null;
        }
    }

    // ---- for other services

    /** Moves the whole value of the member's gift card onto their member card (soap's wsCardChange); false if not possible. */
    public boolean moveToCard(String memberId, String can, String cardNo) {
        JsonObject card = find(cards, c -> can != null && can.equals(str(c, "CAN")) && memberId != null && memberId.equals(str(c, "_member")));
        if (card == null || !"00".equals(str(card, "Status")) || num(card, "EV") <= 0) return false;
        int value = num(card, "EV");
        if (!world.soap.addToCard(cardNo, value, 0)) return false;
        setValue(card, 0, 0);
        cardTx(memberId, card, value, "轉入會員卡 " + cardNo);
        return true;
    }

    /** Pays amount with the member's gift card (mos orders paid by gift card, Pay(CAN, Session)); false if not possible. */
    public boolean chargeCard(String memberId, String can, String session, int amount) {
        JsonObject card = find(cards, c -> can != null && can.equals(str(c, "CAN")) && memberId != null && memberId.equals(str(c, "_member")));
        if (card == null || !"00".equals(str(card, "Status")) || !str(card, "Session").equals(session)
                || amount <= 0 || num(card, "EV") < amount) return false;
        int cash = Math.max(0, num(card, "Cash") - amount);
        setValue(card, cash, num(card, "CoAmt") - (amount - (num(card, "Cash") - cash)));
        cardTx(memberId, card, amount, "消費");
        return true;
    }

    /** The value left on the member's gift card, or 0 (mos orders paid by gift card). */
    public int valueOf(String memberId, String can) {
        JsonObject card = find(cards, c -> can != null && can.equals(str(c, "CAN")) && memberId != null && memberId.equals(str(c, "_member")));
        return card == null ? 0 : num(card, "EV");
    }

    /** The member's voucher with this VoucherNo (live; ProductID in "_productId"), or null (mos voucher orders). */
    public JsonObject voucherOf(String memberId, String voucherNo) {
        return find(vouchers, v -> memberId != null && memberId.equals(str(v, "_member")) && str(v, "VoucherNo").equals(voucherNo));
    }

    /** Whether the member's voucher has quantity uses usable now (mos voucher orders). */
    public boolean canUseVoucher(String memberId, String voucherNo, int quantity) {
        JsonObject voucher = voucherOf(memberId, voucherNo);
        return voucher != null && "00".equals(voucherStatus(voucher)) && quantity > 0 && num(voucher, "RemainQuantity") >= quantity;
    }

    /** Uses quantity uses of the member's voucher in an order of a store; false if it has not that many usable. */
    public boolean useVoucher(String memberId, String voucherNo, int quantity, String orderNo, String storeName) {
        if (!canUseVoucher(memberId, voucherNo, quantity)) return false;
        JsonObject voucher = voucherOf(memberId, voucherNo);
        voucher.addProperty("RemainQuantity", num(voucher, "RemainQuantity") - quantity);
        JsonObject tx = record("voucherTx", memberId, "OrderDate", now().format(SHOWN), "OrderNo", orderNo, "VoucherNo", voucherNo,
                "RName", storeName, "SalesNo", salesNo(), "TxStatusID", "T", "_uid", str(voucher, "VoucherUID"));
        tx.addProperty("UsageQuantity", quantity);
        JsonObject master = object("OrderNo", orderNo, "CarrierType", "", "CarrierId1", "", "BuyerIdentifier", "", "NPOBAN", "");
        master.addProperty("TotalAmt", 0);
        JsonObject order = object("_member", memberId, "OrderNo", orderNo);
        order.add("TxMaster", master);
        orders.put(orderNo, order);
        return true;
    }

    /** Gives back the voucher uses of a cancelled mos order (its use records become "C"). */
    public void cancelVoucherUses(String memberId, String orderNo) {
        records.stream().filter(r -> "voucherTx".equals(str(r, "_kind")) && str(r, "_member").equals(memberId)
                && str(r, "OrderNo").equals(orderNo) && "T".equals(str(r, "TxStatusID"))).forEach(r -> {
            JsonObject voucher = voucherOf(memberId, str(r, "VoucherNo"));
            if (voucher != null) voucher.addProperty("RemainQuantity", num(voucher, "RemainQuantity") + num(r, "UsageQuantity"));
            r.addProperty("TxStatusID", "C");
        });
    }

    // ---- promotions and orders

    /** A catalogue's promotions as the screens read them (the one asked for, when promotionId is given), for now. */
    private JsonArray promotions(String catalogue, String promotionId, String member) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(catalogue)) {
            JsonObject promotion = element.getAsJsonObject();
            if (promotionId != null && !promotionId.equals(str(promotion, "PromotionID"))) continue;
            JsonObject shown = promotion.deepCopy();
            shown.addProperty("StatusID", promotionStatus(promotion, member));
            for (JsonElement programElement : shown.getAsJsonArray("ProdPromoPgmList")) {
                JsonObject program = programElement.getAsJsonObject();
                program.addProperty("StatusID", num(promotion, "AvailableQty") > 0 ? "00" : "01");
                for (JsonObject line : lines(program)) {
                    for (String key : new String[]{"PromotionID", "PromotionTypeID", "SaleStartDate", "SaleEndDate"}) {
                        line.add(key, promotion.get(key));
                    }
                    line.addProperty("ProgramID", str(program, "ProgramID"));
                    line.addProperty("UseStartDate", now().format(BACKEND));
                    line.addProperty("UseEndDate", useEndFrom(now(), num(line, "UseDays")));
                }
            }
            list.add(shown);
        }
        return list;
    }

    /** "02" not started, "03" ended, "01" sold out, "09" the member's limit reached, "00" on sale. */
    private String promotionStatus(JsonObject promotion, String member) {
        if (now().isBefore(date(promotion, "SaleStartDate"))) return "02";
        if (now().isAfter(date(promotion, "SaleEndDate"))) return "03";
        if (num(promotion, "AvailableQty") <= 0) return "01";
        if (member != null && boughtOf(member, promotion) >= num(promotion, "LimitedBuyQty")) return "09";
        return "00";
    }

    private JsonArray voucherPromotions() {
        JsonArray list = new JsonArray();
        for (JsonElement promotion : promotions("voucherPromotions", null, null)) {
            if (!"03".equals(str(promotion.getAsJsonObject(), "StatusID"))) list.add(promotion);
        }
        return list;
    }

    private JsonArray payTypes(String promotionTypeId) {
        JsonObject payTypes = data.getAsJsonObject("payTypes");
        return promotionTypeId != null && payTypes.has(promotionTypeId) ? payTypes.getAsJsonArray(promotionTypeId).deepCopy() : new JsonArray();
    }

    private JsonObject getGiftLimit(String member, JsonObject p) {
        JsonObject promotion = promotion("cardPromotions", str(p, "PromotionID"));
        if (promotion == null) throw refuse(404, "查無此活動");
        JsonObject limit = new JsonObject();
        limit.addProperty("AvailableBuyQty", Math.max(0, Math.min(num(promotion, "AvailableQty"), num(promotion, "LimitedBuyQty") - boughtOf(member, promotion))));
        return answer(limit);
    }

    private JsonObject getOrderNo(String member) {
        String orderNo = "G" + now().format(STAMP).substring(0, 8) + String.format("%05d", ++sequence);
        String date = now().format(BACKEND);
        orders.put(orderNo, object("_member", member, "OrderNo", orderNo, "_date", date));
        return answer(object("OrderNo", orderNo, "OrderDate", date, "CreateDate", date, "UpdateDate", date));
    }

    /**
     * Takes a gift-card order (lines of a card promotion: Quantity cards of UnitPrice, the preset's price unless it
     * is the manual one) or a gift-voucher order (the product and gift lines of one program). Paid only when the
     * payment stand-in says so (world.paid); then the cards and vouchers are issued.
     */
    private JsonObject getOrderPay(String member, JsonObject p) {
        JsonObject order = orders.get(str(p, "OrderNo"));
        if (order == null || !member.equals(str(order, "_member"))) throw refuse(404, "查無此訂單");
        if (order.has("_paid")) throw refuse(400, "此訂單已付款");
        List<JsonObject> lines = new ArrayList<>();
        if (p.has("TxDetailList")) p.getAsJsonArray("TxDetailList").forEach(line -> lines.add(line.getAsJsonObject()));
        if (lines.isEmpty()) throw refuse(400, "訂單沒有購買項目");
        String promotionId = str(lines.get(0), "PromotionID");
        JsonObject card = promotion("cardPromotions", promotionId);
        JsonObject promotion = card != null ? card : promotion("voucherPromotions", promotionId);
        if (promotion == null) throw refuse(404, "查無此活動");
        if (!"00".equals(promotionStatus(promotion, member))) throw refuse(400, "此活動目前無法購買");
        JsonObject program = find(programs(promotion), g -> str(g, "ProgramID").equals(str(lines.get(0), "ProgramID")));
        if (program == null) throw refuse(404, "查無此方案");
        int quantity = 1;
        int total = num(program, "MemberAmt");
        if (card != null) {
            quantity = lines.stream().filter(line -> str(line, "ProductID") == null || str(line, "ProductID").isEmpty()).mapToInt(line -> num(line, "Quantity")).sum();
            int unit = "GC00000".equals(str(promotion, "PromotionTypeID")) ? num(lines.get(0), "UnitPrice") : num(program, "Price");
            if (unit < 100 || unit > 10000) throw refuse(400, "禮物卡金額須為 100 至 10,000 元");
            order.addProperty("_unit", unit);
            total = unit * quantity;
        }
        if (quantity < 1 || quantity > Math.min(num(promotion, "AvailableQty"), num(promotion, "LimitedBuyQty") - boughtOf(member, promotion))) {
            throw refuse(400, "超過可購買數量");
        }
        JsonObject master = p.has("TxMaster") && p.get("TxMaster").isJsonObject() ? p.getAsJsonObject("TxMaster").deepCopy() : new JsonObject();
        for (String key : new String[]{"CarrierType", "CarrierId1", "BuyerIdentifier", "NPOBAN"}) {
            if (str(master, key) == null) master.addProperty(key, "");
        }
        master.addProperty("OrderNo", str(order, "OrderNo"));
        master.addProperty("OrderDate", str(order, "_date"));
        master.addProperty("TotalAmt", total);
        master.addProperty("TxStatusID", world.paid ? "T" : "U");
        order.add("TxMaster", master);
        order.addProperty("_quantity", quantity);
        order.addProperty("_promotion", promotionId);
        order.addProperty("_program", str(program, "ProgramID"));
        JsonObject payType = find(list(payTypes(card != null ? "GiftCard" : "GiftVoucher")), t -> str(t, "PayTypeID").equals(str(p, "PayTypeID")));
        order.addProperty("_payTypeName", payType == null ? "" : str(payType, "PayTypeName"));
        JsonArray payments = p.has("TxPaymentList") ? p.getAsJsonArray("TxPaymentList") : new JsonArray();
        String cardToken = payments.size() == 0 ? null : str(payments.get(0).getAsJsonObject(), "Token");
        if ("8000".equals(str(p, "PayTypeID")) && (cardToken == null || cardToken.isEmpty())) throw refuse(400, "請選擇電子錢包信用卡");
        if (cardToken != null && !cardToken.isEmpty()) {
            // paid by a card of the member's e-wallet: the charge shows in the card's transactions
            if (world.paid && !world.wallet.charge(cardToken, str(promotion, "PromotionName"), total)) throw refuse(404, "查無此信用卡");
            order.addProperty("_cardToken", cardToken);
        }
        if (world.paid) complete(member, order, promotion, program, card != null);
        String server = System.getProperty("mosorder.server", "http://127.0.0.1");
        return answer(object("HttpUrl", server + "/pay/" + str(order, "OrderNo") + "?rc=" + (world.paid ? 1 : 0)));
    }

    private void complete(String member, JsonObject order, JsonObject promotion, JsonObject program, boolean giftCards) {
        order.addProperty("_paid", true);
        order.addProperty("_invoice", String.format("QX%08d", ++sequence));
        int quantity = num(order, "_quantity");
        bought.merge(member + "/" + str(promotion, "PromotionID"), quantity, Integer::sum);
        promotion.addProperty("AvailableQty", num(promotion, "AvailableQty") - quantity);
        for (int i = 0; i < quantity; i++) {
            if (giftCards) {
                JsonObject card = object("CAN", String.format("6601%012d", ++sequence), "Session", session(), "Status", "00",
                        "_member", member, "_buyer", member, "_orderNo", str(order, "OrderNo"), "_date", now().format(BACKEND),
                        "_programName", str(program, "ProgramName"));
                setValue(card, num(order, "_unit"), 0);
                card.addProperty("_value", num(order, "_unit"));
                cards.add(card);
                record("cardGain", member, "OrderDate", now().format(SHOWN), "CAN", str(card, "CAN"), "OrderNo", str(order, "OrderNo"),
                        "ProgramName", str(program, "ProgramName"), "PayTypeName", str(order, "_payTypeName"), "TxTypeName", "購買",
                        "TxStatusID", "T").addProperty("TotalAmt", num(card, "EV"));
            } else {
                program.getAsJsonArray("ProdPromoPgmProdList").forEach(product -> issueBought(member, product.getAsJsonObject(), "GVProd", order, promotion, program));
            }
            program.getAsJsonArray("ProdPromoPgmGiftList").forEach(gift -> issueBought(member, gift.getAsJsonObject(), "GVGift", order, promotion, program));
        }
    }

    private void issueBought(String member, JsonObject product, String type, JsonObject order, JsonObject promotion, JsonObject program) {
        JsonObject voucher = issue(member, product, type, "100");
        voucher.addProperty("_orderNo", str(order, "OrderNo"));
        gainRecord(member, voucher, "01", "購買", order, str(promotion, "PromotionName"), str(program, "ProgramName"));
    }

    private JsonObject orderInfo(String member, String orderNo) {
        JsonObject order = orders.get(orderNo);
        if (order == null || !member.equals(str(order, "_member")) || !order.has("TxMaster")) throw refuse(404, "查無此訂單");
        JsonObject info = new JsonObject();
        info.add("TxMaster", order.get("TxMaster").deepCopy());
        return info;
    }

    // ---- gift cards

    private JsonObject getGiftCardMaster(String member, String can) {
        JsonArray list = new JsonArray();
        cards.stream().filter(c -> member.equals(str(c, "_member")) && (can == null || can.equals(str(c, "CAN")))).forEach(c -> list.add(shown(c)));
        return answer(list);
    }

    /** The member's card of the request's CAN, with the request's Session. */
    private JsonObject card(String member, JsonObject p) {
        JsonObject card = find(cards, c -> member.equals(str(c, "_member")) && str(c, "CAN").equals(str(p, "CAN")));
        if (card == null) throw refuse(404, "查無此禮物卡");
        if (!str(card, "Session").equals(str(p, "Session"))) throw refuse(400, "禮物卡資料已更新，請重新整理");
        if ("06".equals(str(card, "Status"))) throw refuse(662, "此禮物卡轉送中，請稍候再試");
        return card;
    }

    /** A code the cashier scans: TransType "02" pays with the card, "14" cancels a payment; valid 3 minutes. */
    private JsonObject getGiftCardQRCode(String member, JsonObject p) {
        JsonObject card = card(member, p);
        String transType = str(p, "TransType");
        if (!"02".equals(transType) && !"14".equals(transType)) throw refuse(400, "不支援的交易類別");
        if ("02".equals(transType) && num(card, "EV") <= 0) throw refuse(400, "禮物卡餘額不足");
        String rnd = String.format("%04d", random.nextInt(10000));
        return answer(object("QRCode", transType + str(card, "CAN") + now().format(STAMP) + rnd, "RND", rnd, "ExpireMin", "3"));
    }

    /** Gives the card away: by a QR code shown face to face (5 minutes), or by a code shared with a blessing (3 days). */
    private JsonObject getSendCode(String member, JsonObject p) {
        JsonObject card = card(member, p);
        if (num(card, "EV") <= 0) throw refuse(400, "禮物卡餘額為 0，無法轉送");
        boolean shared = str(p, "Body") != null && !str(p, "Body").isEmpty();
        int minutes = shared ? 3 * 24 * 60 : 5;
        String txCode = newCode();
        String from = str(p, "From") != null ? str(p, "From") : memberName(member);
        JsonObject code = object("_type", "card", "_from", member, "CAN", str(card, "CAN"), "From", from, "Body", shared ? str(p, "Body") : "",
                "_expire", now().plusMinutes(minutes).format(BACKEND));
        code.addProperty("Qrcode", shared);
        codes.put(txCode, code);
        card.addProperty("Status", "06");
        JsonObject sent = object("TxCode", txCode, "QRCode", txCode);
        sent.addProperty("ExpireMin", minutes);
        return answer(sent);
    }

    /** Receives a gift card by its transfer code: the card becomes the member's. */
    private JsonObject getScanCode(String member, String txCode) {
        JsonObject code = txCode == null ? null : codes.get(txCode);
        if (code == null || !"card".equals(str(code, "_type"))) throw refuse(404, "查無此轉贈序號或已過期");
        if (member.equals(str(code, "_from"))) throw refuse(400, "無法領取自己轉贈的禮物卡");
        codes.remove(txCode);
        redeemed.add(txCode);
        JsonObject card = find(cards, c -> str(c, "CAN").equals(str(code, "CAN")));
        String giver = str(card, "_member");
        card.addProperty("_member", member);
        card.addProperty("Session", session());
        card.addProperty("Status", "00");
        boolean shared = code.get("Qrcode").getAsBoolean();
        JsonObject sent = record("cardSend", giver, "OrderDate", now().format(SHOWN), "CAN", str(card, "CAN"),
                "SendModeName", shared ? "序號分享" : "QR Code 轉送", "Body", str(code, "Body"));
        sent.addProperty("TotalAmt", num(card, "EV"));
        sent.addProperty("Qrcode", shared);
        record("cardGain", member, "OrderDate", now().format(SHOWN), "CAN", str(card, "CAN"), "OrderNo", "",
                "ProgramName", str(card, "_programName"), "PayTypeName", "", "TxTypeName", "受贈", "TxStatusID", "T")
                .addProperty("TotalAmt", num(card, "EV"));
        JsonObject received = object("From", str(code, "From"), "Body", str(code, "Body"));
        received.addProperty("TotalAmt", num(card, "EV"));
        return answer(received);
    }

    /** The purchase of the card, for its return: 443 not the buyer, 441 value used, 442 return period over. */
    private JsonObject getOrderInfoByGiftCardNumber(String member, String can) {
        JsonObject card = find(cards, c -> member.equals(str(c, "_member")) && str(c, "CAN").equals(can));
        if (card == null) throw refuse(404, "查無此禮物卡");
        checkReturn(member, card);
        return answer(orderInfo(member, str(card, "_orderNo")));
    }

    private void checkReturn(String member, JsonObject card) {
        if (!member.equals(str(card, "_buyer")) || !member.equals(str(card, "_member"))) throw refuse(443, "已轉贈的禮物卡無法退貨");
        if ("06".equals(str(card, "Status"))) throw refuse(662, "此禮物卡轉送中，請稍候再試");
        if (num(card, "EV") < num(card, "_value")) throw refuse(441, "已使用的禮物卡無法退貨");
        if (now().isAfter(date(card, "_date").plusDays(RETURN_DAYS))) throw refuse(442, "已超過退貨期限");
    }

    /**
     * Returns a paid gift-card order of the member: every card of it must still be theirs and unused. The cards
     * are withdrawn, the order and its purchase records become "C" (returned), the quantity goes back on sale.
     */
    private JsonObject giftCardReturn(String member, String orderNo) {
        JsonObject order = orderNo == null ? null : orders.get(orderNo);
        if (order == null || !member.equals(str(order, "_member")) || !order.has("_paid") || !order.has("_unit")) throw refuse(404, "查無此訂單");
        if (order.has("_returned")) throw refuse(400, "此訂單已退貨");
        List<JsonObject> orderCards = new ArrayList<>();
        cards.stream().filter(c -> orderNo.equals(str(c, "_orderNo"))).forEach(orderCards::add);
        orderCards.forEach(c -> checkReturn(member, c));
        cards.removeAll(orderCards);
        order.addProperty("_returned", true);
        order.getAsJsonObject("TxMaster").addProperty("TxStatusID", "C");
        records.stream().filter(r -> "cardGain".equals(str(r, "_kind")) && orderNo.equals(str(r, "OrderNo"))).forEach(r -> {
            r.addProperty("TxStatusID", "C");
            r.addProperty("TxTypeName", "退貨");
        });
        JsonObject promotion = promotion("cardPromotions", str(order, "_promotion"));
        bought.merge(member + "/" + str(order, "_promotion"), -num(order, "_quantity"), Integer::sum);
        promotion.addProperty("AvailableQty", num(promotion, "AvailableQty") + num(order, "_quantity"));
        return answer(orderInfo(member, orderNo));
    }

    private void setValue(JsonObject card, int cash, int coAmt) {
        card.addProperty("Cash", cash);
        card.addProperty("CoAmt", coAmt);
        card.addProperty("EV", cash + coAmt);
    }

    private void cardTx(String member, JsonObject card, int amount, String type) {
        record("cardTx", member, "OrderDate", now().format(SHOWN), "CAN", str(card, "CAN"), "OrderNo", "", "TxTypeName", type,
                "TxStatusID", "T").addProperty("TotalAmt", amount);
    }

    // ---- gift vouchers

    private JsonObject issue(String member, JsonObject product, String type, String uidSuffix) {
        String voucherNo = String.format("GV%010d", ++sequence);
        JsonObject voucher = object("VoucherNo", voucherNo, "VoucherUID", voucherNo + uidSuffix, "VoucherTypeID", type,
                "ProductName", str(product, "ProductName"), "Description", str(product, "Description"),
                "UseEndDate", useEndFrom(now(), num(product, "UseDays")), "_useStart", now().format(BACKEND),
                "_member", member, "_productId", str(product, "ProductID"), "_date", now().format(BACKEND));
        voucher.addProperty("Quantity", num(product, "Quantity"));
        voucher.addProperty("RemainQuantity", num(product, "Quantity"));
        voucher.addProperty("_unitAmt", num(product, "Quantity") == 0 ? 0 : num(product, "MemberAmt") / num(product, "Quantity"));
        vouchers.add(voucher);
        return voucher;
    }

    private void gainRecord(String member, JsonObject voucher, String txTypeId, String txTypeName, JsonObject order, String promotionName, String programName) {
        record("voucherGain", member, "OrderDate", now().format(SHOWN), "VoucherNo", str(voucher, "VoucherNo"), "TxStatusID", "T",
                "TxTypeID", txTypeId, "TxTypeName", txTypeName, "InvoiceNumber", order == null ? "" : str(order, "_invoice"),
                "OrderNo", order == null ? "" : str(order, "OrderNo"), "PromotionName", promotionName, "ProgramName", programName,
                "PayTypeName", order == null ? "" : str(order, "_payTypeName"), "SalesNo", salesNo(), "ProductName", str(voucher, "ProductName"))
                .addProperty("Quantity", num(voucher, "Quantity"));
    }

    /** "03" expired, "02" not started, "01" used up, "00" usable. */
    private String voucherStatus(JsonObject voucher) {
        if (useEnd(voucher).isBefore(now())) return "03";
        if (date(voucher, "_useStart").isAfter(now())) return "02";
        return num(voucher, "RemainQuantity") <= 0 ? "01" : "00";
    }

    private JsonObject voucherPage(String member, JsonObject p, Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        List<JsonObject> list = new ArrayList<>();
        vouchers.stream().filter(v -> member.equals(str(v, "_member")) && filter.test(v)).sorted(order).forEach(v -> {
            JsonObject shown = shown(v);
            shown.addProperty("StatusID", voucherStatus(v));
            list.add(shown);
        });
        return page(list, p, "Offset", "VoucherMasterList", "NextOffset");
    }

    private JsonObject ownVoucher(String member, String voucherUid) {
        JsonObject voucher = find(vouchers, v -> member.equals(str(v, "_member")) && str(v, "VoucherUID").equals(voucherUid));
        if (voucher == null) throw refuse(404, "查無此禮券");
        return voucher;
    }

    /** Reserves Quantity uses of the member's bought voucher under a code that can be received for 3 days. */
    private JsonObject sendGiftVoucher(String member, JsonObject p) {
        JsonObject voucher = ownVoucher(member, str(p, "VoucherUID"));
        if (!str(voucher, "VoucherUID").endsWith("100")) throw refuse(400, "僅原購買人可轉贈此禮券");
        int quantity = num(p, "Quantity");
        if (!"00".equals(voucherStatus(voucher)) || quantity < 1 || quantity > num(voucher, "RemainQuantity")) throw refuse(400, "禮券可轉贈數量不足");
        voucher.addProperty("RemainQuantity", num(voucher, "RemainQuantity") - quantity);
        String txCode = newCode();
        String expire = now().plusDays(3).format(BACKEND);
        JsonObject code = object("_type", "voucher", "_from", member, "_uid", str(voucher, "VoucherUID"), "TxCode", txCode,
                "TxDateTime", now().format(BACKEND), "ExpireDate", expire, "VoucherNo", str(voucher, "VoucherNo"),
                "ProductName", str(voucher, "ProductName"), "_expire", expire);
        code.addProperty("Quantity", quantity);
        codes.put(txCode, code);
        return answer(object("TxCode", txCode, "ExpireDate", expire));
    }

    private List<JsonObject> pendingVoucherCodes(String member) {
        List<JsonObject> list = new ArrayList<>();
        codes.values().stream().filter(c -> "voucher".equals(str(c, "_type")) && member.equals(str(c, "_from")))
                .sorted(Comparator.comparing((JsonObject c) -> str(c, "TxDateTime")).reversed()).forEach(c -> list.add(shown(c)));
        return list;
    }

    /** Receives vouchers by a transfer code, or a voucher by a serial code of the data; 192 when already redeemed. */
    private JsonObject gainGiftVoucher(String member, String txCode) {
        JsonObject code = txCode == null ? null : codes.get(txCode);
        JsonObject serial = find(list(data.getAsJsonArray("serials")), s -> str(s, "Code").equals(txCode));
        if (txCode != null && redeemed.contains(txCode)) throw refuse(192, "此序號已兌換");
        if (code != null && "voucher".equals(str(code, "_type"))) {
            if (member.equals(str(code, "_from"))) throw refuse(400, "無法領取自己轉贈的禮券");
            codes.remove(txCode);
            redeemed.add(txCode);
            JsonObject source = find(vouchers, v -> str(v, "VoucherUID").equals(str(code, "_uid")));
            long copies = vouchers.stream().filter(v -> str(v, "VoucherNo").equals(str(source, "VoucherNo"))).count();
            JsonObject voucher = shown(source);
            for (String key : new String[]{"_useStart", "_productId", "_unitAmt"}) voucher.add(key, source.get(key));
            voucher.addProperty("VoucherUID", str(source, "VoucherNo") + String.format("2%02d", copies));
            voucher.addProperty("Quantity", num(code, "Quantity"));
            voucher.addProperty("RemainQuantity", num(code, "Quantity"));
            voucher.addProperty("_member", member);
            voucher.addProperty("_date", now().format(BACKEND));
            vouchers.add(voucher);
            transferRecord(str(code, "_from"), code, "32", "轉贈", "T");
            transferRecord(member, code, "31", "受贈", "T");
            gainRecord(member, voucher, "31", "受贈", null, "", "");
            return answer(new JsonObject());
        }
        if (serial == null) throw refuse(404, "查無此序號或已過期");
        redeemed.add(txCode);
        gainRecord(member, issue(member, serial, "GVTicket", "300"), "11", "序號兌換", null, "", "");
        return answer(new JsonObject());
    }

    private void transferRecord(String member, JsonObject code, String txTypeId, String txTypeName, String status) {
        record("voucherSend", member, "OrderDate", now().format(SHOWN), "VoucherNo", str(code, "VoucherNo"), "SalesNo", salesNo(),
                "TxTypeID", txTypeId, "TxTypeName", txTypeName, "ProductName", str(code, "ProductName"), "TxStatusID", status)
                .addProperty("Quantity", num(code, "Quantity"));
    }

    /** The purchase of the voucher, for its return: 443 not the buyer, 441 partly used, 442 return period over. */
    private JsonObject getOrderInfoByGiftVoucherNumber(String member, String voucherNo) {
        JsonObject voucher = find(vouchers, v -> member.equals(str(v, "_member")) && str(v, "VoucherNo").equals(voucherNo));
        if (voucher == null) throw refuse(404, "查無此禮券");
        checkReturnable(voucher);
        return answer(orderInfo(member, str(voucher, "_orderNo")));
    }

    /** Refuses the whole return of a voucher: 443 not the buyer, 441 partly used, 442 return period over. */
    private void checkReturnable(JsonObject voucher) {
        if (!str(voucher, "VoucherUID").endsWith("100")) throw refuse(443, "非原購買人無法退貨");
        if (num(voucher, "RemainQuantity") < num(voucher, "Quantity")) throw refuse(441, "已使用的禮券無法全部退貨");
        if ("03".equals(voucherStatus(voucher)) || now().isAfter(date(voucher, "_date").plusDays(RETURN_DAYS))) throw refuse(442, "已超過退貨期限");
    }

    /** Returns a whole purchase: the order's vouchers go, its purchase records turn "R", its price is paid back. */
    private JsonObject voucherReturn(String member, String orderNo) {
        JsonObject order = orders.get(orderNo);
        List<JsonObject> issued = new ArrayList<>();
        vouchers.stream().filter(v -> member.equals(str(v, "_member")) && str(v, "_orderNo") != null && str(v, "_orderNo").equals(orderNo)).forEach(issued::add);
        if (order == null || !order.has("_paid") || issued.isEmpty()) throw refuse(404, "查無此訂單");
        issued.forEach(this::checkReturnable);
        vouchers.removeAll(issued);
        records.stream().filter(r -> "voucherGain".equals(str(r, "_kind")) && orderNo.equals(str(r, "OrderNo"))).forEach(r -> r.addProperty("TxStatusID", "R"));
        order.getAsJsonObject("TxMaster").addProperty("TxStatusID", "R");
        JsonObject promotion = promotion("voucherPromotions", str(order, "_promotion"));
        promotion.addProperty("AvailableQty", num(promotion, "AvailableQty") + num(order, "_quantity"));
        bought.merge(member + "/" + str(promotion, "PromotionID"), -num(order, "_quantity"), Integer::sum);
        return refund(order, order.getAsJsonObject("TxMaster").get("TotalAmt").getAsInt());
    }

    /** Returns the uses left of the member's bought voucher: they end (a use record "R") and are paid back. */
    private JsonObject voucherRebate(String member, String voucherUid) {
        int amount = voucherRebateQuery(member, voucherUid).getAsJsonObject("Data").get("TransCoAmt").getAsInt();
        JsonObject voucher = ownVoucher(member, voucherUid);
        record("voucherTx", member, "OrderDate", now().format(SHOWN), "OrderNo", str(voucher, "_orderNo"), "VoucherNo", str(voucher, "VoucherNo"),
                "RName", "部分退貨", "SalesNo", salesNo(), "TxStatusID", "R", "_uid", voucherUid).addProperty("UsageQuantity", num(voucher, "RemainQuantity"));
        voucher.addProperty("RemainQuantity", 0);
        return refund(orders.get(str(voucher, "_orderNo")), amount);
    }

    /** Pays amount back (to the e-wallet card the order was paid with) and answers it as TransCoAmt. */
    private JsonObject refund(JsonObject order, int amount) {
        if (order != null && order.has("_cardToken") && amount > 0) world.wallet.charge(str(order, "_cardToken"), "兌換券退貨", -amount);
        JsonObject rebate = new JsonObject();
        rebate.addProperty("TransCoAmt", amount);
        return answer(rebate);
    }

    /** What a partial return pays back: the member price of one use times the uses left. */
    private JsonObject voucherRebateQuery(String member, String voucherUid) {
        JsonObject voucher = ownVoucher(member, voucherUid);
        if (!voucherUid.endsWith("100") || !"00".equals(voucherStatus(voucher))) throw refuse(400, "此禮券無法退貨");
        JsonObject rebate = new JsonObject();
        rebate.addProperty("TransCoAmt", num(voucher, "_unitAmt") * num(voucher, "RemainQuantity"));
        return answer(rebate);
    }

    /** Codes not received in time: a card is the giver's again, voucher uses go back to the giver. */
    private void expireCodes() {
        codes.entrySet().removeIf(entry -> {
            JsonObject code = entry.getValue();
            if (!now().isAfter(date(code, "_expire"))) return false;
            if ("card".equals(str(code, "_type"))) {
                find(cards, c -> str(c, "CAN").equals(str(code, "CAN"))).addProperty("Status", "00");
            } else {
                JsonObject voucher = find(vouchers, v -> str(v, "VoucherUID").equals(str(code, "_uid")));
                voucher.addProperty("RemainQuantity", num(voucher, "RemainQuantity") + num(code, "Quantity"));
                transferRecord(str(code, "_from"), code, "32", "轉贈", "C");
            }
            return true;
        });
    }

    // ---- small helpers

    private static String login(String member) {
        if (member == null) throw refuse(401, "請先登入會員");
        return member;
    }

    private static StandInServer.Refusal refuse(int status, String message) {
        return new StandInServer.Refusal(status, message);
    }

    private static JsonObject answer(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Empty", data.isJsonArray() && data.getAsJsonArray().size() == 0);
        answer.add("Data", data);
        return answer;
    }

    /** Page Offset of items (PAGE a page) as Data {listName, nextName: the next page or -1}; Empty when the page is. */
    private static JsonObject page(List<JsonObject> items, JsonObject p, String offsetName, String listName, String nextName) {
        int offset = Math.max(0, num(p, offsetName));
        JsonArray list = new JsonArray();
        items.stream().skip((long) offset * PAGE).limit(PAGE).forEach(list::add);
        JsonObject page = new JsonObject();
        page.add(listName, list);
        page.addProperty(nextName, (offset + 1) * PAGE < items.size() ? offset + 1 : -1);
        JsonObject answer = answer(page);
        answer.addProperty("Empty", list.size() == 0);
        return answer;
    }

    /** A record of the member, newest first. */
    private JsonObject record(String kind, String member, String... fields) {
        JsonObject record = object(fields);
        record.addProperty("_kind", kind);
        record.addProperty("_member", member);
        records.add(0, record);
        return record;
    }

    private List<JsonObject> records(String kind, String member, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        records.stream().filter(r -> kind.equals(str(r, "_kind")) && member.equals(str(r, "_member")) && filter.test(r)).forEach(r -> list.add(shown(r)));
        return list;
    }

    /** A copy without the server's own "_" fields. */
    private static JsonObject shown(JsonObject object) {
        JsonObject shown = new JsonObject();
        object.entrySet().stream().filter(e -> !e.getKey().startsWith("_")).forEach(e -> shown.add(e.getKey(), e.getValue().deepCopy()));
        return shown;
    }

    private static JsonObject object(String... fields) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) object.addProperty(fields[i], fields[i + 1]);
        return object;
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static JsonObject find(List<JsonObject> list, Predicate<JsonObject> test) {
        return list.stream().filter(test).findFirst().orElse(null);
    }

    private JsonObject promotion(String catalogue, String promotionId) {
        return find(list(data.getAsJsonArray(catalogue)), g -> str(g, "PromotionID").equals(promotionId));
    }

    private static List<JsonObject> programs(JsonObject promotion) {
        return list(promotion.getAsJsonArray("ProdPromoPgmList"));
    }

    private static List<JsonObject> lines(JsonObject program) {
        List<JsonObject> lines = list(program.getAsJsonArray("ProdPromoPgmProdList"));
        lines.addAll(list(program.getAsJsonArray("ProdPromoPgmGiftList")));
        return lines;
    }

    private int boughtOf(String member, JsonObject promotion) {
        return bought.getOrDefault(member + "/" + str(promotion, "PromotionID"), 0);
    }

    private String memberName(String member) {
        JsonObject record = world.soap.memberById(member);
        return record == null || str(record, "Name") == null ? "" : str(record, "Name");
    }

    private String newCode() {
        String code;
        do {
            code = String.format("%012d", (long) (random.nextDouble() * 1e12));
        } while (codes.containsKey(code) || redeemed.contains(code));
        return code;
    }

    private String session() {
        return Long.toHexString(random.nextLong());
    }

    private String salesNo() {
        return String.format("%010d", ++sequence);
    }

    private static LocalDateTime now() {
        return LocalDateTime.now().withNano(0);
    }

    /** The end of the day, days days after from. */
    private static String useEndFrom(LocalDateTime from, int days) {
        return from.plusDays(days).toLocalDate().atTime(23, 59, 59).format(BACKEND);
    }

    private static LocalDateTime useEnd(JsonObject voucher) {
        return date(voucher, "UseEndDate");
    }

    private static LocalDateTime date(JsonObject object, String key) {
        return LocalDateTime.parse(str(object, key), BACKEND);
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int num(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }
}
