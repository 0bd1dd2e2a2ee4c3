// Stand-in for the EasyPhotos album library: the image loader interface the app implements
// (engine/GlideEngine) and the album draws its rows through.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.ImageView;

/**
 * Loads pictures for the album, so that the album itself needs no image library.
 */
public interface ImageEngine {
    void loadPhoto(@NonNull Context context, @NonNull String photoPath, @NonNull ImageView imageView);

    /** Shows only the first frame of a GIF. */
    void loadGifAsBitmap(@NonNull Context context, @NonNull String gifPath, @NonNull ImageView imageView);

    void loadGif(@NonNull Context context, @NonNull String gifPath, @NonNull ImageView imageView);

    /** Decodes the picture at width by height; blocks, so it must run off the main thread. */
    Bitmap getCacheBitmap(Context context, String path, int width, int height) throws Exception;
}
