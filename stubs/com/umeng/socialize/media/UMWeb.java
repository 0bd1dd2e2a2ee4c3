// Stand-in for the UMeng share SDK: a web page card to share.
package com.umeng.socialize.media;

/**
 * A link with a title, a thumbnail and a description. No platform receives it here, so the
 * stand-in keeps none of them.
 */
public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
