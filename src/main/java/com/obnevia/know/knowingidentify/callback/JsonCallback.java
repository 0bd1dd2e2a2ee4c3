package com.obnevia.know.knowingidentify.callback;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.ResponseBody;

/**
 * OkGo callback that reads the JSON body of every response ({code, msg, data}) into a model
 * class with Gson. An HTTP error status, an empty body or a body that does not fit the class
 * ends the call in onError.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private static final Gson GSON = new Gson();

    private final Class<T> clazz;

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        if (!response.isSuccessful()) {
            throw new IllegalStateException("HTTP " + response.code() + " for " + response.request().url());
        }
        ResponseBody body = response.body();
        if (body == null) {
            throw new IllegalStateException("empty response body");
        }
        T data = GSON.fromJson(body.charStream(), clazz);
        if (data == null) {
            throw new IllegalStateException("empty response body");
        }
        return data;
    }
}
