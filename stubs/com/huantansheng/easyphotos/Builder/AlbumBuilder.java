// Stand-in for the EasyPhotos album library: the builder returned by EasyPhotos.createAlbum.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

/**
 * Collects the album settings and starts the album screen.
 */
public class AlbumBuilder {
    private final Activity activity;
    private final ImageEngine imageEngine;

    public AlbumBuilder(Activity activity, ImageEngine imageEngine) {
        this.activity = activity;
        this.imageEngine = imageEngine;
    }

    /**
     * The FileProvider authority a camera shot would be shared through. The stand-in album has no
     * camera entry, so the value is not used.
     */
    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        return this;
    }

    /** Opens the album; the result reaches the activity's onActivityResult with requestCode. */
    public void start(int requestCode) {
        EasyPhotosActivity.start(activity, requestCode, imageEngine);
    }
}
