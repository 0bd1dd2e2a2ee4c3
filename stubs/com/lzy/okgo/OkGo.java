// Stand-in for the OkGo HTTP library: requests go through OkHttp 3, callbacks come on the main thread.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Entry point: builds requests and cancels them by tag.
 * <p>
 * The Java system property {@code okgo.server} (for example {@code http://127.0.0.1:8090}), when
 * set, replaces the scheme, host and port of every request URL, keeping path and query; unset, a
 * URL goes as written. It is read when each request is executed.
 */
public class OkGo {

    /** Name of the system property that redirects every request to one server. */
    public static final String SERVER_PROPERTY = "okgo.server";

    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient client = new OkHttpClient();
    /** Calls started and not yet finished, with their tags. */
    private final List<Running> running = new ArrayList<>();
    private Application context;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /**
     * Called once by the application. A new application, as in a new process, inherits nothing of
     * the last one: its cache starts empty and its unfinished calls are canceled.
     */
    public OkGo init(Application app) {
        if (app != context) {
            CacheManager.getInstance().clear();
            List<Running> old;
            synchronized (running) {
                old = new ArrayList<>(running);
                running.clear();
            }
            for (Running r : old) {
                r.cancel();
            }
        }
        context = app;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** The handler every callback is posted through. */
    public Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /** The URL actually requested: url with scheme, host and port taken from okgo.server when set. */
    public static HttpUrl resolveUrl(String url) {
        HttpUrl target = HttpUrl.get(url);
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return target;
        }
        HttpUrl base = HttpUrl.get(server);
        return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    /** Cancels every unfinished call tagged tag; their pending callbacks are dropped. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        List<Running> canceled = new ArrayList<>();
        synchronized (running) {
            for (Iterator<Running> it = running.iterator(); it.hasNext(); ) {
                Running r = it.next();
                if (tag.equals(r.tag)) {
                    it.remove();
                    canceled.add(r);
                }
            }
        }
        for (Running r : canceled) {
            r.cancel();
        }
    }

    /** Records a started call so cancelTag can reach it. */
    public void register(Running r) {
        synchronized (running) {
            running.add(r);
        }
    }

    public void unregister(Running r) {
        synchronized (running) {
            running.remove(r);
        }
    }

    /**
     * One executed request: its tag, its OkHttp call once made, and whether it was canceled
     * (checked before each callback is delivered).
     */
    public static class Running {
        final Object tag;
        private Call call;
        private volatile boolean canceled;

        public Running(Object tag) {
            this.tag = tag;
        }

        public synchronized void setCall(Call call) {
            this.call = call;
            if (canceled) {
                call.cancel();
            }
        }

        synchronized void cancel() {
            canceled = true;
            if (call != null) {
                call.cancel();
            }
        }

        public boolean isCanceled() {
            return canceled;
        }
    }
}
