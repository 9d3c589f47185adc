/*
 * Part of the stand-in server (see StandInServer): the gift service.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class GiftService implements StandInServer.Service {

    private final World world;

    GiftService(World world) {
        this.world = world;
    }

    @Override
    public JsonElement call(String name, JsonObject body) {
        switch (name) {
            default:
                return null;
        }
    }
}
