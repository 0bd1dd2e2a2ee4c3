/*
 * Previews a picture whose path and pixel size arrive as the extras IMG_PATH, PIC_WIDTH and
 * PIC_HEIGHT, and resizes the image view to that size. "Use" returns the same path to the caller
 * under "pic_path" with RESULT_OK, while "retake" only closes the screen.
 */
package com.obnevia.know.knowingidentify.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnevia.know.knowingidentify.R;

public class ShowPicActivity extends BaseActivity {

    @BindView(R.id.re_take_pic_tv)
    TextView reTakePicTv;
    @BindView(R.id.use_pic_tv)
    TextView usePicTv;
    @BindView(R.id.activity_show_pic)
    RelativeLayout activityShowPic;

    private ImageView img;
    private int picWidth; // 照片的宽
    private int picHeight; // 照片的高

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pic);
        ButterKnife.bind(this);
        // A missing extra gives 0, which leaves the image view zero pixels wide or high.
        picWidth = getIntent().getIntExtra("PIC_WIDTH", 0);
        picHeight = getIntent().getIntExtra("PIC_HEIGHT", 0);


        // The image view is looked up here directly, not through the bindings.
        img = findViewById(R.id.img);

        final String path = getIntent().getStringExtra("IMG_PATH");
        img.setImageURI(Uri.parse(path));

        // 重设置图片大小
        img.setLayoutParams(new RelativeLayout.LayoutParams(picWidth, picHeight));

        // Closing without setResult leaves the result as RESULT_CANCELED, so the caller receives
        // no path.
        reTakePicTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新选择
                finish();
            }
        });

        usePicTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path goes back as the same string it arrived as.
                Intent intent = new Intent();
                intent.putExtra("pic_path", path);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
