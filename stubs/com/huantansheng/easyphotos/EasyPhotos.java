// Stand-in for the EasyPhotos album library: the entry point that opens the album screen
// (ui/EasyPhotosActivity) for a result.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Opens the photo album. The chosen paths come back in onActivityResult as an
 * ArrayList&lt;String&gt; extra named {@link #RESULT_PATHS}.
 */
public final class EasyPhotos {
    /** Extra of the result Intent holding the chosen paths. */
    public static final String RESULT_PATHS = "keyOfEasyPhotosResultPaths";

    private EasyPhotos() {
    }

    /**
     * Starts describing an album opened from activity. isShowCamera is accepted for the callers'
     * sake; the stand-in album has no camera entry.
     */
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, imageEngine);
    }

    /**
     * Starts describing an album opened from fragment; the result reaches the fragment's
     * onActivityResult.
     */
    public static AlbumBuilder createAlbum(Fragment fragment, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(fragment, imageEngine);
    }
}
