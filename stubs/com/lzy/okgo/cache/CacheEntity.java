// Stand-in for the OkGo HTTP library: one entry of the response cache.
package com.lzy.okgo.cache;

/**
 * A converted response kept under its cache key.
 */
public class CacheEntity<T> {

    private final String key;
    private final T data;

    public CacheEntity(String key, T data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public T getData() {
        return data;
    }
}
