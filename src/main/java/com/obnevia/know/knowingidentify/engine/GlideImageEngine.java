/*
 * Loads images for the image-browser library through Glide, scaling each to fit its view and
 * showing a loading placeholder until it arrives. The browser's progress view is hidden once the
 * request ends, whether it failed or succeeded.
 */
package com.obnevia.know.knowingidentify.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obnevia.know.knowingidentify.GlideApp;
import com.obnevia.know.knowingidentify.R;
import com.maning.imagebrowserlibrary.ImageEngine;

public class GlideImageEngine implements ImageEngine {
    @Override
    public void loadImage(final Context context, String url, final ImageView imageView, final View progressView) {
        GlideApp.with(context)
                .load(url)
                .fitCenter()
                .placeholder(R.mipmap.default_loading)
                .listener(new RequestListener<Drawable>() {
                    // Hiding the progress view on failure too keeps it from spinning forever when
                    // a URL cannot load.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        //隐藏加载框
                        progressView.setVisibility(View.GONE);
                        // Returning false lets Glide carry on with its own handling, so the result
                        // or error still reaches the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        //隐藏加载框
                        progressView.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);
    }

}
