/*
 * Stand-in for the WMA API kit's request listener (com.wishmobile.wmaapikit), which no registry serves.
 * Written from the app's callers: one callback for the parsed response, one for a failure, and one when the
 * request is over either way.
 */
package com.wishmobile.wmaapikit.network;

public interface WMARequestListener<T> {

    void onRequestSuccess(T response);

    /**
     * @param isNetworkFailure true when the server could not be reached or read
     * @param code             the HTTP status code of a refused request, or "" for a network failure
     * @param message          what went wrong
     */
    void onRequestFailure(boolean isNetworkFailure, String code, String message);

    /** @param requestTag the class name of the listener, the tag its caller keeps for the pending request */
    void onRequestDone(String requestTag);
}
