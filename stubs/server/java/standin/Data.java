/*
 * Part of the stand-in server (see StandInServer): reads its data files from server-data/ on the class path.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public final class Data {

    private Data() {
    }

    /** A fresh copy of the data file's JSON, free to be changed by the caller. */
    public static JsonElement load(String name) {
        try (InputStream in = Data.class.getResourceAsStream("/server-data/" + name)) {
            if (in == null) throw new IllegalStateException("no data file " + name);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
