/*
 * Gives the app a request builder whose fluent calls keep returning GlideRequest, so option
 * shortcuts can follow load, listener or transition in any order. The four shortcuts change this
 * request's own options and return this. The overrides delegate to RequestBuilder and cast its
 * result back. The casts hold because those calls return the same builder.
 */
package com.obnevia.know.knowingidentify;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * RequestBuilder whose chained calls keep the GlideRequest type, with the option shortcuts the app
 * calls (placeholder, centerCrop, fitCenter, dontAnimate) applied to this request's options.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only code in this package can create one.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        // The options come from getMutableOptions and are assigned back, so the change lands on
        // this request's own options rather than on the defaults shared by its manager. The other
        // three shortcuts follow the same pattern.
        this.requestOptions = getMutableOptions().placeholder(resourceId);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> centerCrop() {
        this.requestOptions = getMutableOptions().centerCrop();
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> fitCenter() {
        this.requestOptions = getMutableOptions().fitCenter();
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> dontAnimate() {
        this.requestOptions = getMutableOptions().dontAnimate();
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> options) {
        // RequestBuilder's chaining methods return this, which is a GlideRequest, so the cast
        // cannot fail.
        return (GlideRequest<TranscodeType>) super.transition(options);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>) super.listener(listener);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable String string) {
        // Both load overloads are overridden, so the GlideRequest type is kept whichever overload
        // the compiler picks for the argument.
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }
}
