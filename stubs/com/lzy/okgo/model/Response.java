// Stand-in for the OkGo HTTP library: the outcome handed to a callback.
package com.lzy.okgo.model;

/**
 * What a callback receives: the converted body on success, the cause on error.
 */
public class Response<T> {

    private final T body;
    private final Throwable exception;

    private Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public static <T> Response<T> success(T body) {
        return new Response<>(body, null);
    }

    public static <T> Response<T> error(Throwable exception) {
        return new Response<>(null, exception);
    }

    /** The converted body; null for an error. */
    public T body() {
        return body;
    }

    /** Why the call failed; null for a success. */
    public Throwable getException() {
        return exception;
    }
}
