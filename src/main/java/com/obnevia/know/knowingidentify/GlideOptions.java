package com.obnevia.know.knowingidentify;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type; GlideRequests keeps every manager's default options in it.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    @Override
    public GlideOptions apply(RequestOptions other) {
        return (GlideOptions) super.apply(other);
    }
}
