// Stand-in for the OkGo HTTP library: how a request uses the response cache.
package com.lzy.okgo.cache;

/**
 * How a request uses the cache under its cache key.
 */
public enum CacheMode {
    /** Neither reads nor writes the cache. */
    NO_CACHE,
    /** Delivers the cached value first (onCacheSuccess), then the network's (onSuccess), which replaces it. */
    FIRST_CACHE_THEN_REQUEST
}
