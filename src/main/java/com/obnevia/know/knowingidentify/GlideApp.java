package com.obnevia.know.knowingidentify;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point of the app's Glide API: the same as Glide.with, typed as GlideRequests, which
 * com.bumptech.glide.GeneratedRequestManagerFactory builds for every context.
 */
public final class GlideApp {
    private GlideApp() {

    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
