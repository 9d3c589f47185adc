/*
 * Part of the stand-in server (see StandInServer): the mos service. Menu, stores, cities and roads, charity
 * codes, ordering settings, coupons and push messages come from the data files; members' coupons, push
 * history, push tokens, favourites, used vouchers and orders live here and change with each call.
 * Answers follow the service's convention: RC 1 for success, another RC with the message in RM for a failure,
 * the payload in Data.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MosService implements StandInServer.Service {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");
    private static final DateTimeFormatter TIME_IN = DateTimeFormatter.ofPattern("yyyy/M/d H:mm");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private static final DateTimeFormatter DAY_IN = DateTimeFormatter.ofPattern("yyyy/M/d");

    /** The payment codes of an order (the app's R.array.payment_method_ids). */
    private static final List<String> PAYMENTS = Arrays.asList("1", "2", "3", "4", "5");

    private final World world;

    private final JsonObject menu = Data.load("menu.json").getAsJsonObject();
    private final JsonArray stores = Data.load("stores.json").getAsJsonArray();
    private final JsonArray cities = Data.load("cities.json").getAsJsonArray();
    private final JsonArray loveCodes = Data.load("lovecodes.json").getAsJsonArray();
    /** The ordering settings the app keeps by key; a test may change them. */
    public final JsonArray settings = Data.load("settings.json").getAsJsonArray();
    private final JsonArray couponCatalogue = Data.load("coupons.json").getAsJsonArray();
    private final JsonArray pushCatalogue = Data.load("pushes.json").getAsJsonArray();

    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, String> categoryParent = new HashMap<>();
    private final Map<String, String> categoryTitle = new HashMap<>();
    private final Map<String, String> choicePrice = new HashMap<>();

    /** Orders by id, and the member coupons, push messages, push tokens and favourites by member id. */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** The payment page address each order was answered with, by order id. */
    private final Map<String, String> pages = new HashMap<>();
    private final Map<String, JsonArray> coupons = new HashMap<>();
    private final Set<String> claimedCoupons = new HashSet<>();
    private final Set<String> usedProductVouchers = new HashSet<>();
    private final Map<String, JsonArray> pushes = new HashMap<>();
    private final Map<String, Set<String>> pushTokens = new HashMap<>();

    MosService(World world) {
        this.world = world;
        for (JsonElement c : menu.getAsJsonArray("categories")) {
            JsonObject category = c.getAsJsonObject();
            categoryTitle.put(str(category, "Id"), str(category, "Title"));
            for (JsonElement s : category.getAsJsonArray("SubCategoryInfoList")) {
                JsonObject sub = s.getAsJsonObject();
                categoryParent.put(str(sub, "Id"), str(category, "Id"));
                for (JsonElement l : sub.getAsJsonArray("LeafCategoryInfoList")) {
                    categoryParent.put(str(l.getAsJsonObject(), "Id"), str(sub, "Id"));
                }
            }
        }
        for (JsonElement c : menu.getAsJsonArray("sideCategories")) {
            categoryTitle.put(str(c.getAsJsonObject(), "Id"), str(c.getAsJsonObject(), "Title"));
        }
        categoryTitle.put(str(additionalCategory(), "Id"), str(additionalCategory(), "Title"));
        for (JsonElement p : menu.getAsJsonArray("products")) {
            JsonObject product = p.getAsJsonObject();
            products.put(str(product, "Barcode"), product);
            if (product.has("SubProductArrayInfo")) {
                for (JsonElement group : product.getAsJsonArray("SubProductArrayInfo")) {
                    for (JsonElement choice : group.getAsJsonObject().getAsJsonArray("SubProductInfoList")) {
                        choicePrice.put(str(choice.getAsJsonObject(), "Barcode"), str(choice.getAsJsonObject(), "Price"));
                    }
                }
            }
        }
    }

    /** The menu's product of a barcode (the live object: a test may change the menu), or null. */
    public JsonObject product(String barcode) {
        return products.get(barcode);
    }

    /** Called by the event service: gives a member a coupon won in a game, stamp card or mission, for a menu product. */
    public void giveCoupon(String memberId, String title, String barcode, int days) {
        JsonArray mine = coupons.computeIfAbsent(memberId, k -> new JsonArray());
        JsonObject coupon = new JsonObject();
        coupon.addProperty("VoucherNo", String.format("EV%s%03d", memberId, mine.size() + 1));
        coupon.addProperty("Title", title);
        coupon.addProperty("Barcode", barcode);
        coupon.addProperty("UseStartDate", DAY.format(LocalDate.now()));
        coupon.addProperty("UseEndDate", DAY.format(LocalDate.now().plusDays(days)));
        coupon.addProperty("Used", false);
        mine.add(coupon);
    }

    @Override
    public JsonElement call(String name, JsonObject body) {
        switch (name) {
            case "getSetting": return success("Data", settings.deepCopy());
            case "getCity": return getCity();
            case "getRoad": return getRoad(body);
            case "storeSearch": return storeSearch(body);
            case "searchNearStore": return searchNearStore(body);
            case "checkStore": return checkStore(body);
            case "getLoveCodeList": return success("Data", loveCodes.deepCopy());
            case "orderingCategorySearch": return orderingCategorySearch(body);
            case "orderingProductSearch": return orderingProductSearch(body);
            case "orderingShoppingCart": return orderingShoppingCart(body);
            case "orderingVoucherSearch": return orderingVoucherSearch(body);
            case "orderingCheckSetting": return orderingCheckSetting(body);
            case "orderingSend": return orderingSend(body);
            case "orderCancelVoucher": return orderCancelVoucher(body);
            case "voucherList": return voucherList(body);
            case "voucherAdd": return voucherAdd(body);
            case "favorStore": return favorStore(body);
            case "getFavorDelivery": return getFavorDelivery(body);
            case "pushHistory": return pushHistory(body);
            case "pushHistoryDelete": return pushHistoryDelete(body);
            case "addMemberToken": return addMemberToken(body);
            case "unbindMemberToken": return unbindMemberToken(body);
            case "cardOLTopup": return cardOLTopup(body);
            case "orderStatus": return orderStatus(body);
            case "orderSearch": return orderSearch(body);
            case "cupRecord": return cupRecord(body);
            default: return null;
        }
    }

    // ---- places and stores

    private JsonElement getCity() {
        JsonArray list = new JsonArray();
        for (JsonElement c : cities) {
            JsonObject city = new JsonObject();
            city.addProperty("Title", str(c.getAsJsonObject(), "Title"));
            JsonArray areas = new JsonArray();
            for (JsonElement a : c.getAsJsonObject().getAsJsonArray("AreaInfoList")) {
                JsonObject area = new JsonObject();
                area.addProperty("Title", str(a.getAsJsonObject(), "Title"));
                area.addProperty("ZipCode", str(a.getAsJsonObject(), "ZipCode"));
                areas.add(area);
            }
            city.add("AreaInfoList", areas);
            list.add(city);
        }
        return success("Data", list);
    }

    private JsonElement getRoad(JsonObject body) {
        JsonArray roads = new JsonArray();
        for (JsonElement c : cities) {
            if (!str(c.getAsJsonObject(), "Title").equals(str(body, "City"))) continue;
            for (JsonElement a : c.getAsJsonObject().getAsJsonArray("AreaInfoList")) {
                if (!str(a.getAsJsonObject(), "Title").equals(str(body, "Area"))) continue;
                for (JsonElement road : a.getAsJsonObject().getAsJsonArray("Roads")) {
                    JsonObject info = new JsonObject();
                    info.add("Title", road);
                    roads.add(info);
                }
            }
        }
        return success("Data", roads);
    }

    /** Stores already opened on the request's date, grouped by city, then area. */
    private JsonElement storeSearch(JsonObject body) {
        LocalDate today = parseTime(str(body, "NowDate")).toLocalDate();
        Map<String, Map<String, JsonArray>> grouped = new LinkedHashMap<>();
        for (JsonElement s : stores) {
            JsonObject store = s.getAsJsonObject();
            if (!isOpened(store, today)) continue;
            JsonObject info = new JsonObject();
            for (String key : new String[]{"Id", "Title", "Tel", "Addr", "Lat", "Lng", "Zipcode"}) {
                info.addProperty(key, str(store, key));
            }
            info.addProperty("IsLane", serves(store, "3"));
            grouped.computeIfAbsent(str(store, "City"), k -> new LinkedHashMap<>())
                    .computeIfAbsent(str(store, "Area"), k -> new JsonArray()).add(info);
        }
        JsonArray list = new JsonArray();
        grouped.forEach((cityTitle, areas) -> {
            JsonObject city = new JsonObject();
            city.addProperty("Title", cityTitle);
            JsonArray areaList = new JsonArray();
            areas.forEach((areaTitle, storeList) -> {
                JsonObject area = new JsonObject();
                area.addProperty("Title", areaTitle);
                area.add("StoreInfoList", storeList);
                areaList.add(area);
            });
            city.add("StoreAreaInfoList", areaList);
            list.add(city);
        });
        return success("Data", list);
    }

    /** Opened stores within 5 km of the given point, nearest first. */
    private JsonElement searchNearStore(JsonObject body) {
        LocalDate today = parseTime(str(body, "NowDate")).toLocalDate();
        double lat = body.has("Lat") ? body.get("Lat").getAsDouble() : 0;
        double lng = body.has("Lng") ? body.get("Lng").getAsDouble() : 0;
        List<JsonObject> near = new ArrayList<>();
        for (JsonElement s : stores) {
            JsonObject store = s.getAsJsonObject();
            if (isOpened(store, today) && distanceKm(store, lat, lng) <= 5) near.add(store);
        }
        near.sort((a, b) -> Double.compare(distanceKm(a, lat, lng), distanceKm(b, lat, lng)));
        JsonArray list = new JsonArray();
        for (JsonObject store : near) {
            JsonObject info = new JsonObject();
            for (String key : new String[]{"Id", "Title", "Lat", "Lng", "City", "Area", "Addr", "Tel", "Zipcode"}) {
                info.addProperty(key, str(store, key));
            }
            list.add(info);
        }
        return success("Data", list);
    }

    private JsonElement checkStore(JsonObject body) {
        JsonObject store = deliveryStore(body.has("Address") && body.get("Address").isJsonObject() ? body.getAsJsonObject("Address") : new JsonObject());
        JsonObject data = new JsonObject();
        data.addProperty("DeliverStore", store == null ? "" : str(store, "Id"));
        if (store == null) {
            JsonObject answer = failure("您的地址不在外送範圍內");
            answer.add("Data", data);
            return answer;
        }
        return success("Data", data);
    }

    // ---- menu

    private JsonElement orderingCategorySearch(JsonObject body) {
        JsonObject store = store(str(body, "DeliverStore"));
        String problem = storeProblem(store, str(body, "DeliverType"), parseTime(str(body, "DeliverTime")));
        if (problem != null) {
            JsonObject answer = failure(problem);
            answer.add("Data", new JsonArray());
            return answer;
        }
        LocalTime time = parseTime(str(body, "DeliverTime")).toLocalTime();
        JsonArray list = new JsonArray();
        for (JsonElement c : menu.getAsJsonArray("categories")) {
            JsonObject category = c.getAsJsonObject().deepCopy();
            if (category.has("From") && (time.isBefore(LocalTime.parse(str(category, "From")))
                    || time.isAfter(LocalTime.parse(str(category, "To"))))) continue;
            category.remove("From");
            category.remove("To");
            list.add(category);
        }
        return success("Data", list);
    }

    /** The products of a category and of every category below it, with their stock at the store. */
    private JsonElement orderingProductSearch(JsonObject body) {
        String categoryId = str(body, "CategoryId");
        String storeId = str(body, "DeliverStore");
        JsonArray list = new JsonArray();
        for (JsonObject product : products.values()) {
            if (isUnder(str(product, "Category"), categoryId)) list.add(productInfo(product, storeId, ""));
        }
        return success("Data", list);
    }

    /**
     * The totals of a cart, and its add-on offer: one add-on product may be bought for each item (not
     * add-on) in the cart, from the add-on category.
     */
    private JsonElement orderingShoppingCart(JsonObject body) {
        JsonObject data = new JsonObject();
        JsonArray items = items(body);
        int total = 0;
        int gold = 0;
        int allowance = 0;
        if (body.has("ShoppingInfoList") && body.get("ShoppingInfoList").isJsonArray()) {
            for (JsonElement item : body.getAsJsonArray("ShoppingInfoList")) allowance += qty(item.getAsJsonObject());
        }
        String categoryId = str(additionalCategory(), "Id");
        JsonArray offer = new JsonArray();
        for (JsonObject product : products.values()) {
            if (str(product, "Category").equals(categoryId)) offer.add(productInfo(product, str(body, "DeliverStore"), ""));
        }
        data.addProperty("AdditionalProductCategoryId", categoryId);
        data.addProperty("AdditionalProductAmount", String.valueOf(allowance));
        data.add("AdditionalProductList", offer);
        String problem = null;
        for (JsonElement item : items) {
            int[] price = unitPrice(item.getAsJsonObject());
            if (price == null) {
                problem = "查無商品：" + str(item.getAsJsonObject(), "Title");
                continue;
            }
            int qty = qty(item.getAsJsonObject());
            total += price[0] * qty;
            gold += price[1] * qty;
        }
        data.addProperty("Total", String.valueOf(total));
        data.addProperty("TotalGold", String.valueOf(gold));
        JsonObject answer = problem == null ? success("Data", data) : failure(problem);
        answer.add("Data", data);
        return answer;
    }

    /** Product vouchers by code: each unused code gives its product, marked with the code. */
    private JsonElement orderingVoucherSearch(JsonObject body) {
        String storeId = str(body, "DeliverStore");
        JsonArray list = new JsonArray();
        for (String code : strings(body, "VoucherCodes")) {
            String barcode = productVoucherBarcode(code.trim());
            if (barcode != null && !usedProductVouchers.contains(code.trim())) {
                list.add(productInfo(products.get(barcode), storeId, code.trim()));
            }
        }
        // the voucher screen reads no RC: a code that gives nothing is refused as an error, whose message it shows
        if (list.size() == 0) throw new StandInServer.Refusal(400, "兌換券無效或已使用");
        return success("Data", list);
    }

    // ---- ordering

    /**
     * Checks the store and time of an order about to be made. A time too soon or outside the store's hours is
     * answered with RC -2 and the first time that works in EventValue; otherwise the store with its payment
     * options, and the products the chosen coupons or vouchers give.
     */
    private JsonElement orderingCheckSetting(JsonObject body) {
        String type = str(body, "DeliverType");
        JsonObject store = str(body, "DeliverStore").isEmpty() && type.equals("6")
                ? deliveryStore(body.has("Address") && body.get("Address").isJsonObject() ? body.getAsJsonObject("Address") : new JsonObject())
                : store(str(body, "DeliverStore"));
        JsonObject data = new JsonObject();
        data.addProperty("DeliverStore", store == null ? "" : str(store, "Id"));
        data.addProperty("IsPay", store != null && store.get("OnlinePay").getAsBoolean());
        data.addProperty("IsAllowEWallet", store != null && store.get("EWallet").getAsBoolean());
        data.addProperty("IsAllowCreditCard", store != null && store.get("CreditCard").getAsBoolean());
        JsonArray productList = new JsonArray();
        if (store == null) {
            JsonObject answer = failure("請先選擇門市");
            answer.add("Data", data);
            answer.add("Product", productList);
            return answer;
        }
        if (!serves(store, type)) {
            JsonObject answer = failure(str(store, "Title") + "未提供此取餐方式");
            answer.add("Data", data);
            answer.add("Product", productList);
            return answer;
        }
        LocalDateTime time = parseTime(str(body, "DeliverTime"));
        // a table order is made at the table, for now
        LocalDateTime earliest = type.equals("8") ? time
                : LocalDateTime.now().plusMinutes(Integer.parseInt(setting(type.equals("6") ? "0008" : "0006")));
        if (time.isBefore(earliest) || !isOpenAt(store, time.toLocalTime())) {
            JsonObject answer = new JsonObject();
            answer.addProperty("RC", -2);
            answer.addProperty("RM", "取餐時間已調整為門市可接單的時間");
            answer.addProperty("EventValue", TIME.format(nextOpen(store, time.isBefore(earliest) ? earliest : time)));
            return answer;
        }
        String memberId = world.soap.memberIdByToken(str(body, "Token"));
        for (String no : strings(body, "VoucherNos")) {
            JsonObject coupon = memberId == null ? null : usableCoupon(memberId, no);
            String barcode = coupon != null ? str(coupon, "Barcode") : giftVoucherBarcode(memberId, no);
            if (barcode != null && products.containsKey(barcode)) {
                productList.add(productInfo(products.get(barcode), str(store, "Id"), no));
            }
        }
        JsonObject answer = success("Data", data);
        answer.add("Product", productList);
        return answer;
    }

    /**
     * Takes an order: checks the store, time, stock and vouchers, computes the totals from the menu, then pays
     * it as its Payment says (the app's payment_method_ids): "1" at the counter, "2" by the member's card (taken
     * off its balance and gold), "3" by credit card on the card-payment page whose address is answered, "4" by
     * e-wallet credit card, "5" by gift card (off its value, by the gift service). The credit card payments are the
     * payment stand-in: paid only when world.paid. The same OrderKey sent again gets the same answer while its order
     * is open, and a new order once it was cancelled.
     */
    private JsonElement orderingSend(JsonObject body) {
        String orderKey = str(body, "OrderKey");
        for (JsonObject order : orders.values()) {
            if (!orderKey.isEmpty() && str(order, "OrderKey").equals(orderKey) && !order.get("IsEnd").getAsBoolean()) {
                return sent(order, pages.get(str(order, "Id")));
            }
        }
        String type = str(body, "DeliverType");
        JsonObject store = store(str(body, "DeliverStore"));
        LocalDateTime time = parseTime(str(body, "DeliverTime"));
        String problem = storeProblem(store, type, time);
        if (problem != null) return failure(problem);
        JsonArray items = items(body);
        if (items.size() == 0) return failure("購物車內沒有商品");
        String memberId = world.soap.memberIdByToken(str(body, "Token"));
        int total = 0;
        int gold = 0;
        Map<String, Integer> giftUses = new HashMap<>();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            int[] price = unitPrice(item);
            if (price == null) return failure("查無商品：" + str(item, "Title"));
            if (soldOut(products.get(str(item, "Barcode")), str(store, "Id"))) return failure(str(item, "Title") + " 已售完");
            String code = str(item, "VoucherCode");
            if (!code.isEmpty() && (memberId == null || usableCoupon(memberId, code) == null)
                    && (productVoucherBarcode(code) == null || usedProductVouchers.contains(code))
                    && !str(item, "Barcode").equals(giftVoucherBarcode(memberId, code))) {
                return failure("兌換券 " + code + " 無效或已使用");
            }
            if (!code.isEmpty() && str(item, "Barcode").equals(giftVoucherBarcode(memberId, code))) giftUses.merge(code, qty(item), Integer::sum);
            item.addProperty("Total", String.valueOf(price[0]));
            item.addProperty("Gold", price[1]);
            total += price[0] * qty(item);
            gold += price[1] * qty(item);
        }
        for (Map.Entry<String, Integer> use : giftUses.entrySet()) {
            if (!world.gift.canUseVoucher(memberId, use.getKey(), use.getValue())) return failure("兌換券 " + use.getKey() + " 可使用數量不足");
        }
        JsonObject pay = body.has("Pay") && body.get("Pay").isJsonObject() ? body.getAsJsonObject("Pay") : new JsonObject();
        String cardNo = str(pay, "CardNo");
        String payment = str(body, "Payment");
        JsonObject card = memberId == null ? null : card(memberId, cardNo);
        if (payment.isEmpty()) { // a sender that names no method: the one its pay data implies
            payment = !str(body, "CardToken").isEmpty() ? "4" : card != null ? "2" : !cardNo.isEmpty() ? "5" : "1";
        }
        if (!PAYMENTS.contains(payment)) return failure("不支援的付款方式");
        if (gold > 0 && (card == null || !payment.equals("2"))) return failure("金幣商品須以會員卡結帳");
        if (payment.equals("2") && card == null) return failure("請選擇會員卡");
        if (payment.equals("4") && str(body, "CardToken").isEmpty()) return failure("請選擇電子錢包信用卡");
        if (payment.equals("5") && cardNo.isEmpty()) return failure("請選擇禮物卡");
        int seq = orders.size() + 1;
        String id = String.format("MOSO%06d", seq);
        String paid = "N";
        String redirect = "";
        String ev = "";
        if (payment.equals("3")) {
            paid = world.paid ? "Y" : "N";
            redirect = "about:blank?CreditCardPay&OrderId=" + id + "&rc=" + (world.paid ? "1" : "0");
        } else if (payment.equals("4")) {
            // a paid e-wallet order is charged to the card, and shows in the card's transactions
            if (world.paid && !world.wallet.charge(str(body, "CardToken"), str(store, "Title"), total)) return failure("查無此信用卡");
            paid = world.paid ? "Y" : "N";
            redirect = "about:blank?EWalletOrderResult&RetCode=" + (world.paid ? "0" : "1");
        } else if (payment.equals("2")) {
            if (!world.soap.addToCard(cardNo, -total, -gold)) return failure("會員卡餘額或金幣不足");
            paid = "Y";
            ev = String.valueOf(card.get("Balance").getAsInt());
        } else if (payment.equals("5")) {
            // a gift card: paid from its value by the gift service
            if (memberId == null || !world.gift.chargeCard(memberId, cardNo, str(pay, "Session"), total)) return failure("禮物卡餘額不足或無法使用");
            paid = "Y";
            ev = String.valueOf(world.gift.valueOf(memberId, cardNo));
        }
        for (JsonElement e : items) {
            String code = str(e.getAsJsonObject(), "VoucherCode");
            JsonObject coupon = memberId == null || code.isEmpty() ? null : usableCoupon(memberId, code);
            if (coupon != null) coupon.addProperty("Used", true);
            else if (!code.isEmpty() && productVoucherBarcode(code) != null) usedProductVouchers.add(code);
        }
        giftUses.forEach((code, uses) -> world.gift.useVoucher(memberId, code, uses, id, str(store, "Title")));
        JsonObject order = new JsonObject();
        order.addProperty("Id", id);
        order.addProperty("IdInStore", String.format("A%03d", seq % 1000));
        order.addProperty("OrderKey", orderKey);
        order.addProperty("DeliverType", type);
        order.addProperty("DeliverTime", TIME.format(time));
        order.addProperty("CreateDate", TIME.format(LocalDateTime.now()));
        order.addProperty("DeliverStore", str(store, "Id"));
        order.addProperty("DeliverStoreTitle", str(store, "Title"));
        order.addProperty("DeliverStoreTel", str(store, "Tel"));
        if (body.has("Address") && body.get("Address").isJsonObject()) order.add("Address", body.get("Address"));
        order.add("ShoppingInfoList", body.has("ShoppingInfoList") ? body.get("ShoppingInfoList") : new JsonArray());
        order.add("AdditionalProductList", body.has("AdditionalProductList") ? body.get("AdditionalProductList") : new JsonArray());
        order.addProperty("Total", String.valueOf(total));
        order.addProperty("TotalGold", String.valueOf(gold));
        order.addProperty("Memo", str(body, "Memo"));
        order.addProperty("Payment", payment);
        order.addProperty("Pay", paid);
        order.addProperty("Desc", paid.equals("Y") ? "已付款，餐點準備中" : "訂單已成立");
        order.addProperty("CarrierType", str(body, "CarrierMobile").isEmpty() ? "" : "3J0002");
        order.addProperty("CarrierNo", str(body, "CarrierMobile"));
        order.addProperty("Unino", str(body, "Vat"));
        order.addProperty("NPOBAN", str(body, "LoveCode"));
        order.addProperty("InvoiceNo", paid.equals("Y") ? String.format("AB%08d", seq) : "");
        order.addProperty("Cup", body.has("Cup") && body.get("Cup").getAsBoolean());
        order.addProperty("EV", ev);
        order.addProperty("IsMember", memberId != null);
        order.addProperty("IsEnd", false);
        order.addProperty("IsFalse", false);
        order.addProperty("MemberID", memberId == null ? "" : memberId);
        orders.put(str(order, "Id"), order);
        pages.put(str(order, "Id"), redirect);
        return sent(order, redirect);
    }

    private JsonElement orderCancelVoucher(JsonObject body) {
        JsonObject order = orders.get(str(body, "OrderId"));
        String memberId = world.soap.memberIdByToken(str(body, "Token"));
        if (order == null || !str(order, "MemberID").equals(memberId == null ? "" : memberId)) return failure("查無此訂單");
        if (order.get("IsEnd").getAsBoolean()) return failure("此訂單已取消");
        if (str(order, "Pay").equals("Y")) return failure("此訂單已付款，無法取消");
        order.addProperty("IsEnd", true);
        order.addProperty("Desc", "訂單已取消");
        world.gift.cancelVoucherUses(memberId, str(order, "Id"));
        for (String list : new String[]{"ShoppingInfoList", "AdditionalProductList"}) {
            for (JsonElement e : order.getAsJsonArray(list)) {
                String code = str(e.getAsJsonObject(), "VoucherCode");
                if (code.isEmpty()) continue;
                usedProductVouchers.remove(code);
                for (JsonElement c : coupons.getOrDefault(memberId, new JsonArray())) {
                    if (str(c.getAsJsonObject(), "VoucherNo").equals(code)) c.getAsJsonObject().addProperty("Used", false);
                }
            }
        }
        JsonObject answer = success("RM", new JsonPrimitive("訂單已取消"));
        return answer;
    }

    /** The state of each order asked for by id (ids of no order are left out). */
    private JsonElement orderStatus(JsonObject body) {
        JsonArray list = new JsonArray();
        for (String id : strings(body, "OrderIds")) {
            JsonObject order = orders.get(id);
            if (order == null) continue;
            JsonObject status = new JsonObject();
            for (String key : new String[]{"Id", "CarrierType", "Unino", "CarrierNo", "NPOBAN", "InvoiceNo", "Desc"}) {
                status.addProperty(key, str(order, key));
            }
            boolean paid = str(order, "Pay").equals("Y");
            status.addProperty("Paytype", paid ? "已付款" : "未付款");
            status.addProperty("Cancelable", !paid && !order.get("IsEnd").getAsBoolean());
            list.add(status);
        }
        return success("Data", list);
    }

    /** The order sent last with the given OrderKey, for an app that got no answer to its sending. */
    private JsonElement orderSearch(JsonObject body) {
        String key = str(body, "OrderKey");
        JsonObject found = null;
        for (JsonObject order : orders.values()) {
            if (!key.isEmpty() && str(order, "OrderKey").equals(key)) found = order;
        }
        if (found == null) return failure("查無此訂單，訂單未成立");
        JsonObject data = found.deepCopy();
        data.remove("MemberID");
        return success("Data", data);
    }

    /** The member's orders (not cancelled) to which they brought their own cup, newest first. */
    private JsonElement cupRecord(JsonObject body) {
        String memberId = world.soap.memberIdByToken(str(body, "Token"));
        if (memberId == null) return withData(failure("請重新登入會員"), new JsonArray());
        List<JsonObject> all = new ArrayList<>(orders.values());
        JsonArray list = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject order = all.get(i);
            if (!str(order, "MemberID").equals(memberId) || !order.has("Cup") || !order.get("Cup").getAsBoolean()
                    || order.get("IsEnd").getAsBoolean()) continue;
            JsonObject record = new JsonObject();
            for (String key : new String[]{"Id", "CreateDate", "DeliverStoreTitle"}) record.addProperty(key, str(order, key));
            list.add(record);
        }
        return success("Data", list);
    }

    // ---- member coupons, push history, push tokens, favourites

    /** Type "00": coupons still to use; "01": used or expired ones. */
    private JsonElement voucherList(JsonObject body) {
        String memberId = world.soap.memberIdByToken(str(body, "Token"));
        if (memberId == null) return withData(failure("請重新登入會員"), new JsonArray());
        boolean history = str(body, "Type").equals("01");
        LocalDate today = LocalDate.now();
        JsonArray list = new JsonArray();
        for (JsonElement c : coupons.getOrDefault(memberId, new JsonArray())) {
            JsonObject coupon = c.getAsJsonObject();
            boolean over = coupon.get("Used").getAsBoolean() || LocalDate.parse(str(coupon, "UseEndDate"), DAY).isBefore(today);
            if (over != history) continue;
            JsonObject info = new JsonObject();
            for (String key : new String[]{"VoucherNo", "Title", "UseStartDate", "UseEndDate"}) info.addProperty(key, str(coupon, key));
            list.add(info);
        }
        return success("Data", list);
    }

    private JsonElement voucherAdd(JsonObject body) {
        String memberId = world.soap.memberIdByToken(str(body, "Token"));
        if (memberId == null) return failure("請重新登入會員");
        String no = str(body, "VoucherNo").trim();
        JsonObject template = null;
        for (JsonElement c : couponCatalogue) {
            if (str(c.getAsJsonObject(), "VoucherNo").equals(no)) template = c.getAsJsonObject();
        }
        if (template == null) return failure("查無此優惠券，請確認券號");
        if (claimedCoupons.contains(no)) return failure("此優惠券已被領取");
        claimedCoupons.add(no);
        JsonObject coupon = new JsonObject();
        coupon.addProperty("VoucherNo", no);
        coupon.addProperty("Title", str(template, "Title"));
        coupon.addProperty("Barcode", str(template, "Barcode"));
        coupon.addProperty("UseStartDate", DAY.format(LocalDate.now()));
        coupon.addProperty("UseEndDate", DAY.format(LocalDate.now().plusDays(template.get("Days").getAsInt())));
        coupon.addProperty("Used", false);
        coupons.computeIfAbsent(memberId, k -> new JsonArray()).add(coupon);
        return success("RM", new JsonPrimitive("優惠券新增成功"));
    }

    /** The member's messages: every broadcast message running today, unread until the member reads it. */
    private JsonElement pushHistory(JsonObject body) {
        String memberId = world.soap.memberIdByToken(str(body, "Token"));
        if (memberId == null) return withData(failure("請重新登入會員"), new JsonArray());
        JsonArray mine = pushes.computeIfAbsent(memberId, k -> new JsonArray());
        LocalDate today = LocalDate.now();
        JsonArray list = new JsonArray();
        for (JsonElement p : pushCatalogue) {
            JsonObject message = p.getAsJsonObject();
            if (today.isBefore(LocalDate.parse(str(message, "BDate_UI"), DAY))
                    || today.isAfter(LocalDate.parse(str(message, "EDate_UI"), DAY))) continue;
            JsonObject kept = null;
            for (JsonElement m : mine) {
                if (str(m.getAsJsonObject(), "HistoryNO").equals(str(message, "HistoryNO"))) kept = m.getAsJsonObject();
            }
            if (kept == null) {
                kept = message.deepCopy();
                kept.addProperty("AppPushStatus", false);
                kept.addProperty("TopFavor", false);
                mine.add(kept);
            }
            if (!kept.has("Deleted")) list.add(kept.deepCopy());
        }
        return success("Data", list);
    }

    /** Deletes the member's messages named in HistoryNO; favourites (TopFavor) are kept. */
    private JsonElement pushHistoryDelete(JsonObject body) {
        String memberId = world.soap.memberIdByToken(str(body, "Token"));
        if (memberId == null) return failure("請重新登入會員");
        Set<String> numbers = new HashSet<>();
        if (body.has("HistoryNO") && body.get("HistoryNO").isJsonArray()) {
            for (JsonElement no : body.getAsJsonArray("HistoryNO")) numbers.add(no.getAsString());
        }
        int deleted = 0;
        for (JsonElement m : pushes.getOrDefault(memberId, new JsonArray())) {
            JsonObject kept = m.getAsJsonObject();
            if (numbers.contains(str(kept, "HistoryNO")) && !kept.get("TopFavor").getAsBoolean() && !kept.has("Deleted")) {
                kept.addProperty("Deleted", true);
                deleted++;
            }
        }
        if (deleted == 0) return failure("查無可刪除的訊息");
        return success("RM", new JsonPrimitive("已刪除 " + deleted + " 則訊息"));
    }

    private JsonElement addMemberToken(JsonObject body) {
        String memberId = world.soap.memberIdByToken(str(body, "Token"));
        if (memberId == null || str(body, "PushToken").isEmpty()) return failure("無法綁定推播");
        pushTokens.computeIfAbsent(memberId, k -> new HashSet<>()).add(str(body, "PushToken"));
        return success("RM", new JsonPrimitive("推播綁定成功"));
    }

    private JsonElement unbindMemberToken(JsonObject body) {
        String memberId = world.soap.memberIdByToken(str(body, "Token"));
        if (memberId == null || !pushTokens.getOrDefault(memberId, new HashSet<>()).remove(str(body, "PushToken"))) {
            return failure("此裝置未綁定推播");
        }
        return success("RM", new JsonPrimitive("推播已解除"));
    }

    private JsonElement favorStore(JsonObject body) {
        String memberId = world.soap.memberIdByToken(str(body, "Token"));
        if (memberId == null) return failure("請重新登入會員");
        JsonArray list = new JsonArray();
        // the favourites saved with the member's profile (soap memberModify)
        JsonObject member = world.soap.memberById(memberId);
        for (JsonElement id : member.has("FavorStoreIDs") ? member.getAsJsonArray("FavorStoreIDs") : new JsonArray()) {
            JsonObject store = store(id.getAsString());
            if (store == null) continue;
            JsonObject info = new JsonObject();
            for (String key : new String[]{"Id", "City", "Area", "Title"}) info.addProperty(key, str(store, key));
            list.add(info);
        }
        return success("Data", list);
    }

    private JsonElement getFavorDelivery(JsonObject body) {
        String memberId = world.soap.memberIdByToken(str(body, "Token"));
        if (memberId == null) return failure("請重新登入會員");
        JsonObject member = world.soap.memberById(memberId);
        return success("Data", member.has("FavorAddresses") ? member.getAsJsonArray("FavorAddresses").deepCopy() : new JsonArray());
    }

    // ---- card top-up

    /**
     * Online top-up of a member's card through the payment stand-in: the pay page's address tells the outcome
     * (ret_code=1 paid, ret_code=0 not), and only a paid top-up adds the amount to the card. With a CardToken the
     * amount is charged to that e-wallet credit card, and the bank's page tells EWalletTopUpResult (RetCode=0 paid).
     */
    private JsonElement cardOLTopup(JsonObject body) {
        String memberId = world.soap.memberIdByToken(str(body, "Token"));
        String cardNo = str(body, "CardNo");
        String cardToken = str(body, "CardToken");
        int amount;
        try {
            amount = Integer.parseInt(str(body, "Amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        boolean done = memberId != null && card(memberId, cardNo) != null && amount > 0 && world.paid
                && (cardToken.isEmpty() || world.wallet.charge(cardToken, "會員卡儲值", amount))
                && world.soap.addToCard(cardNo, amount, 0);
        JsonObject answer = new JsonObject();
        answer.addProperty("PayUrl", cardToken.isEmpty()
                ? "about:blank?ret_code=" + (done ? "1" : "0") + "&card_no=" + cardNo + "&amount=" + amount
                : "about:blank?EWalletTopUpResult&RetCode=" + (done ? "0" : "1") + "&card_no=" + cardNo + "&amount=" + amount);
        return answer;
    }

    // ---- helpers

    private JsonObject sent(JsonObject order, String redirect) {
        JsonObject answer = success("Data", order.deepCopy());
        answer.getAsJsonObject("Data").remove("MemberID");
        answer.addProperty("RedirectUrlForAndroid", redirect);
        return answer;
    }

    private static JsonObject success(String key, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("RC", 1);
        answer.add(key, value);
        return answer;
    }

    private static JsonObject failure(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("RC", 0);
        answer.addProperty("RM", message);
        return answer;
    }

    private static JsonObject withData(JsonObject answer, JsonElement data) {
        answer.add("Data", data);
        return answer;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) list.add(e.getAsString());
        }
        return list;
    }

    /** "yyyy/MM/dd HH:mm" (also without leading zeros); an empty or unreadable time means now. */
    private static LocalDateTime parseTime(String text) {
        String s = text.trim().replaceAll("\\s+", " ");
        try {
            return LocalDateTime.parse(s, TIME_IN);
        } catch (RuntimeException e) {
            try {
                return LocalDate.parse(s, DAY_IN).atStartOfDay();
            } catch (RuntimeException e2) {
                return LocalDateTime.now();
            }
        }
    }

    private String setting(String key) {
        for (JsonElement s : settings) {
            if (str(s.getAsJsonObject(), "key").equals(key)) return str(s.getAsJsonObject(), "value");
        }
        return "0";
    }

    private JsonObject store(String id) {
        for (JsonElement s : stores) {
            if (str(s.getAsJsonObject(), "Id").equals(id)) return s.getAsJsonObject();
        }
        return null;
    }

    private static boolean serves(JsonObject store, String type) {
        for (JsonElement t : store.getAsJsonArray("Services")) {
            if (t.getAsString().equals(type)) return true;
        }
        return false;
    }

    private static boolean isOpened(JsonObject store, LocalDate day) {
        return !LocalDate.parse(str(store, "OpenDate"), DAY).isAfter(day);
    }

    private static boolean isOpenAt(JsonObject store, LocalTime time) {
        return !time.isBefore(LocalTime.parse(str(store, "Open"))) && !time.isAfter(LocalTime.parse(str(store, "Close")));
    }

    /** The first whole minute from the given time at which the store takes orders. */
    private static LocalDateTime nextOpen(JsonObject store, LocalDateTime time) {
        LocalTime open = LocalTime.parse(str(store, "Open"));
        LocalDateTime minute = time.withSecond(0).withNano(0);
        if (minute.isBefore(time)) minute = minute.plusMinutes(1);
        if (minute.toLocalTime().isBefore(open)) return minute.toLocalDate().atTime(open);
        if (minute.toLocalTime().isAfter(LocalTime.parse(str(store, "Close")))) return minute.toLocalDate().plusDays(1).atTime(open);
        return minute;
    }

    /** Why the store can't take an order of this type at this time, or null when it can. */
    private static String storeProblem(JsonObject store, String type, LocalDateTime time) {
        if (store == null || !isOpened(store, time.toLocalDate())) return "請先選擇門市";
        if (!serves(store, type)) return str(store, "Title") + "未提供此取餐方式";
        if (!isOpenAt(store, time.toLocalTime())) {
            return str(store, "Title") + "的營業時間為 " + str(store, "Open") + "～" + str(store, "Close");
        }
        return null;
    }

    /** The store that delivers to the address: one in the same area, else one in the same city. */
    private JsonObject deliveryStore(JsonObject address) {
        JsonObject sameCity = null;
        for (JsonElement s : stores) {
            JsonObject store = s.getAsJsonObject();
            if (!serves(store, "6") || !isOpened(store, LocalDate.now()) || !str(store, "City").equals(str(address, "City"))) continue;
            if (str(store, "Area").equals(str(address, "Area"))) return store;
            if (sameCity == null) sameCity = store;
        }
        return sameCity;
    }

    private static double distanceKm(JsonObject store, double lat, double lng) {
        double lat1 = Math.toRadians(lat);
        double lat2 = Math.toRadians(Double.parseDouble(str(store, "Lat")));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(Double.parseDouble(str(store, "Lng")) - lng);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    private boolean isUnder(String category, String ancestor) {
        for (String c = category; c != null; c = categoryParent.get(c)) {
            if (c.equals(ancestor)) return true;
        }
        return false;
    }

    private String topCategory(String category) {
        String c = category;
        while (categoryParent.containsKey(c)) c = categoryParent.get(c);
        return c;
    }

    private static boolean soldOut(JsonObject product, String storeId) {
        if (product == null || !product.has("SoldOutStores")) return false;
        for (JsonElement s : product.getAsJsonArray("SoldOutStores")) {
            if (s.getAsString().equals(storeId)) return true;
        }
        return false;
    }

    /** A menu product as the app reads it (ProductInfo), with its stock at the store and the voucher code. */
    private JsonObject productInfo(JsonObject product, String storeId, String voucherCode) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"Title", "Barcode", "Price", "OriginalPrice"}) info.addProperty(key, str(product, key));
        info.addProperty("ImageUrl", str(product, "ImageUrl"));
        info.addProperty("LargeImageUrl", str(product, "LargeImageUrl"));
        info.add("IconList", new JsonArray());
        info.addProperty("Gold", product.has("Gold") ? product.get("Gold").getAsInt() : 0);
        info.addProperty("IsStock", !soldOut(product, storeId));
        info.addProperty("IsAppSpecial", product.has("IsAppSpecial") && product.get("IsAppSpecial").getAsBoolean());
        JsonArray groups = new JsonArray();
        if (product.has("SubProductArrayInfo")) {
            for (JsonElement g : product.getAsJsonArray("SubProductArrayInfo")) {
                JsonObject group = g.getAsJsonObject().deepCopy();
                for (JsonElement choice : group.getAsJsonArray("SubProductInfoList")) {
                    choice.getAsJsonObject().add("IconList", new JsonArray());
                    choice.getAsJsonObject().addProperty("ImageUrl", "");
                    choice.getAsJsonObject().addProperty("IsStock", true);
                    choice.getAsJsonObject().addProperty("IsAppSpecial", false);
                }
                groups.add(group);
            }
        }
        info.add("SubProductArrayInfo", groups);
        JsonArray sides = new JsonArray();
        if (product.has("SideMealCategoryList")) {
            for (JsonElement id : product.getAsJsonArray("SideMealCategoryList")) sides.add(category(id.getAsString()));
        }
        info.add("SideMealCategoryList", sides);
        info.add("CategoryInfo", category(topCategory(str(product, "Category"))));
        info.addProperty("VoucherCode", voucherCode);
        return info;
    }

    private JsonObject additionalCategory() {
        return menu.getAsJsonObject("additionalCategory");
    }

    private JsonObject category(String id) {
        JsonObject category = new JsonObject();
        category.addProperty("Id", id);
        category.addProperty("Title", categoryTitle.getOrDefault(id, ""));
        return category;
    }

    private static JsonArray items(JsonObject body) {
        JsonArray items = new JsonArray();
        for (String list : new String[]{"ShoppingInfoList", "AdditionalProductList"}) {
            if (body.has(list) && body.get(list).isJsonArray()) items.addAll(body.getAsJsonArray(list));
        }
        return items;
    }

    private static int qty(JsonObject item) {
        try {
            return Integer.parseInt(str(item, "Qty"));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * The cash and gold of one unit of a cart item, from the menu: the product, its chosen options and its
     * side meals with their options. A voucher item costs nothing; null for a product not on the menu.
     */
    private int[] unitPrice(JsonObject item) {
        JsonObject product = products.get(str(item, "Barcode"));
        if (product == null) return null;
        if (!str(item, "VoucherCode").isEmpty()) return new int[]{0, 0};
        int cash = Integer.parseInt(str(product, "Price")) + choices(item);
        if (item.has("SideMealList") && item.get("SideMealList").isJsonArray()) {
            for (JsonElement s : item.getAsJsonArray("SideMealList")) {
                JsonObject side = products.get(str(s.getAsJsonObject(), "Barcode"));
                if (side == null) return null;
                cash += Integer.parseInt(str(side, "Price")) + choices(s.getAsJsonObject());
            }
        }
        return new int[]{cash, product.has("Gold") ? product.get("Gold").getAsInt() : 0};
    }

    private int choices(JsonObject item) {
        int cash = 0;
        if (item.has("SubShoppingInfoList") && item.get("SubShoppingInfoList").isJsonArray()) {
            for (JsonElement c : item.getAsJsonArray("SubShoppingInfoList")) {
                cash += Integer.parseInt(choicePrice.getOrDefault(str(c.getAsJsonObject(), "Barcode"), "0"));
            }
        }
        return cash;
    }

    /** The menu product a usable gift voucher of the member turns into (world.gift; giftVoucherProducts), or null. */
    private String giftVoucherBarcode(String memberId, String voucherNo) {
        if (!world.gift.canUseVoucher(memberId, voucherNo, 1)) return null;
        String productId = world.gift.voucherOf(memberId, voucherNo).get("_productId").getAsString();
        for (JsonElement v : menu.getAsJsonArray("giftVoucherProducts")) {
            if (str(v.getAsJsonObject(), "ProductID").equals(productId)) return str(v.getAsJsonObject(), "Barcode");
        }
        return null;
    }

    private String productVoucherBarcode(String code) {
        for (JsonElement v : menu.getAsJsonArray("productVouchers")) {
            if (str(v.getAsJsonObject(), "Code").equals(code)) return str(v.getAsJsonObject(), "Barcode");
        }
        return null;
    }

    /** The member's coupon of that number while it is unused and in date, else null. */
    private JsonObject usableCoupon(String memberId, String no) {
        LocalDate today = LocalDate.now();
        for (JsonElement c : coupons.getOrDefault(memberId, new JsonArray())) {
            JsonObject coupon = c.getAsJsonObject();
            if (str(coupon, "VoucherNo").equals(no) && !coupon.get("Used").getAsBoolean()
                    && !LocalDate.parse(str(coupon, "UseEndDate"), DAY).isBefore(today)) return coupon;
        }
        return null;
    }

    private JsonObject card(String memberId, String cardNo) {
        if (cardNo.isEmpty()) return null;
        for (JsonElement c : world.soap.cardsOf(memberId)) {
            if (str(c.getAsJsonObject(), "CardNo").equals(cardNo)) return c.getAsJsonObject();
        }
        return null;
    }
}
