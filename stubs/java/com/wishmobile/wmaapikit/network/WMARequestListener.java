/*
 * Stand-in for the WMA API kit's request listener (com.wishmobile.wmaapikit), which no registry serves.
 * Written from the app's callers: one callback for the parsed response, one for a failure, and one when the
 * request is over either way.
 */
package com.wishmobile.wmaapikit.network;

public interface WMARequestListener<T> {

    void onRequestSuccess(T response);

    /**
     * @param isApiError true when the server answered with an error (code and message are its own), false when
     *                   the request did not complete (no network, timeout)
     * @param code       the service's error code or HTTP status of a refused request, or "" when it did not complete
     * @param message    what went wrong
     */
    void onRequestFailure(boolean isApiError, String code, String message);

    /** @param requestTag the class name of the listener, the tag its caller keeps for the pending request */
    void onRequestDone(String requestTag);
}
