/*
 * Adapts Glide to the image-loading interface the EasyPhotos picker calls, through one shared
 * instance. Photos and GIFs load into views asynchronously with a cross-fade, a GIF can be shown
 * as a still bitmap, and getCacheBitmap returns a decoded bitmap synchronously.
 */
package com.obnevia.know.knowingidentify.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.obnevia.know.knowingidentify.GlideApp;

public class GlideEngine implements ImageEngine {
    private GlideEngine() {

    }
    private static GlideEngine instance;

    /**
     * Checked twice: the outer test skips the lock once the instance exists, and the inner test
     * under the class lock stops two threads that both saw null from each creating one.
     */
    public static GlideEngine getInstance() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadPhoto(@NonNull Context context, @NonNull String photoPath, @NonNull ImageView imageView) {
        GlideApp.with(context)
                .load(photoPath)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void loadGifAsBitmap(@NonNull Context context, @NonNull String gifPath, @NonNull ImageView imageView) {
        // asBitmap decodes the GIF as a single still frame, so it does not animate.
        GlideApp.with(context)
                .asBitmap()
                .load(gifPath)
                .into(imageView);
    }

    @Override
    public void loadGif(@NonNull Context context, @NonNull String gifPath, @NonNull ImageView imageView) {
        GlideApp.with(context)
                .asGif()
                .load(gifPath)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(Context context, String path, int width, int height) throws Exception {
        // Blocks the calling thread until Glide finishes loading at the given size. Glide rejects
        // this blocking get on the main thread, and a failed load surfaces as a thrown exception.
        return GlideApp.with(context)
                .asBitmap()
                .load(path)
                .submit(width, height)
                .get();
    }
}
