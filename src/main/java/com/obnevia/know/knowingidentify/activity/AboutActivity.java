/*
 * Shows the installed version name, read from the package manager, under a back arrow that closes
 * the screen.
 */
package com.obnevia.know.knowingidentify.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnevia.know.knowingidentify.R;

/**
 * 关于我们：显示当前版本
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.version_tv)
    TextView  versionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        try {
            // Flags 0 asks for no extra package details. The lookup uses this app's own package
            // name.
            versionTv.setText("版本号 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only logged, so the label keeps its layout text.
            e.printStackTrace();
        }
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
