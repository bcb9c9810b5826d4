package com.torrilin.job.api.interfaces;

/**
 * Result of a request, delivered on the main thread: the response body, or an error message.
 */
public interface Callback {
    void onResponse(String result);

    void onError(String error);
}
