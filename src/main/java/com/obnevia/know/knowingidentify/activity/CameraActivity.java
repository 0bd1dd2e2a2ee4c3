package com.obnevia.know.knowingidentify.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.adapter.TakePhotoIconGvAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Guided capture of the six publish photos. Extras in: "picList" (ArrayList<String>, the six
 * slots, "" = empty) and "index" (int, the slot to start with). Each photo kept in
 * ShowPicActivity fills the current slot, then the next empty slot after it becomes current; when
 * there is none the screen closes. Every kept photo also updates the result, RESULT_OK with the
 * six slots in "picList", so leaving early with Back still hands back what was kept.
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {

    private static final int SHOW_PIC_REQUESTCODE = 100;
    /**
     * Title of each slot, in slot order.
     */
    private static final String[] SLOT_NAMES = {"球鞋外观", "球鞋鞋标", "中底走线", "鞋垫", "球鞋侧标", "鞋盒钢印"};

    @BindView(R.id.title_tv)
    TextView titleTv;

    private SurfaceView surfaceView;
    private Button takePicBtn;
    private TakePhotoIconGvAdapter adapter;
    private ArrayList<String> picList;
    private int index;
    /**
     * Opened in onResume and released in onPause, so ShowPicActivity never finds it held.
     */
    private Camera camera;
    /**
     * The preview can only be attached once the surface exists, which may be after onResume.
     */
    private boolean surfaceReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        picList = getIntent().getStringArrayListExtra("picList");
        index = getIntent().getIntExtra("index", 0);

        surfaceView = findViewById(R.id.surface_view);
        surfaceView.getHolder().addCallback(this);

        GridView iconGv = findViewById(R.id.icon_gv);
        adapter = new TakePhotoIconGvAdapter(this, picList);
        // One square cell per slot across the screen width.
        adapter.setItemWidth(getWindowManager().getDefaultDisplay().getWidth() / picList.size());
        iconGv.setAdapter(adapter);
        showCurrentSlot();

        takePicBtn = findViewById(R.id.take_pic_btn);
        takePicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera == null) {
                    return;
                }
                // A second tap before ShowPicActivity answers would make the camera throw.
                takePicBtn.setEnabled(false);
                camera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera c) {
                        showPic(data);
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            // The camera is missing, held by another app or not permitted.
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        camera.setDisplayOrientation(90);
        if (surfaceReady) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    /**
     * Writes the JPEG to the app's files and opens it in ShowPicActivity at the preview's size.
     */
    private void showPic(byte[] data) {
        File file = new File(getFilesDir(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            Toast.makeText(this, "照片保存失败", Toast.LENGTH_LONG).show();
            takePicBtn.setEnabled(true);
            return;
        }
        Intent intent = new Intent(this, ShowPicActivity.class);
        intent.putExtra("IMG_PATH", file.getAbsolutePath());
        intent.putExtra("PIC_WIDTH", surfaceView.getWidth());
        intent.putExtra("PIC_HEIGHT", surfaceView.getHeight());
        startActivityForResult(intent, SHOW_PIC_REQUESTCODE);
    }

    /**
     * Frames the current slot in the strip and names it in the title.
     */
    private void showCurrentSlot() {
        adapter.setCurrentIndex(index);
        adapter.notifyDataSetChanged();
        titleTv.setText(SLOT_NAMES[index]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != SHOW_PIC_REQUESTCODE) {
            return;
        }
        takePicBtn.setEnabled(true);
        // Without a result ShowPicActivity was left through "重拍": the same slot stays current.
        if (resultCode == RESULT_OK) {
            picList.set(index, data.getStringExtra("pic_path"));
            Intent intent = new Intent();
            intent.putStringArrayListExtra("picList", picList);
            setResult(RESULT_OK, intent);
            int next = index + 1;
            while (next < picList.size() && picList.get(next).length() > 0) {
                next++;
            }
            if (next == picList.size()) {
                finish();
            } else {
                index = next;
                showCurrentSlot();
            }
        }
    }
}
