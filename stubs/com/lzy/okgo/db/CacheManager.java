// Stand-in for the OkGo HTTP library: its response cache, kept in memory for the process.
package com.lzy.okgo.db;

import com.lzy.okgo.cache.CacheEntity;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The response cache: converted responses under their cache keys, in memory only, so a new
 * process (OkGo initialised with a new application) starts with it empty.
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private final ConcurrentHashMap<String, CacheEntity<?>> entries = new ConcurrentHashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /** The entry under key, or null when nothing was cached there. */
    public CacheEntity<?> get(String key) {
        return entries.get(key);
    }

    /** Stores data under key, replacing what was there. */
    public <T> CacheEntity<T> replace(String key, T data) {
        CacheEntity<T> entity = new CacheEntity<>(data);
        entries.put(key, entity);
        return entity;
    }

    /** Empties the cache, as a new process finds it. */
    public void clear() {
        entries.clear();
    }
}
