/*
 * Gathers the photos and details for a publish request and passes them on. picList is the shared
 * state. onCreateView seeds it, grid taps send slot cells to the camera and later cells to the
 * album, and onActivityResult writes each returned path back into it before the grid is redrawn.
 * Because the list is a field and is seeded only when empty, a recreated view keeps the photos
 * already taken. next() validates the list and the brand before starting the pay screen.
 */
package com.obnevia.know.knowingidentify.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.huantansheng.easyphotos.EasyPhotos;
import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.activity.BrandActivity;
import com.obnevia.know.knowingidentify.activity.CameraActivity;
import com.obnevia.know.knowingidentify.activity.PublishPayActivity;
import com.obnevia.know.knowingidentify.adapter.PublishIconGvAdapter;
import com.obnevia.know.knowingidentify.engine.GlideEngine;
import com.obnevia.know.knowingidentify.view.CustomGridView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * Publish tab, MainActivity page 1. Six guided photos come from CameraActivity and extra photos
 * from the album; brand and model come from BrandActivity. "下一步" hands the photos, brand,
 * model, buy link and public choice to PublishPayActivity. Must be hosted by MainActivity, because
 * PublishIconGvAdapter casts its context to it.
 */
public class PublishFragment extends Fragment {

    /**
     * Codes for the three screens started from here. onActivityResult routes on them. The overlap
     * of 100 with CameraActivity's own code does not matter, because each activity keeps its own
     * results.
     */
    private static final int CAMERA_REQUESTCODE = 100;
    private static final int BRAND_REQUESTCODE = 200;
    private static final int ALBUM_REQUESTCODE = 201;
    /**
     * Number of guided slots at the head of picList.
     */
    private static final int SLOT_COUNT = 6;

    /**
     * Slots 0 to 5, then the extra photos, then the empty add tile; "" marks an empty cell. This is
     * the list PublishPayActivity expects as "picList".
     */
    private ArrayList<String> picList = new ArrayList<>();
    private PublishIconGvAdapter adapter;
    /**
     * The tapped extra cell, filled when the album returns.
     */
    private int currentIndex;
    /**
     * These start empty, so next() refuses until BrandActivity has answered.
     */
    private String brandName = "";
    private String modelName = "";

    private TextView brandTv;
    private EditText buyUrlEt;
    private CheckBox publicCb;

    /**
     * The public no-argument constructor lets the framework recreate the fragment.
     */
    public PublishFragment() {
    }

    public static PublishFragment newInstance() {
        return new PublishFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publish, container, false);
        // Since the loop uses i <= SLOT_COUNT, it adds seven entries: the six slots at 0 to 5 and
        // the add tile at index 6.
        if (picList.isEmpty()) {
            for (int i = 0; i <= SLOT_COUNT; i++) {
                picList.add("");
            }
        }
        brandTv = view.findViewById(R.id.brand_tv);
        buyUrlEt = view.findViewById(R.id.buy_url_et);
        publicCb = view.findViewById(R.id.public_cb);

        CustomGridView iconGv = view.findViewById(R.id.icon_gv);
        adapter = new PublishIconGvAdapter(getActivity(), picList);
        iconGv.setAdapter(adapter);
        iconGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // For example, tapping position 3 starts the camera at slot 3, while tapping
                // position 7 stores 7 and opens the album.
                if (position < SLOT_COUNT) {
                    openCamera(position);
                } else {
                    currentIndex = position;
                    openAlbum();
                }
            }
        });

        view.findViewById(R.id.brand_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), BrandActivity.class), BRAND_REQUESTCODE);
            }
        });

        view.findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        return view;
    }

    /**
     * Starts the guided capture at the tapped slot, handing over the six slots.
     */
    private void openCamera(final int position) {
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        Intent intent = new Intent(getActivity(), CameraActivity.class);
                        // Only a copy of the first six entries is sent, so the extras never reach
                        // CameraActivity. Its answer is copied back slot by slot.
                        intent.putStringArrayListExtra("picList", new ArrayList<>(picList.subList(0, SLOT_COUNT)));
                        // position is final, so it can still be read when the permission callback
                        // runs later.
                        intent.putExtra("index", position);
                        startActivityForResult(intent, CAMERA_REQUESTCODE);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        Toast.makeText(getActivity(), "没有权限打开相机哦", Toast.LENGTH_LONG).show();
                    }
                }).start();
    }

    private void openAlbum() {
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Here true asks the album to offer taking a photo as well. The authority
                        // names the FileProvider used for such shots.
                        EasyPhotos.createAlbum(PublishFragment.this, true, GlideEngine.getInstance())
                                .setFileProviderAuthority("com.obnevia.know.knowingidentify.fileprovider")
                                .start(ALBUM_REQUESTCODE);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        Toast.makeText(getActivity(), "没有权限打开相册哦", Toast.LENGTH_LONG).show();
                    }
                }).start();
    }

    /**
     * PublishPayActivity uploads slots 0 to 5 unconditionally, and publishing needs a brand and a
     * model, so those are checked first.
     */
    private void next() {
        // Only the six slots must be filled. Extra cells and the trailing empty add tile may stay
        // "".
        for (int i = 0; i < SLOT_COUNT; i++) {
            if (TextUtils.isEmpty(picList.get(i))) {
                Toast.makeText(getActivity(), "请先拍摄6张必拍照片", Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (TextUtils.isEmpty(brandName)) {
            Toast.makeText(getActivity(), "请选择品牌型号", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(getActivity(), PublishPayActivity.class);
        // The whole list is sent, trailing "" add tile included. For example, six slots and two
        // extras send nine entries.
        intent.putStringArrayListExtra("picList", picList);
        // The public choice is sent as an int, 1 or 0, not as a boolean.
        intent.putExtra("isPublic", publicCb.isChecked() ? 1 : 0);
        intent.putExtra("brandName", brandName);
        intent.putExtra("modelName", modelName);
        intent.putExtra("buy_url", buyUrlEt.getText().toString().trim());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results change nothing. CameraActivity sets RESULT_OK as soon as a
        // photo is kept, so leaving it with Back after one shot still arrives here.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == CAMERA_REQUESTCODE) {
            // CameraActivity returns all six slots, filled or not, and each one overwrites this
            // list's entry.
            ArrayList<String> slots = data.getStringArrayListExtra("picList");
            for (int i = 0; i < SLOT_COUNT; i++) {
                picList.set(i, slots.get(i));
            }
        } else if (requestCode == ALBUM_REQUESTCODE) {
            // Only the first picked photo is used. Filling the add tile appends a new one.
            picList.set(currentIndex, data.getStringArrayListExtra("keyOfEasyPhotosResultPaths").get(0));
            // For example, with six slots and one extra the add tile is index 7 of size 8, and
            // filling it appends a new "" at index 8. Refilling an existing extra only replaces
            // it.
            if (currentIndex == picList.size() - 1) {
                picList.add("");
            }
        } else if (requestCode == BRAND_REQUESTCODE) {
            // Brand and model arrive together, and the label shows them joined by a space.
            brandName = data.getStringExtra("brandName");
            modelName = data.getStringExtra("modelName");
            brandTv.setText(brandName + " " + modelName);
        }
        // One redraw after any of the three results refreshes the grid from picList.
        adapter.notifyDataSetChanged();
    }
}
