/*
 * Part of the stand-in server (see StandInServer): the backend service (config, news, push tokens).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class BackendService implements StandInServer.Service {

    private final World world;

    /** The config values the app reads at start; a test may change them. */
    public final JsonElement config = Data.load("config.json");

    BackendService(World world) {
        this.world = world;
    }

    @Override
    public JsonElement call(String name, JsonObject body) {
        switch (name) {
            case "configRequest":
                return configRequest();
            default:
                return null;
        }
    }

    private JsonElement configRequest() {
        JsonObject results = new JsonObject();
        results.add("config_info", config.deepCopy());
        JsonObject response = new JsonObject();
        response.add("results", results);
        return response;
    }
}
