/*
 * Stand-in for the WMA API kit's service (com.wishmobile.wmaapikit), which no registry serves.
 * It does the HTTP work of every API call of the app: the request model goes out as a JSON POST body on an
 * AsyncTask, the answer comes back as the response class through Gson, and the listener hears of it on the
 * main thread: onRequestSuccess or onRequestFailure, then always onRequestDone. A refused call (HTTP 4xx/5xx)
 * reports the service's error code and message when the body is {"code": ..., "message": ...}.
 */
package com.wishmobile.wmaapikit.network;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class WMAService<T> {

    private static final int TIMEOUT = 15 * 1000;

    private final Context context;
    private final WMARequestListener<T> listener;

    public WMAService(Context context, WMARequestListener<T> listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The screen that made the request (the API classes read the member's login from it). */
    public Context getContext() {
        return context;
    }

    /** Posts body as JSON to url and hands the answer, read as responseType, to the listener. */
    public void post(String url, Object body, Type responseType) {
        new Request(url, body == null ? "{}" : new Gson().toJson(body), responseType).execute();
    }

    private class Request extends AsyncTask<Void, Void, Void> {
        private final String url;
        private final String json;
        private final Type responseType;
        private T response;
        private boolean completed = true;
        private String code = "";
        private String message;

        Request(String url, String json, Type responseType) {
            this.url = url;
            this.json = json;
            this.responseType = responseType;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT);
                connection.setReadTimeout(TIMEOUT);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
                int status = connection.getResponseCode();
                if (status / 100 != 2) {
                    // the service's own error code and message, or else the HTTP status and the body
                    String body = read(connection.getErrorStream());
                    code = String.valueOf(status);
                    message = body;
                    try {
                        JsonObject error = JsonParser.parseString(body).getAsJsonObject();
                        code = error.get("code").getAsString();
                        message = error.get("message").getAsString();
                    } catch (RuntimeException notAnError) {
                        // not the service's error form: keep the status and the body
                    }
                    return null;
                }
                response = new Gson().fromJson(read(connection.getInputStream()), responseType);
                if (response == null) {
                    code = String.valueOf(status);
                    message = "empty response";
                }
            } catch (IOException e) {
                completed = false;
                message = e.toString();
            } catch (RuntimeException e) {
                message = e.toString();
            } finally {
                if (connection != null) connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (listener == null) return;
            if (response != null) {
                listener.onRequestSuccess(response);
            } else {
                listener.onRequestFailure(completed, code, message);
            }
            listener.onRequestDone(listener.getClass().getName());
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) return "";
        try (InputStream input = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = input.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
            return buffer.toString(StandardCharsets.UTF_8.name());
        }
    }
}
