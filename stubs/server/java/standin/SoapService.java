/*
 * Part of the stand-in server (see StandInServer): the soap service, members and their member cards.
 * Every answer carries ResultType (true on success) and, when false, ErrorCode and ErrorMsg. Members, login
 * tokens and cards start from soap.json and live in memory; a card whose MemberID is "" is a card sold at a
 * store, not yet registered by anyone. SMS is a stand-in: nothing is sent, the code is the one in sms.json.
 * Passwords arrive hashed as Utility.pwdEncrypt hashes them; the data file holds them in plain text.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.UUID;

public class SoapService implements StandInServer.Service {

    /** Transactions per page of wsTransData. */
    static final int TRANS_PAGE_SIZE = 10;
    /** Minutes a counter QR code stays valid. */
    static final int QR_CODE_MINUTES = 3;

    private static final String[] GOLD = {"GoldExpire1", "GoldExpire2", "GoldExpire3"};
    /** wsCardData's lists and the card field each is read from. */
    private static final String[][] CARD_LISTS = {
            {"CardNoList", "CardNo"}, {"VerifyCodeList", "VerifyCode"}, {"ArtWorkURLList", "ArtWorkURL"},
            {"CardTypeNameList", "CardTypeName"}, {"BonusList", "Bonus"}, {"BalanceList", "Balance"},
            {"GoldList", "Point"}, {"StatusList", "Status"}, {"StatusNameList", "StatusName"},
            {"SessionList", "Session"}, {"VcardList", "VCard"}, {"CardReFundList", "CardReFund"},
            {"NotesList", "Notes"}, {"EInvoiceIDList", "EInvoiceID"}, {"EInvDonateIDList", "EInvDonateID"},
            {"EInvPrintList", "EInvPrint"}, {"GoldExpire1List", "GoldExpire1"}, {"GoldExpire2List", "GoldExpire2"},
            {"GoldExpire3List", "GoldExpire3"}, {"CashList", "Cash"}, {"CoAmtList", "CoAmt"}};
    private static final String[] TRANS_FIELDS = {"RetailerName", "TransTypeDesc", "TransDate", "TransTime",
            "TransEV", "ConsumeGold", "PromotionGold", "RedeemGold", "MachineNo", "SaleNo"};

    private final World world;
    private final JsonObject data = Data.load("soap.json").getAsJsonObject();
    /** The fixed SMS code every verification expects. */
    private final String smsCode = Data.load("sms.json").getAsJsonObject().get("code").getAsString();
    /**
     * Members: MemberID, Account, Password, Name, MobilePhone, Email, Birthday, Sex, SecurityQuestion (id),
     * SecurityAnswer, Carrier, FavorStoreIDs (3 store ids, "" = free), FavorAddresses (3 addresses as the app
     * sent them), SmsVerified (false: login answers EM047 until an SMS check), MobileUpdateRequired (true: login
     * answers EM052 until the mobile is changed), PendingMobile (a new number waiting for its SMS check).
     */
    private final JsonArray members = data.getAsJsonArray("members");
    /** Every card: CardNo, VerifyCode, MemberID, Cash, CoAmt, Balance, GoldExpire1-3, Point, Bonus, Status, Trans… */
    private final JsonArray cards = data.getAsJsonArray("cards");
    private final Map<String, String> tokens = new HashMap<>();
    /** Tokens whose holder has proved who they are (SMS or security question) and may set a new password. */
    private final Set<String> resetTokens = new HashSet<>();
    private int memberCount = members.size();
    private int saleCount;

    SoapService(World world) {
        this.world = world;
        for (JsonElement m : members) {
            JsonObject member = m.getAsJsonObject();
            member.addProperty("Password", pwdEncrypt(str(member, "Password")));
        }
        for (JsonElement c : cards) {
            JsonObject card = c.getAsJsonObject();
            if (!card.has("Trans")) card.add("Trans", new JsonArray());
            totals(card);
        }
    }

    @Override
    public JsonElement call(String name, JsonObject body) {
        switch (name) {
            case "memberLogin":
                return memberLogin(body);
            case "registerMember":
                return registerMember(body);
            case "checkLoginByIDAndMobilePhone":
                return checkLoginByIDAndMobilePhone(body);
            case "getMemberPswd":
                return getMemberPswd(body);
            case "wsGetNPOBAN":
                return wsGetNPOBAN(body);
            case "getMemberData":
                return withMember(body, this::getMemberData);
            case "registerSendSMS":
                return withMember(body, this::registerSendSMS);
            case "registerCheckSMS":
            case "checkSMSSecondVerify":
                return withMember(body, this::checkSmsVerify);
            case "sendSms":
                return withMember(body, this::sendSms);
            case "checkSmsForgetPassword":
                return withMember(body, this::checkSmsForgetPassword);
            case "checkSmsChangeMobilePhone":
                return withMember(body, this::checkSmsChangeMobilePhone);
            case "updateMobilePhoneByToken":
                return withMember(body, this::updateMobilePhoneByToken);
            case "getMemberPswdResult":
                return withMember(body, this::getMemberPswdResult);
            case "memberPswdUpdate":
                return withMember(body, this::memberPswdUpdate);
            case "memberPswdModify":
                return withMember(body, this::memberPswdModify);
            case "memberModify":
                return withMember(body, this::memberModify);
            case "checkMemberPassword":
                return withMember(body, this::checkMemberPassword);
            case "accountDelete":
                return withMember(body, this::accountDelete);
            case "wsCardData":
                return withMember(body, this::wsCardData);
            case "wsRegister":
                return withMember(body, this::wsRegister);
            case "cardModify":
                return withMember(body, this::cardModify);
            case "wsCardLost":
                return withMember(body, this::wsCardLost);
            case "wsCardChange":
                return withMember(body, this::wsCardChange);
            case "wsGenQRCode":
                return withMember(body, this::wsGenQRCode);
            case "wsUpdEInv":
                return withMember(body, this::wsUpdEInv);
            case "wsTransData":
                return withMember(body, this::wsTransData);
            default:
                return null;
        }
    }

    /** The member id of a token issued at login/registration (or a password reset), or null. */
    public String memberIdByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** A member's stored record (live), or null: MemberID, Account, Name, MobilePhone, Email, Birthday, Sex… */
    public JsonObject memberById(String memberId) {
        return memberId == null ? null : find(members, "MemberID", memberId);
    }

    /** The member's cards (live), in the order they were added: CardNo, Balance, Point, Bonus, Status… */
    public JsonArray cardsOf(String memberId) {
        JsonArray own = new JsonArray();
        for (JsonElement card : cards) {
            if (str(card.getAsJsonObject(), "MemberID").equals(memberId)) own.add(card);
        }
        return own;
    }

    /** Adds (negative: takes) cash and points on a member card; false, with nothing changed, if it can't. */
    public boolean addToCard(String cardNo, int cash, int points) {
        JsonObject card = find(cards, "CardNo", cardNo);
        if (card == null || str(card, "MemberID").isEmpty() || !change(card, cash, points)) return false;
        String kind = cash > 0 ? "線上儲值" : cash < 0 ? "線上消費" : points >= 0 ? "金幣贈送" : "金幣兌換";
        record(card, "線上服務", kind, cash, points);
        return true;
    }

    // ---- members

    private JsonObject memberLogin(JsonObject body) {
        JsonObject member = find(members, "Account", str(body, "Account"));
        if (member == null || !str(member, "Password").equals(str(body, "Password"))) {
            return fail("EM001", "帳號或密碼錯誤，請重新輸入。");
        }
        String token = issue(member);
        if (!member.get("SmsVerified").getAsBoolean()) {
            return put(fail("EM047", "您的手機號碼尚未完成驗證，請先完成簡訊驗證。"), "Token", token);
        }
        if (member.get("MobileUpdateRequired").getAsBoolean()) {
            return put(fail("EM052", "為保障您的帳戶安全，請更新您的手機號碼。"), "Token", token);
        }
        return put(ok(), "Token", token);
    }

    private JsonObject registerMember(JsonObject body) {
        String mobile = str(body, "MobilePhone");
        if (!mobile.matches("09\\d{8}")) return fail("EM011", "手機號碼格式錯誤。");
        if (find(members, "Account", mobile) != null || find(members, "MobilePhone", mobile) != null) {
            return fail("EM010", "此手機號碼已註冊為會員。");
        }
        if (emailTaken(str(body, "Email"), null)) return fail("EM013", "此電子郵件已被其他會員使用。");
        JsonObject member = new JsonObject();
        member.addProperty("MemberID", String.format("M%06d", ++memberCount));
        member.addProperty("Account", mobile);
        member.addProperty("MobilePhone", mobile);
        for (String key : new String[]{"Password", "Name", "Email", "Birthday", "Sex", "SecurityQuestion",
                "SecurityAnswer", "Carrier"}) {
            member.addProperty(key, str(body, key));
        }
        JsonArray stores = new JsonArray();
        JsonArray addresses = new JsonArray();
        for (int i = 0; i < 3; i++) {
            stores.add("");
            addresses.add(new JsonObject());
        }
        member.add("FavorStoreIDs", stores);
        member.add("FavorAddresses", addresses);
        member.addProperty("SmsVerified", false);
        member.addProperty("MobileUpdateRequired", false);
        members.add(member);
        return put(ok(), "Token", issue(member));
    }

    private JsonObject getMemberData(JsonObject member, JsonObject body) {
        JsonObject response = ok();
        response.addProperty("Id", str(member, "MemberID"));
        response.addProperty("Name", str(member, "Name"));
        response.addProperty("Sex", str(member, "Sex"));
        response.addProperty("MobileNumber", str(member, "MobilePhone"));
        response.addProperty("BirthDay", str(member, "Birthday"));
        response.addProperty("Email", str(member, "Email"));
        response.addProperty("SecurityQuestion", str(member, "SecurityQuestion"));
        response.addProperty("SecurityQuestionAns", str(member, "SecurityAnswer"));
        response.addProperty("Carrier", str(member, "Carrier"));
        return response;
    }

    private JsonObject registerSendSMS(JsonObject member, JsonObject body) {
        return member.get("SmsVerified").getAsBoolean() ? fail("EM031", "您的手機號碼已完成驗證。") : ok();
    }

    /** registerCheckSMS and checkSMSSecondVerify: the right code verifies the member's mobile. */
    private JsonObject checkSmsVerify(JsonObject member, JsonObject body) {
        if (!smsCode.equals(str(body, "Code"))) return wrongCode();
        member.addProperty("SmsVerified", true);
        return ok();
    }

    /** Type "0" forgot password, "1" new mobile (needs one waiting), "2" second verification. */
    private JsonObject sendSms(JsonObject member, JsonObject body) {
        switch (str(body, "Type")) {
            case "0":
            case "2":
                return str(member, "MobilePhone").isEmpty() ? fail("EM032", "查無您的手機號碼，請先更新手機號碼。") : ok();
            case "1":
                return str(member, "PendingMobile").isEmpty() ? fail("EM032", "請先輸入新的手機號碼。") : ok();
            default:
                return fail("EM033", "簡訊類型錯誤。");
        }
    }

    private JsonObject checkLoginByIDAndMobilePhone(JsonObject body) {
        JsonObject member = find(members, "Account", str(body, "Account"));
        if (member == null || !str(member, "MobilePhone").equals(str(body, "MobilePhone"))) {
            return fail("EM040", "帳號與手機號碼不符，請重新輸入。");
        }
        return put(ok(), "Token", issue(member));
    }

    private JsonObject checkSmsForgetPassword(JsonObject member, JsonObject body) {
        if (!smsCode.equals(str(body, "Code"))) return wrongCode();
        resetTokens.add(str(body, "Token"));
        return ok();
    }

    private JsonObject updateMobilePhoneByToken(JsonObject member, JsonObject body) {
        String mobile = str(body, "MobilePhone");
        if (!mobile.matches("09\\d{8}")) return fail("EM011", "手機號碼格式錯誤。");
        JsonObject holder = find(members, "MobilePhone", mobile);
        if (holder == null) holder = find(members, "Account", mobile);
        if (holder != null && holder != member) return fail("EM051", "此手機號碼已被其他會員使用。");
        member.addProperty("PendingMobile", mobile);
        return ok();
    }

    private JsonObject checkSmsChangeMobilePhone(JsonObject member, JsonObject body) {
        if (str(member, "PendingMobile").isEmpty()) return fail("EM032", "請先輸入新的手機號碼。");
        if (!smsCode.equals(str(body, "Code"))) return wrongCode();
        member.addProperty("MobilePhone", str(member, "PendingMobile"));
        member.remove("PendingMobile");
        member.addProperty("SmsVerified", true);
        member.addProperty("MobileUpdateRequired", false);
        return ok();
    }

    private JsonObject getMemberPswd(JsonObject body) {
        JsonObject member = null;
        for (JsonElement m : members) {
            JsonObject candidate = m.getAsJsonObject();
            if (str(candidate, "Email").equalsIgnoreCase(str(body, "Email"))
                    && str(candidate, "Birthday").equals(str(body, "Birthday"))) {
                member = candidate;
            }
        }
        if (member == null) return fail("EM041", "查無符合的會員資料。");
        JsonObject question = find(data.getAsJsonArray("questions"), "id", str(member, "SecurityQuestion"));
        if (question == null) return fail("EM042", "您尚未設定安全提示問題，請改以手機號碼重設密碼。");
        JsonObject response = put(ok(), "Token", issue(member));
        return put(response, "SecurityQuestion", str(question, "title"));
    }

    private JsonObject getMemberPswdResult(JsonObject member, JsonObject body) {
        if (!str(member, "SecurityAnswer").trim().equals(str(body, "SecurityAnswer").trim())) {
            return fail("EM043", "安全提示問題答案錯誤。");
        }
        resetTokens.add(str(body, "Token"));
        return ok();
    }

    private JsonObject memberPswdUpdate(JsonObject member, JsonObject body) {
        if (!resetTokens.remove(str(body, "Token"))) return fail("EM044", "請先完成身分驗證再重設密碼。");
        member.addProperty("Password", str(body, "NewPassword"));
        return ok();
    }

    private JsonObject memberPswdModify(JsonObject member, JsonObject body) {
        if (!str(member, "Password").equals(str(body, "OldPassword"))) return fail("EM020", "舊密碼錯誤，請重新輸入。");
        member.addProperty("Password", str(body, "NewPassword"));
        return ok();
    }

    /** The mobile number is not taken from here: it changes only through its SMS check. */
    private JsonObject memberModify(JsonObject member, JsonObject body) {
        if (str(body, "Name").trim().isEmpty()) return fail("EM012", "請輸入姓名。");
        if (emailTaken(str(body, "Email"), member)) return fail("EM013", "此電子郵件已被其他會員使用。");
        for (String key : new String[]{"Name", "Sex", "Email", "Carrier", "SecurityQuestion", "SecurityAnswer"}) {
            member.addProperty(key, str(body, key));
        }
        JsonArray stores = new JsonArray();
        JsonArray addresses = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            stores.add(str(body, "FavorStoreID" + i));
            addresses.add(body.has("Address" + i) && body.get("Address" + i).isJsonObject()
                    ? body.getAsJsonObject("Address" + i) : new JsonObject());
        }
        member.add("FavorStoreIDs", stores);
        member.add("FavorAddresses", addresses);
        return ok();
    }

    private JsonObject checkMemberPassword(JsonObject member, JsonObject body) {
        return passwordOk(member, body) ? ok() : wrongPassword();
    }

    /** Forgets the member, their tokens and their cards. */
    private JsonObject accountDelete(JsonObject member, JsonObject body) {
        String id = str(member, "MemberID");
        members.remove(member);
        tokens.values().removeIf(id::equals);
        for (JsonElement card : cardsOf(id)) cards.remove(card);
        return ok();
    }

    // ---- member cards

    private JsonObject wsCardData(JsonObject member, JsonObject body) {
        JsonObject response = ok();
        Map<String, JsonArray> lists = new HashMap<>();
        for (String[] list : CARD_LISTS) {
            lists.put(list[0], new JsonArray());
            response.add(list[0], lists.get(list[0]));
        }
        JsonArray cardData = new JsonArray();
        for (JsonElement c : cardsOf(str(member, "MemberID"))) {
            JsonObject card = c.getAsJsonObject();
            for (String[] list : CARD_LISTS) lists.get(list[0]).add(str(card, list[1]));
            JsonObject item = new JsonObject();
            item.addProperty("cardNo", str(card, "CardNo"));
            item.addProperty("cardTypeName", str(card, "CardTypeName"));
            item.addProperty("artWorkURL", str(card, "ArtWorkURL"));
            item.addProperty("balance", str(card, "Balance"));
            item.addProperty("gold", str(card, "Point"));
            cardData.add(item);
        }
        JsonObject cardDataList = new JsonObject();
        cardDataList.add("CardDataList", cardData);
        response.add("CardData", cardDataList);
        return response;
    }

    /** Registers a store-sold card (number and the verify code on its back) to the member. */
    private JsonObject wsRegister(JsonObject member, JsonObject body) {
        JsonObject card = find(cards, "CardNo", str(body, "CardNo"));
        if (card == null || !str(card, "VerifyCode").equals(str(body, "VerifyCode"))) {
            return fail("EC010", "卡號或驗證碼錯誤，請重新輸入。");
        }
        if (!str(card, "MemberID").isEmpty()) return fail("EC011", "此卡片已被註冊。");
        if (str(body, "Notes").length() > 10) return noteTooLong();
        card.addProperty("MemberID", str(member, "MemberID"));
        card.addProperty("Notes", str(body, "Notes"));
        return ok();
    }

    private JsonObject cardModify(JsonObject member, JsonObject body) {
        JsonObject card = ownCard(member, body, "CardNo");
        if (card == null) return noCard();
        if (str(body, "Notes").length() > 10) return noteTooLong();
        card.addProperty("Notes", str(body, "Notes"));
        return ok();
    }

    /** Flag "1" reports the card lost (status "04"); "0" removes it from the member's cards for good. */
    private JsonObject wsCardLost(JsonObject member, JsonObject body) {
        if (!passwordOk(member, body)) return wrongPassword();
        JsonObject card = ownCard(member, body, "CardNo");
        if (card == null) return noCard();
        switch (str(body, "Flag")) {
            case "1":
                if (str(card, "Status").equals("04")) return fail("EC020", "此卡片已掛失。");
                card.addProperty("Status", "04");
                card.addProperty("StatusName", "掛失");
                return ok();
            case "0":
                cards.remove(card);
                return ok();
            default:
                return fail("EC021", "操作類型錯誤。");
        }
    }

    /**
     * Moves the whole value of FromCAN onto the usable card ToCardNo: from another of the member's cards (any
     * status, e.g. a lost one), or else from a gift card through the gift service.
     */
    private JsonObject wsCardChange(JsonObject member, JsonObject body) {
        if (!passwordOk(member, body)) return wrongPassword();
        JsonObject to = ownCard(member, body, "ToCardNo");
        if (to == null) return noCard();
        if (!str(to, "Status").equals("01")) return fail("EC030", "轉入的卡片目前無法使用。");
        JsonObject from = ownCard(member, body, "FromCAN");
        if (from == to) return fail("EC031", "請選擇另一張卡片。");
        if (from != null) {
            int cash = num(from, "Balance");
            int points = num(from, "Point");
            for (String key : new String[]{"Cash", "CoAmt", GOLD[0], GOLD[1], GOLD[2]}) {
                to.addProperty(key, num(to, key) + num(from, key));
                from.addProperty(key, 0);
            }
            totals(from);
            totals(to);
            record(from, "會員卡轉移", "轉出", -cash, -points);
            record(to, "會員卡轉移", "轉入", cash, points);
            return ok();
        }
        // a gift card's whole value moves onto the member card (the gift service adds it there)
        if (!world.gift.moveToCard(str(member, "MemberID"), str(body, "FromCAN"), str(to, "CardNo"))) {
            return fail("EC032", "此禮物卡無法轉入。");
        }
        return ok();
    }

    /** A counter code for a usable card, made from the type, the card number and the time. */
    private JsonObject wsGenQRCode(JsonObject member, JsonObject body) {
        JsonObject card = ownCard(member, body, "CardNo");
        if (card == null) return noCard();
        if (!str(card, "Session").equals(str(body, "Session"))) return staleSession();
        if (!str(card, "Status").equals("01")) return fail("EC041", "此卡片目前無法使用。");
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String code = str(body, "Type") + str(card, "CardNo") + time;
        JsonObject response = put(ok(), "QrCode", code);
        put(response, "Rnd", String.format("%06d", Math.floorMod(code.hashCode(), 1000000)));
        return put(response, "ExpireMin", String.valueOf(QR_CODE_MINUTES));
    }

    /** EInvoiceID "1" donates to the charity EInvDonateID; otherwise EInvPrint "Y" asks for paper. */
    private JsonObject wsUpdEInv(JsonObject member, JsonObject body) {
        JsonObject card = ownCard(member, body, "CardNo");
        if (card == null) return noCard();
        if (!str(card, "Session").equals(str(body, "Session"))) return staleSession();
        boolean donate = str(body, "EInvoiceID").equals("1");
        if (donate && find(data.getAsJsonArray("npo"), "BAN", str(body, "EInvDonateID")) == null) {
            return fail("EC050", "請選擇捐贈單位。");
        }
        card.addProperty("EInvoiceID", donate ? "1" : "0");
        card.addProperty("EInvDonateID", donate ? str(body, "EInvDonateID") : "");
        card.addProperty("EInvPrint", !donate && str(body, "EInvPrint").equals("Y") ? "Y" : "N");
        return ok();
    }

    /** Page Offset (0, 1, …) of the card's transactions, newest first. */
    private JsonObject wsTransData(JsonObject member, JsonObject body) {
        JsonObject card = ownCard(member, body, "CardNo");
        if (card == null) return noCard();
        int page;
        try {
            page = Integer.parseInt(str(body, "Offset"));
        } catch (NumberFormatException e) {
            page = -1;
        }
        if (page < 0) return fail("EC060", "查詢條件錯誤。");
        JsonArray trans = card.getAsJsonArray("Trans");
        JsonObject response = ok();
        for (String field : TRANS_FIELDS) {
            JsonArray list = new JsonArray();
            for (int i = page * TRANS_PAGE_SIZE; i < Math.min(trans.size(), (page + 1) * TRANS_PAGE_SIZE); i++) {
                list.add(str(trans.get(trans.size() - 1 - i).getAsJsonObject(), field));
            }
            response.add(field + "List", list);
        }
        return put(response, "NextOffset", (page + 1) * TRANS_PAGE_SIZE < trans.size() ? String.valueOf(page + 1) : "-1");
    }

    /** Charities: GetAllYN "Y" all of them, else those whose code or name holds NPOCode. */
    private JsonObject wsGetNPOBAN(JsonObject body) {
        String key = str(body, "NPOCode");
        boolean all = str(body, "GetAllYN").equals("Y");
        JsonArray names = new JsonArray();
        JsonArray bans = new JsonArray();
        JsonArray shortNames = new JsonArray();
        for (JsonElement n : data.getAsJsonArray("npo")) {
            JsonObject npo = n.getAsJsonObject();
            if (all || str(npo, "BAN").contains(key) || str(npo, "Name").contains(key)) {
                names.add(str(npo, "Name"));
                bans.add(str(npo, "BAN"));
                shortNames.add(str(npo, "SName") + "(" + str(npo, "BAN") + ")");
            }
        }
        JsonObject response = ok();
        response.add("NPONameList", names);
        response.add("NPOBANList", bans);
        response.add("NPOSNameBANList", shortNames);
        return response;
    }

    // ---- helpers

    private JsonElement withMember(JsonObject body, BiFunction<JsonObject, JsonObject, JsonObject> call) {
        JsonObject member = memberById(memberIdByToken(str(body, "Token")));
        return member == null ? fail("EM050", "登入資訊已失效，請重新登入。") : call.apply(member, body);
    }

    private String issue(JsonObject member) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(member, "MemberID"));
        return token;
    }

    private boolean passwordOk(JsonObject member, JsonObject body) {
        return str(member, "Password").equals(str(body, "Password"));
    }

    private boolean emailTaken(String email, JsonObject self) {
        for (JsonElement m : members) {
            if (m != self && !email.isEmpty() && str(m.getAsJsonObject(), "Email").equalsIgnoreCase(email)) return true;
        }
        return false;
    }

    private JsonObject ownCard(JsonObject member, JsonObject body, String key) {
        JsonObject card = find(cards, "CardNo", str(body, key));
        return card != null && str(card, "MemberID").equals(str(member, "MemberID")) ? card : null;
    }

    /** Cash taken comes from the stored cash first, then the gift amount; points from the soonest to expire. */
    private static boolean change(JsonObject card, int cash, int points) {
        if (num(card, "Balance") + cash < 0 || num(card, "Point") + points < 0) return false;
        int fromCash = cash >= 0 ? cash : -Math.min(num(card, "Cash"), -cash);
        card.addProperty("Cash", num(card, "Cash") + fromCash);
        card.addProperty("CoAmt", num(card, "CoAmt") + cash - fromCash);
        if (points >= 0) {
            card.addProperty(GOLD[1], num(card, GOLD[1]) + points);
        }
        for (int i = 0, left = -points; i < GOLD.length && left > 0; i++) {
            int take = Math.min(num(card, GOLD[i]), left);
            card.addProperty(GOLD[i], num(card, GOLD[i]) - take);
            left -= take;
        }
        totals(card);
        return true;
    }

    private static void totals(JsonObject card) {
        card.addProperty("Balance", num(card, "Cash") + num(card, "CoAmt"));
        card.addProperty("Point", num(card, GOLD[0]) + num(card, GOLD[1]) + num(card, GOLD[2]));
    }

    private void record(JsonObject card, String retailer, String kind, int cash, int points) {
        Date now = new Date();
        JsonObject trans = new JsonObject();
        trans.addProperty("RetailerName", retailer);
        trans.addProperty("TransTypeDesc", kind);
        trans.addProperty("TransDate", new SimpleDateFormat("yyyy/MM/dd").format(now));
        trans.addProperty("TransTime", new SimpleDateFormat("HH:mm:ss").format(now));
        trans.addProperty("TransEV", String.valueOf(cash));
        trans.addProperty("ConsumeGold", String.valueOf(Math.max(points, 0)));
        trans.addProperty("PromotionGold", "0");
        trans.addProperty("RedeemGold", String.valueOf(Math.max(-points, 0)));
        trans.addProperty("MachineNo", "APP01");
        trans.addProperty("SaleNo", String.format("A%07d", ++saleCount));
        card.getAsJsonArray("Trans").add(trans);
    }

    /** Utility.pwdEncrypt: SHA-512 of the upper-case MD5 hex of the password, in upper case. */
    static String pwdEncrypt(String password) {
        return hex("SHA-512", hex("MD5", password).toUpperCase()).toUpperCase();
    }

    private static String hex(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static JsonObject put(JsonObject o, String key, String value) {
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject ok() {
        JsonObject response = new JsonObject();
        response.addProperty("ResultType", true);
        response.addProperty("ErrorCode", "");
        response.addProperty("ErrorMsg", "");
        return response;
    }

    /** A refused call; Token is "" as the login screens read it on every failure. */
    private static JsonObject fail(String code, String message) {
        JsonObject response = new JsonObject();
        response.addProperty("ResultType", false);
        response.addProperty("ErrorCode", code);
        response.addProperty("ErrorMsg", message);
        response.addProperty("Token", "");
        return response;
    }

    private static JsonObject wrongCode() {
        return fail("EM030", "驗證碼錯誤，請重新輸入。");
    }

    private static JsonObject wrongPassword() {
        return fail("EM021", "密碼錯誤，請重新輸入。");
    }

    private static JsonObject noCard() {
        return fail("EC001", "查無此卡片。");
    }

    private static JsonObject noteTooLong() {
        return fail("EC012", "卡片備註最多 10 個字。");
    }

    private static JsonObject staleSession() {
        return fail("EC040", "卡片資料已更新，請重新整理後再試。");
    }
}
