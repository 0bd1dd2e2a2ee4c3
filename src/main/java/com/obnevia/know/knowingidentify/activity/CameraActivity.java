package com.obnevia.know.knowingidentify.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.obnevia.know.knowingidentify.R;

/**
 * 拍照
 */
public class CameraActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
}
