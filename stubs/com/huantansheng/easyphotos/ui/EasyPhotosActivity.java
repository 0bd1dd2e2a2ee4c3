// Stand-in for the EasyPhotos album library: the album screen, a list of the pictures in the
// device's pictures folder, built in code.
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.engine.ImageEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Lists the jpg, jpeg, png, gif and webp files under the public pictures folder (subfolders
 * included), newest first. A tap returns RESULT_OK with that file's path as the only entry of the
 * {@link EasyPhotos#RESULT_PATHS} list; back leaves the default RESULT_CANCELED.
 */
public class EasyPhotosActivity extends Activity {
    private static final String[] EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".webp"};

    /** The engine of the last start; an Intent cannot carry it. */
    private static ImageEngine imageEngine;

    private final List<File> photos = new ArrayList<>();

    /** Opens the album from activity, drawing its rows through engine. */
    public static void start(Activity activity, int requestCode, ImageEngine engine) {
        imageEngine = engine;
        activity.startActivityForResult(new Intent(activity, EasyPhotosActivity.class), requestCode);
    }

    /** Opens the album from fragment, drawing its rows through engine. */
    public static void start(Fragment fragment, int requestCode, ImageEngine engine) {
        imageEngine = engine;
        fragment.startActivityForResult(new Intent(fragment.getActivity(), EasyPhotosActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        Collections.sort(photos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                long diff = b.lastModified() - a.lastModified();
                return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
            }
        });

        ListView listView = new ListView(this);
        listView.setAdapter(new PhotoAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> paths = new ArrayList<>();
                paths.add(photos.get(position).getAbsolutePath());
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EasyPhotos.RESULT_PATHS, paths));
                finish();
            }
        });
        setContentView(listView);
    }

    /** Adds the pictures in dir and its subfolders; a missing or unreadable dir adds nothing. */
    private void collect(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file);
            } else if (isPicture(file.getName())) {
                photos.add(file);
            }
        }
    }

    private static boolean isPicture(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** One row per picture: a thumbnail and the file name. */
    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public File getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(EasyPhotosActivity.this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(dp(8), dp(4), dp(8), dp(4));
                ImageView thumb = new ImageView(EasyPhotosActivity.this);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(thumb, new LinearLayout.LayoutParams(dp(72), dp(72)));
                TextView name = new TextView(EasyPhotosActivity.this);
                name.setPadding(dp(12), 0, 0, 0);
                row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            File photo = getItem(position);
            ImageView thumb = (ImageView) row.getChildAt(0);
            String path = photo.getAbsolutePath();
            if (path.toLowerCase(Locale.ROOT).endsWith(".gif")) {
                imageEngine.loadGifAsBitmap(EasyPhotosActivity.this, path, thumb);
            } else {
                imageEngine.loadPhoto(EasyPhotosActivity.this, path, thumb);
            }
            ((TextView) row.getChildAt(1)).setText(photo.getName());
            return row;
        }
    }
}
