// Stand-in for the UMeng share SDK: an image given by URL, used as a share thumbnail.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image at a URL; no platform receives it here.
 */
public class UMImage {

    public UMImage(Context context, String url) {
    }
}
