// Stand-in for the OkGo HTTP library: its response cache, kept in memory for the process.
package com.lzy.okgo.db;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The response cache: converted responses under their cache keys, in memory only. It lives with
 * the application OkGo was initialised with: a new application (a new process) starts empty.
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private final ConcurrentHashMap<String, CacheEntity<?>> entries = new ConcurrentHashMap<>();
    private Object owner;

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    private synchronized ConcurrentHashMap<String, CacheEntity<?>> entries() {
        Object app = OkGo.getInstance().getContext();
        if (app != owner) {
            owner = app;
            entries.clear();
        }
        return entries;
    }

    /** The entry under key, or null when nothing was cached there. */
    public CacheEntity<?> get(String key) {
        return entries().get(key);
    }

    /** Stores data under key, replacing what was there. */
    public <T> CacheEntity<T> replace(String key, T data) {
        CacheEntity<T> entity = new CacheEntity<>(key, data);
        entries().put(key, entity);
        return entity;
    }
}
