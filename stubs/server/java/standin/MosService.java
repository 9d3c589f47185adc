/*
 * Part of the stand-in server (see StandInServer): the mos service.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class MosService implements StandInServer.Service {

    private final World world;

    MosService(World world) {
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
