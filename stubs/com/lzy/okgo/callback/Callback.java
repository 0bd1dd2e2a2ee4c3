// Stand-in for the OkGo HTTP library: what a request reports to.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Receives a request's outcome. Every on* method is called on the main thread;
 * convertResponse is called on a background thread.
 */
public interface Callback<T> {

    /** Turns the HTTP response into the body type; a throw ends the call in onError. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    /** The network's converted response. */
    void onSuccess(Response<T> response);

    /** The cached value, delivered before the network's when the cache mode reads the cache. */
    void onCacheSuccess(Response<T> response);

    /** A failed call, a failed conversion or an HTTP error. */
    void onError(Response<T> response);
}
