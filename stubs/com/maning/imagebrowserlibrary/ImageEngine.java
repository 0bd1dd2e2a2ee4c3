// Stand-in for the MNImageBrowser library: the image loader interface the app implements
// (engine/GlideImageEngine).
package com.maning.imagebrowserlibrary;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Loads one browser page's picture.
 */
public interface ImageEngine {
    /**
     * Loads url into imageView. progressView is the page's loading indicator, shown until the
     * engine hides it when the load ends.
     */
    void loadImage(Context context, String url, ImageView imageView, View progressView);
}
