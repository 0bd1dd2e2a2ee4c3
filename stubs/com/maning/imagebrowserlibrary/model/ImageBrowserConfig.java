// Stand-in for the MNImageBrowser library: the settings one MNImageBrowser.show hands to the
// browser screen.
package com.maning.imagebrowserlibrary.model;

import com.maning.imagebrowserlibrary.ImageEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * What the browser shows and how.
 */
public class ImageBrowserConfig {
    /** How pages move while swiping. */
    public enum TransformType {
        /** The ViewPager's plain slide. */
        Transform_Default
    }

    private List<String> imageList = new ArrayList<>();
    private int currentPosition;
    private ImageEngine imageEngine;
    private boolean fullScreenMode;

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public ImageEngine getImageEngine() {
        return imageEngine;
    }

    public void setImageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
    }


    /** Whether the browser hides the status bar. */
    public boolean isFullScreenMode() {
        return fullScreenMode;
    }

    public void setFullScreenMode(boolean fullScreenMode) {
        this.fullScreenMode = fullScreenMode;
    }
}
