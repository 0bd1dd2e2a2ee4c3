// Stand-in for the EasyPhotos album library: the builder returned by EasyPhotos.createAlbum.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

/**
 * Collects the album settings and starts the album screen.
 */
public class AlbumBuilder {
    private final Activity activity;
    private final Fragment fragment;
    private final ImageEngine imageEngine;

    public AlbumBuilder(Activity activity, ImageEngine imageEngine) {
        this.activity = activity;
        this.fragment = null;
        this.imageEngine = imageEngine;
    }

    public AlbumBuilder(Fragment fragment, ImageEngine imageEngine) {
        this.activity = null;
        this.fragment = fragment;
        this.imageEngine = imageEngine;
    }

    /**
     * The FileProvider authority a camera shot would be shared through. The stand-in album has no
     * camera entry, so the value is not used.
     */
    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        return this;
    }

    /**
     * Opens the album; the result reaches the activity's or the fragment's onActivityResult with
     * requestCode.
     */
    public void start(int requestCode) {
        if (fragment != null) {
            EasyPhotosActivity.start(fragment, requestCode, imageEngine);
        } else {
            EasyPhotosActivity.start(activity, requestCode, imageEngine);
        }
    }
}
