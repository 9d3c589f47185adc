/*
 * Part of the stand-in server (see StandInServer): the event service. Games, missions and stamp cards come from
 * games.json, missions.json and stamps.json; each member's plays, points and claimed missions live in memory.
 * The member is the one whose login token the request carries (Token, see world.soap.memberIdByToken).
 * Coupons won (game draws, stamp awards, Type 1 missions) go to the member's coupons in world.mos.
 * Every answer has RC (1 done, 0 refused) and Message (why it was refused) beside its Data.
 * A game's draw stands in for the real lottery: a member's n-th play of a game wins the n-th of its Draws.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventService implements StandInServer.Service {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");
    private static final List<String> LIST_CALLS = Arrays.asList("gameList", "missionList", "pointList",
            "changePointHistory");
    private static final List<String> OTHER_CALLS = Arrays.asList("gameDetail", "playGame", "playHistoryByOne",
            "gameHistory", "missionChange", "missionAward", "pointByOne", "goldChangeCard");

    private final World world;
    private final JsonArray games = Data.load("games.json").getAsJsonArray();
    private final JsonObject missions = Data.load("missions.json").getAsJsonObject();
    /** The stamp card activities; an award's Quantity goes down as members redeem it. */
    private final JsonArray stamps = Data.load("stamps.json").getAsJsonArray();
    private final Map<String, Player> players = new HashMap<>();
    private int txnCount;

    /** What one member did in the events. */
    private static class Player {
        /** Per game: each change of the member's plays (Title, Datetime, Type 1 given / 2 used, Amount). */
        final Map<String, JsonArray> chances = new HashMap<>();
        /** Every play, oldest first (ActivityNo, GameName, PlayTime, Win, AwardTitle). */
        final JsonArray plays = new JsonArray();
        /** Per stamp card: each change of the points (TxnNo, TxnDate, Type 1 got / 2 redeemed, Point, Note). */
        final Map<String, JsonArray> points = new HashMap<>();
        /** The missions whose award was claimed. */
        final Set<String> claimed = new HashSet<>();
    }

    EventService(World world) {
        this.world = world;
    }

    @Override
    public JsonElement call(String name, JsonObject body) {
        String memberId = world.soap.memberIdByToken(str(body, "Token"));
        if (memberId == null) {
            // lists answer empty, so that their screens show nothing
            if (LIST_CALLS.contains(name)) return fail("請先登入會員", new JsonArray());
            return OTHER_CALLS.contains(name) ? fail("請先登入會員", null) : null;
        }
        Player player = players.computeIfAbsent(memberId, id -> new Player());
        switch (name) {
            case "gameList":
                return gameList(player);
            case "gameDetail":
                return gameDetail(player, body);
            case "playGame":
                return playGame(memberId, player, body);
            case "playHistoryByOne":
                return playHistoryByOne(player, body);
            case "gameHistory":
                return gameHistory(player, body);
            case "missionList":
                return missionList(player);
            case "missionChange":
                return missionChange(memberId, player, body);
            case "missionAward":
                return missionAward(body);
            case "pointList":
                return pointList();
            case "pointByOne":
                return pointByOne(player, body);
            case "changePointHistory":
                return changePointHistory(player, body);
            case "goldChangeCard":
                return goldChangeCard(memberId, player, body);
            default:
                return null;
        }
    }

    // ---- games

    private JsonElement gameList(Player player) {
        JsonArray list = new JsonArray();
        for (JsonElement e : games) {
            JsonObject game = e.getAsJsonObject();
            if (LocalDate.now().isAfter(day(game, "EndDate"))) continue;
            JsonObject row = copy(game, "ActivityNo", "ActivityAwardSN", "GameName");
            row.addProperty("PictureUrl", img(str(game, "PictureUrl")));
            row.addProperty("EventDate", period(game, "StartDate", "EndDate"));
            row.addProperty("ModCount", left(player, game));
            list.add(row);
        }
        return ok(list);
    }

    private JsonElement gameDetail(Player player, JsonObject body) {
        JsonObject game = game(body);
        if (game == null) return fail("查無此遊戲", null);
        int left = left(player, game);
        boolean started = !LocalDate.now().isBefore(day(game, "StartDate"));
        boolean ended = LocalDate.now().isAfter(day(game, "EndDate"));
        JsonObject detail = copy(game, "ActivityNo", "ActivityAwardSN", "GameName", "AwardTitle", "Award",
                "NoteTitle", "Note", "CheckMosCard");
        for (String key : new String[]{"PictureUrl", "PictureMain", "PictureBackUrl", "PictureProcessUrl"}) {
            detail.addProperty(key, img(str(game, key)));
        }
        detail.addProperty("EventDate", period(game, "StartDate", "EndDate"));
        detail.addProperty("GamePlayable", started && !ended && left > 0);
        // before the start: the time left until it opens, in milliseconds
        detail.addProperty("CountDown", started ? 0
                : day(game, "StartDate").atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                        - System.currentTimeMillis());
        detail.addProperty("Message", !started ? "活動尚未開始" : ended ? "活動已結束"
                : left == 0 ? "您的遊戲機會已用完，完成任務可再獲得機會" : str(game, "Message"));
        detail.addProperty("Mark1", "每位會員可玩 " + game.get("PlayLimit").getAsInt() + " 次");
        detail.addProperty("Mark2", "您還有 " + left + " 次機會");
        detail.addProperty("ShowHistory", true);
        return ok(detail);
    }

    private JsonElement playGame(String memberId, Player player, JsonObject body) {
        JsonObject game = game(body);
        if (game == null) return fail("查無此遊戲", null);
        if (LocalDate.now().isBefore(day(game, "StartDate")) || LocalDate.now().isAfter(day(game, "EndDate"))) {
            return fail("不在活動期間內", null);
        }
        if (left(player, game) <= 0) return fail("您的遊戲機會已用完", null);
        if (game.get("CheckMosCard").getAsBoolean()) {
            String cardNo = str(body, "CardNo");
            if (!ownsCard(memberId, cardNo)) return fail("請選擇您的會員卡", null);
            if (!world.soap.addToCard(cardNo, 0, -game.get("GoldCost").getAsInt())) return fail("會員卡金幣不足", null);
        }
        String activityNo = str(game, "ActivityNo");
        int played = 0;
        for (JsonElement play : player.plays) {
            if (activityNo.equals(str(play.getAsJsonObject(), "ActivityNo"))) played++;
        }
        JsonArray draws = game.getAsJsonArray("Draws");
        // Unlike a lottery, the result here is fixed and repeats. played counts the member's
        // earlier plays of this game, so with three Draws the first three plays take draws 0, 1
        // and 2, and the fourth takes draw 0 again.
        JsonObject draw = draws.get(played % draws.size()).getAsJsonObject();
        chances(player, game).add(change("參加遊戲", 2, -1));
        JsonObject play = copy(game, "ActivityNo", "GameName");
        play.addProperty("PlayTime", LocalDateTime.now().format(TIME));
        play.add("Win", draw.get("Win"));
        play.add("AwardTitle", draw.get("AwardTitle"));
        player.plays.add(play);
        if (draw.has("Points")) {
            addPoints(player, str(draw, "PointActivityNo"), draw.get("Points").getAsInt(), str(game, "GameName"));
        }
        if (draw.has("Barcode")) giveCoupon(memberId, draw, str(draw, "AwardTitle"));
        return ok(copy(draw, "Win", "AwardTitle", "AwardInfo", "Message"));
    }

    private JsonElement playHistoryByOne(Player player, JsonObject body) {
        JsonObject game = game(body);
        if (game == null) return fail("查無此遊戲", null);
        JsonArray changes = chances(player, game);
        int used = 0;
        for (JsonElement e : changes) {
            if (e.getAsJsonObject().get("Type").getAsInt() == 2) used++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("UseCount", used);
        data.addProperty("ModCount", left(player, game));
        data.add("History", newestFirst(changes));
        return ok(data);
    }

    private JsonElement gameHistory(Player player, JsonObject body) {
        String activityNo = str(body, "ActivityNo");
        JsonArray history = new JsonArray();
        JsonArray win = new JsonArray();
        for (JsonElement e : newestFirst(player.plays)) {
            JsonObject play = e.getAsJsonObject();
            if (activityNo != null && !activityNo.equals(str(play, "ActivityNo"))) continue;
            history.add(play);
            if (play.get("Win").getAsInt() != 0) win.add(play);
        }
        JsonObject data = new JsonObject();
        data.add("History", history);
        data.add("Win", win);
        return ok(data);
    }

    /** The game of the request's ActivityNo (and ActivityAwardSN, when given). */
    private JsonObject game(JsonObject body) {
        String awardSN = str(body, "ActivityAwardSN");
        JsonObject game = byKey(games, "ActivityNo", str(body, "ActivityNo"));
        return game == null || awardSN != null && !awardSN.equals(str(game, "ActivityAwardSN")) ? null : game;
    }

    /** The member's plays of a game; a member starts with the game's PlayLimit. */
    private JsonArray chances(Player player, JsonObject game) {
        return player.chances.computeIfAbsent(str(game, "ActivityNo"), no -> {
            JsonArray changes = new JsonArray();
            changes.add(change("活動贈送", 1, game.get("PlayLimit").getAsInt()));
            return changes;
        });
    }

    private int left(Player player, JsonObject game) {
        int left = 0;
        for (JsonElement e : chances(player, game)) {
            left += e.getAsJsonObject().get("Amount").getAsInt();
        }
        return left;
    }

    private static JsonObject change(String title, int type, int amount) {
        JsonObject change = new JsonObject();
        change.addProperty("Title", title);
        change.addProperty("Datetime", LocalDateTime.now().format(TIME));
        change.addProperty("Type", type);
        change.addProperty("Amount", amount);
        return change;
    }

    // ---- missions

    /** The open missions, grouped by ActivityType in the order of Headers, each group led by its header row. */
    private JsonElement missionList(Player player) {
        JsonArray list = new JsonArray();
        JsonObject headers = missions.getAsJsonObject("Headers");
        for (String type : headers.keySet()) {
            boolean headed = false;
            for (JsonElement e : missions.getAsJsonArray("Missions")) {
                JsonObject mission = e.getAsJsonObject();
                if (!type.equals(str(mission, "ActivityType")) || !open(mission, "StartDate", "EndDate")) continue;
                if (!headed) {
                    JsonObject header = new JsonObject();
                    header.addProperty("ViewType", 100);
                    header.add("Header", headers.get(type));
                    list.add(header);
                    headed = true;
                }
                JsonObject row = copy(mission, "ActivityNo", "ActivityAwardSN", "ActivityName", "ActivityType",
                        "ActivityNote", "ActivityAward", "Type");
                row.addProperty("IconUrl", img(str(mission, "IconUrl")));
                row.addProperty("PictureUrl", img(str(mission, "PictureUrl")));
                row.addProperty("EventDate", period(mission, "StartDate", "EndDate"));
                row.addProperty("ShowAward", mission.has("Award"));
                int status = status(player, mission);
                int count = mission.get("Count").getAsInt();
                row.addProperty("Status", status);
                row.addProperty("StatusNote", status == 2 ? "已領取" : status == 1 ? "領取獎勵"
                        : "進行中 " + Math.min(progress(player, mission), count) + "/" + count);
                list.add(row);
            }
        }
        return ok(list);
    }

    /** Claims the award of a coupon (Type 1) or game plays (Type 3) mission. */
    private JsonElement missionChange(String memberId, Player player, JsonObject body) {
        JsonObject mission = mission(body);
        if (mission == null) return fail("查無此任務", null);
        if (mission.get("Type").getAsInt() == 2) return fail("請選擇要存入金幣的會員卡", null);
        int status = status(player, mission);
        if (status != 1) return fail(status == 2 ? "獎勵已領取" : "任務尚未完成", null);
        if (mission.get("Type").getAsInt() == 3) {
            JsonObject game = byKey(games, "ActivityNo", str(mission, "GameActivityNo"));
            chances(player, game).add(change("任務獎勵：" + str(mission, "ActivityName"), 1,
                    mission.get("Plays").getAsInt()));
        } else {
            giveCoupon(memberId, mission, str(mission, "ActivityAward"));
        }
        player.claimed.add(str(mission, "ActivityNo"));
        return ok(null);
    }

    private JsonElement missionAward(JsonObject body) {
        JsonObject mission = mission(body);
        if (mission == null || !mission.has("Award")) return fail("查無此任務獎勵", null);
        JsonObject award = mission.getAsJsonObject("Award").deepCopy();
        award.addProperty("PictureUrl", img(str(award, "PictureUrl")));
        return ok(award);
    }

    private JsonObject mission(JsonObject body) {
        JsonObject mission = byKey(missions.getAsJsonArray("Missions"), "ActivityNo", str(body, "ActivityNo"));
        return mission == null || !str(mission, "ActivityAwardSN").equals(str(body, "ActivityAwardSN")) ? null : mission;
    }

    /** 0 in progress, 1 done and the award can be claimed, 2 claimed. */
    private int status(Player player, JsonObject mission) {
        if (player.claimed.contains(str(mission, "ActivityNo"))) return 2;
        return progress(player, mission) >= mission.get("Count").getAsInt() ? 1 : 0;
    }

    /** Goal "play": the games played; goal "point": the stamp points got. */
    private int progress(Player player, JsonObject mission) {
        if ("play".equals(str(mission, "Goal"))) return player.plays.size();
        int got = 0;
        for (JsonArray changes : player.points.values()) {
            for (JsonElement e : changes) {
                got += Math.max(0, e.getAsJsonObject().get("Point").getAsInt());
            }
        }
        return got;
    }

    // ---- stamp cards

    private JsonElement pointList() {
        JsonArray list = new JsonArray();
        for (JsonElement e : stamps) {
            JsonObject activity = e.getAsJsonObject();
            if (LocalDate.now().isAfter(day(activity, "ChangeEnd"))) continue;
            JsonObject row = copy(activity, "ActivityNo", "ActivityName");
            row.addProperty("PictureUrl", img(str(activity, "PictureUrl")));
            row.addProperty("ActivityDate", period(activity, "StartDate", "EndDate"));
            row.addProperty("ChangeDate", period(activity, "ChangeStart", "ChangeEnd"));
            list.add(row);
        }
        return ok(list);
    }

    /** One stamp card: the member's points, and each award with why it can't be redeemed now (Status). */
    private JsonElement pointByOne(Player player, JsonObject body) {
        JsonObject activity = byKey(stamps, "ActivityNo", str(body, "ActivityNo"));
        if (activity == null) return fail("查無此集點活動", null);
        int points = points(player, str(activity, "ActivityNo"));
        JsonObject data = copy(activity, "ActivityName", "ActivityNote");
        data.addProperty("PictureUrl", img(str(activity, "PictureUrl")));
        data.addProperty("ActivityDate", period(activity, "StartDate", "EndDate"));
        data.addProperty("ChangeDate", period(activity, "ChangeStart", "ChangeEnd"));
        data.addProperty("MemberPoint", points);
        JsonArray awards = new JsonArray();
        for (JsonElement e : activity.getAsJsonArray("Awards")) {
            JsonObject award = e.getAsJsonObject();
            JsonObject row = copy(award, "SN", "Type", "Point", "ProdName", "UseDate", "Notes", "Quantity");
            row.addProperty("ImgUrl", img(str(award, "ImgUrl")));
            row.addProperty("ImgUrlBig", img(str(award, "ImgUrlBig")));
            row.addProperty("ChangeDate", period(activity, "ChangeStart", "ChangeEnd"));
            row.addProperty("Status", award.get("Quantity").getAsInt() <= 0 ? "已兌換完畢"
                    : points < award.get("Point").getAsInt() ? "點數不足" : "");
            awards.add(row);
        }
        data.add("BodyList", awards);
        return ok(data);
    }

    private JsonElement changePointHistory(Player player, JsonObject body) {
        String activityNo = str(body, "ActivityNo");
        if (byKey(stamps, "ActivityNo", activityNo) == null) return fail("查無此集點活動", new JsonArray());
        return ok(newestFirst(player.points.getOrDefault(activityNo, new JsonArray())));
    }

    /** Redeems a stamp card award (gold onto one of the member's cards, or a coupon), or the gold of a Type 2 mission. */
    private JsonElement goldChangeCard(String memberId, Player player, JsonObject body) {
        String cardNo = str(body, "CardNo");
        JsonObject activity = byKey(stamps, "ActivityNo", str(body, "ActivityNo"));
        if (activity != null) return redeem(memberId, player, activity, str(body, "ActivityAwardSN"), cardNo);
        if (!ownsCard(memberId, cardNo)) return fail("查無此會員卡", null);
        JsonObject mission = mission(body);
        if (mission == null || mission.get("Type").getAsInt() != 2) return fail("查無此活動", null);
        int status = status(player, mission);
        if (status != 1) return fail(status == 2 ? "獎勵已領取" : "任務尚未完成", null);
        int gold = mission.get("Gold").getAsInt();
        if (!world.soap.addToCard(cardNo, 0, gold)) return fail("金幣存入失敗", null);
        player.claimed.add(str(mission, "ActivityNo"));
        return ok(new JsonPrimitive("已將 " + gold + " 金幣存入會員卡 " + cardNo));
    }

    private JsonElement redeem(String memberId, Player player, JsonObject activity, String sn, String cardNo) {
        JsonObject award = byKey(activity.getAsJsonArray("Awards"), "SN", sn);
        if (award == null) return fail("查無此獎項", null);
        if (!open(activity, "ChangeStart", "ChangeEnd")) return fail("不在兌換期間內", null);
        if (award.get("Quantity").getAsInt() <= 0) return fail("已兌換完畢", null);
        String activityNo = str(activity, "ActivityNo");
        int point = award.get("Point").getAsInt();
        if (points(player, activityNo) < point) return fail("點數不足", null);
        boolean gold = award.get("Type").getAsInt() == 2;
        if (gold && !ownsCard(memberId, cardNo)) return fail("查無此會員卡", null);
        if (gold && !world.soap.addToCard(cardNo, 0, award.get("Gold").getAsInt())) return fail("金幣存入失敗", null);
        if (!gold) giveCoupon(memberId, award, str(award, "ProdName"));
        award.addProperty("Quantity", award.get("Quantity").getAsInt() - 1);
        player.points.computeIfAbsent(activityNo, no -> new JsonArray())
                .add(pointChange(2, -point, str(award, "ProdName")));
        return ok(new JsonPrimitive(gold ? "已將 " + award.get("Gold").getAsInt() + " 金幣存入會員卡 " + cardNo
                : "已兌換「" + str(award, "ProdName") + "」，請至我的優惠券查看"));
    }

    /** Adds points won on an open stamp card. */
    private void addPoints(Player player, String activityNo, int points, String note) {
        JsonObject activity = byKey(stamps, "ActivityNo", activityNo);
        if (activity == null || !open(activity, "StartDate", "EndDate")) return;
        player.points.computeIfAbsent(activityNo, no -> new JsonArray()).add(pointChange(1, points, note));
    }

    private int points(Player player, String activityNo) {
        int points = 0;
        for (JsonElement e : player.points.getOrDefault(activityNo, new JsonArray())) {
            points += e.getAsJsonObject().get("Point").getAsInt();
        }
        return points;
    }

    private JsonObject pointChange(int type, int point, String note) {
        JsonObject change = new JsonObject();
        change.addProperty("TxnNo", String.format("E%s%04d", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE),
                ++txnCount));
        change.addProperty("TxnDate", LocalDateTime.now().format(TIME));
        change.addProperty("Type", type);
        change.addProperty("Point", point);
        change.addProperty("Note", note);
        return change;
    }

    // ---- helpers

    /** A coupon won: from's Barcode (the menu product) and Days (how long it can be used) go to the mos coupons. */
    private void giveCoupon(String memberId, JsonObject from, String title) {
        world.mos.giveCoupon(memberId, title, str(from, "Barcode"), from.get("Days").getAsInt());
    }

    private boolean ownsCard(String memberId, String cardNo) {
        JsonArray cards = world.soap.cardsOf(memberId);
        return cardNo != null && cards != null && byKey(cards, "CardNo", cardNo) != null;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("RC", 1);
        answer.addProperty("Message", "");
        if (data != null) answer.add("Data", data);
        return answer;
    }

    private static JsonObject fail(String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("RC", 0);
        answer.addProperty("Message", message);
        if (data != null) answer.add("Data", data);
        return answer;
    }

    private static JsonObject byKey(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) to.add(key, from.get(key).deepCopy());
        }
        return to;
    }

    private static JsonArray newestFirst(JsonArray array) {
        JsonArray reversed = new JsonArray();
        for (int i = array.size() - 1; i >= 0; i--) reversed.add(array.get(i));
        return reversed;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static LocalDate day(JsonObject object, String key) {
        return LocalDate.parse(str(object, key), DAY);
    }

    private static boolean open(JsonObject object, String start, String end) {
        LocalDate today = LocalDate.now();
        return !today.isBefore(day(object, start)) && !today.isAfter(day(object, end));
    }

    private static String period(JsonObject object, String start, String end) {
        return str(object, start) + " ~ " + str(object, end);
    }

    /** An image path of the data files as a URL on this server. */
    private static String img(String path) {
        return System.getProperty("mosorder.server", "") + path;
    }
}
