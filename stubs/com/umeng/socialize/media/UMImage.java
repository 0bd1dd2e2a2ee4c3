// Stand-in for the UMeng share SDK: an image given by URL, used as a share thumbnail.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image at a URL.
 */
public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
