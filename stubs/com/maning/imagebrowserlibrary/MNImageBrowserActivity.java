// Stand-in for the MNImageBrowser library: the full-screen browser, a ViewPager of pictures built
// in code.
package com.maning.imagebrowserlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

/**
 * Shows the configured pictures one per page on black, starting at the configured position.
 * Each page has a spinner that the engine hides when its load ends; a tap on a picture closes
 * the browser.
 */
public class MNImageBrowserActivity extends Activity {
    /** Set by MNImageBrowser.show just before starting this screen; an Intent cannot carry the engine. */
    static ImageBrowserConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (config.isFullScreenMode()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ViewPager viewPager = new ViewPager(this);
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(new ImagePagerAdapter(config));
        viewPager.setCurrentItem(config.getCurrentPosition());
        setContentView(viewPager);
    }

    /** One page per picture: the image, fitted, under a centred spinner. */
    private class ImagePagerAdapter extends PagerAdapter {
        private final ImageBrowserConfig browserConfig;

        ImagePagerAdapter(ImageBrowserConfig browserConfig) {
            this.browserConfig = browserConfig;
        }

        @Override
        public int getCount() {
            return browserConfig.getImageList().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(MNImageBrowserActivity.this);
            ImageView imageView = new ImageView(MNImageBrowserActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            page.addView(imageView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ProgressBar progressView = new ProgressBar(MNImageBrowserActivity.this);
            page.addView(progressView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            container.addView(page);
            browserConfig.getImageEngine().loadImage(MNImageBrowserActivity.this,
                    browserConfig.getImageList().get(position), imageView, progressView);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
