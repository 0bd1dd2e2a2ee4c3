// Stand-in for the OkGo HTTP library: one entry of the response cache.
package com.lzy.okgo.cache;

/**
 * A converted response kept under its cache key.
 */
public class CacheEntity<T> {

    private final T data;

    public CacheEntity(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
