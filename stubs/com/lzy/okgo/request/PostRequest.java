// Stand-in for the OkGo HTTP library: a POST request with a JSON body.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST built by chained setters and sent by execute. The body is the upJson object, or empty
 * when none was given. The cache is used only with a cache key and a mode other than NO_CACHE.
 */
public class PostRequest<T> {

    private static final MediaType JSON = MediaType.get("application/json;charset=utf-8");

    private final String url;
    private Object tag;
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private String json;

    public PostRequest(String url) {
        this.url = url;
    }

    /** The tag OkGo.cancelTag matches. */
    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public PostRequest<T> cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    /** Sends jsonObject's text as an application/json body. */
    public PostRequest<T> upJson(JSONObject jsonObject) {
        this.json = jsonObject.toString();
        return this;
    }

    /**
     * Starts the call off the main thread. Delivers the cached value first when the mode says
     * so, then the network's converted response to onSuccess or the failure to onError, all on
     * the main thread; a successful response also refreshes the cache.
     */
    public void execute(final Callback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        final OkGo.Running running = new OkGo.Running(tag);
        final boolean useCache = cacheKey != null && cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST;
        okGo.register(running);

        if (useCache) {
            CacheEntity<?> cached = CacheManager.getInstance().get(cacheKey);
            if (cached != null) {
                @SuppressWarnings("unchecked")
                final T data = (T) cached.getData();
                deliver(running, false, new Runnable() {
                    @Override
                    public void run() {
                        callback.onCacheSuccess(Response.success(data));
                    }
                });
            }
        }

        Request request;
        try {
            RequestBody body = json == null
                    ? RequestBody.create(null, new byte[0])
                    : RequestBody.create(JSON, json);
            request = new Request.Builder().url(OkGo.resolveUrl(url)).post(body).build();
        } catch (RuntimeException e) {
            fail(running, callback, e);
            return;
        }
        Call call = okGo.getOkHttpClient().newCall(request);
        running.setCall(call);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(running, callback, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                final T data;
                try {
                    data = callback.convertResponse(response);
                } catch (Throwable t) {
                    fail(running, callback, t);
                    return;
                } finally {
                    response.close();
                }
                if (useCache && !running.isCanceled()) {
                    CacheManager.getInstance().replace(cacheKey, data);
                }
                deliver(running, true, new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(Response.success(data));
                    }
                });
            }
        });
    }

    private void fail(OkGo.Running running, final Callback<T> callback, final Throwable t) {
        deliver(running, true, new Runnable() {
            @Override
            public void run() {
                callback.onError(Response.<T>error(t));
            }
        });
    }

    /** Posts action to the main thread, dropped if the call is canceled by then. */
    private static void deliver(final OkGo.Running running, final boolean last, final Runnable action) {
        OkGo.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (running.isCanceled()) {
                    return;
                }
                if (last) {
                    OkGo.getInstance().unregister(running);
                }
                action.run();
            }
        });
    }
}
