/*
 * Part of the stand-in server (see StandInServer): the backend service (config, news, push tokens).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BackendService implements StandInServer.Service {

    /** News items per page of a news search. */
    static final int NEWS_PAGE_SIZE = 5;

    private final World world;

    /** The config values the app reads at start; a test may change them. */
    public final JsonElement config = Data.load("config.json");

    /** The news items (banners "1", card intro "2", card deals "3", news "4"); each counts its reads. */
    private final JsonArray news = Data.load("news.json").getAsJsonArray();

    /** The push token (and OS) each member registered last, by member id. */
    private final Map<String, JsonObject> pushTokens = new HashMap<>();

    BackendService(World world) {
        this.world = world;
    }

    @Override
    public JsonElement call(String name, JsonObject body) {
        switch (name) {
            case "configRequest":
                return configRequest();
            case "newsSearch":
                return newsSearch(body);
            case "newsDetail":
                return newsDetail(body);
            case "newsReport":
                return newsReport(body);
            case "addMemberToken":
                return addMemberToken(body);
            default:
                return null;
        }
    }

    /** How often the app has reported reading a news item (newsReport), 0 for an unknown id. */
    public int readCount(int newsId) {
        JsonObject item = newsById(newsId);
        return item == null || !item.has("read_count") ? 0 : item.get("read_count").getAsInt();
    }

    /** The push token a member registered through addMemberToken, or null. */
    public String pushTokenOf(String memberId) {
        JsonObject entry = pushTokens.get(memberId);
        return entry == null ? null : entry.get("PushToken").getAsString();
    }

    private JsonElement configRequest() {
        JsonObject results = new JsonObject();
        results.add("config_info", config.deepCopy());
        JsonObject response = new JsonObject();
        response.add("results", results);
        return response;
    }

    /** The items of the requested categories, newest first, NEWS_PAGE_SIZE from offset; next = the following offset. */
    private JsonElement newsSearch(JsonObject body) {
        if (!body.has("category_ids") || body.getAsJsonArray("category_ids").size() == 0) {
            return error("category_ids is required");
        }
        Set<String> categories = new HashSet<>();
        body.getAsJsonArray("category_ids").forEach(id -> categories.add(id.getAsString()));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement item : news) {
            if (categories.contains(item.getAsJsonObject().get("category_id").getAsString())) {
                found.add(item.getAsJsonObject());
            }
        }
        // the times are "yyyy/MM/dd HH:mm:ss", so text order is time order
        found.sort((a, b) -> b.get("online_time").getAsString().compareTo(a.get("online_time").getAsString()));
        int offset = body.has("offset") && !body.get("offset").isJsonNull() ? Math.max(0, body.get("offset").getAsInt()) : 0;
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(found.size(), offset + NEWS_PAGE_SIZE); i++) {
            page.add(found.get(i).deepCopy());
        }
        JsonObject results = new JsonObject();
        results.add("news_info", page);
        JsonObject response = new JsonObject();
        response.add("results", results);
        if (offset + NEWS_PAGE_SIZE < found.size()) {
            response.addProperty("next", offset + NEWS_PAGE_SIZE);
        }
        return response;
    }

    private JsonElement newsDetail(JsonObject body) {
        JsonObject item = body.has("id") ? newsById(body.get("id").getAsInt()) : null;
        JsonObject results = new JsonObject();
        if (item != null) {
            results.add("news_info", item.deepCopy());
        }
        JsonObject response = new JsonObject();
        response.add("results", results);
        if (item == null) {
            response.addProperty("error", "no such news");
        }
        return response;
    }

    private JsonElement newsReport(JsonObject body) {
        JsonObject item = body.has("id") ? newsById(body.get("id").getAsInt()) : null;
        if (item == null) {
            return error("no such news");
        }
        item.addProperty("read_count", readCount(item.get("id").getAsInt()) + 1);
        JsonObject response = new JsonObject();
        response.add("results", new JsonObject());
        return response;
    }

    /** Registers the device's push token for the member of the login token (fields Token, PushToken, OS). */
    private JsonElement addMemberToken(JsonObject body) {
        String memberId = body.has("Token") ? world.soap.memberIdByToken(body.get("Token").getAsString()) : null;
        if (memberId == null) {
            return error("invalid token");
        }
        if (!body.has("PushToken")) {
            return error("PushToken is required");
        }
        JsonObject entry = new JsonObject();
        entry.add("PushToken", body.get("PushToken"));
        entry.add("OS", body.get("OS"));
        pushTokens.put(memberId, entry);
        JsonObject response = new JsonObject();
        response.add("results", new JsonObject());
        return response;
    }

    private JsonObject newsById(int id) {
        for (JsonElement item : news) {
            if (item.getAsJsonObject().get("id").getAsInt() == id) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject error(String message) {
        JsonObject response = new JsonObject();
        response.addProperty("error", message);
        return response;
    }
}
