/*
 * Shows a settings screen that reports a cache size and routes each row tap to another screen or
 * an action. onCreate sizes the app's external alarms files directory through FileCacheUtils and
 * puts the result in a label. Taps open another activity, start an update check, log out, or open
 * a dialog whose entered code is posted by makeAppraiser. Logging out clears the stored role,
 * login flag and user serial, then starts LoginActivity in a fresh task. A zero result from the
 * appraiser request stores role 2 and opens AppraiserHomeActivity.
 */
package com.obnevia.know.knowingidentify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.appraiser.AppraiserHomeActivity;
import com.obnevia.know.knowingidentify.callback.JsonCallback;
import com.obnevia.know.knowingidentify.dialog.AppraiserLoginDialog;
import com.obnevia.know.knowingidentify.manager.ProfileManager;
import com.obnevia.know.knowingidentify.model.BaseModel;
import com.obnevia.know.knowingidentify.service.AppUpdateService;
import com.obnevia.know.knowingidentify.util.FileCacheUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MProgressDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.account_safe_layout)
    RelativeLayout accountSafeLayout;
    @BindView(R.id.appraiser_login_layout)
    RelativeLayout appraiserLoginLayout;
    @BindView(R.id.about_us_layout)
    RelativeLayout aboutUsLayout;
    @BindView(R.id.feedback_layout)
    RelativeLayout feedbackLayout;
    @BindView(R.id.exit_layout)
    RelativeLayout exitLayout;
    @BindView(R.id.check_update_layout)
    RelativeLayout checkUpdateLayout;
    @BindView(R.id.cache_size_tv)
    TextView cacheSizeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // getExternalFilesDir can return null when shared storage is unavailable; any exception
        // getCacheSize then throws is caught below.
        File videocacheDir = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_ALARMS);

        // Any failure while sizing the directory is only printed, and the label keeps its layout
        // text.
        try {
            String cacheSize = FileCacheUtils.getCacheSize(videocacheDir);
            cacheSizeTv.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All seven clickable rows share this handler, which switches on the id of the tapped view.
     */
    @OnClick({R.id.back_iv, R.id.account_safe_layout, R.id.appraiser_login_layout, R.id.about_us_layout, R.id.feedback_layout, R.id.exit_layout, R.id.check_update_layout})
    public void ButterKnifeClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.account_safe_layout:
                intent = new Intent(SettingActivity.this, AccountSafeActivity.class);
                startActivity(intent);
                break;
            case R.id.appraiser_login_layout:
                final AppraiserLoginDialog dialog = new AppraiserLoginDialog(SettingActivity.this);
                dialog.show();
                // sure posts the entered code and then cancels the dialog; cancel changes nothing
                // here.
                dialog.setOnLoginClickListener(new AppraiserLoginDialog.OnLoginClickListener() {
                    @Override
                    public void sure(String code) {
                        makeAppraiser(code);
                        // The dialog is cancelled right after the request is sent, before its
                        // result arrives; the outcome is reported later by toast or by opening the
                        // appraiser home.
                        dialog.cancel();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case R.id.about_us_layout:
                intent = new Intent(SettingActivity.this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.feedback_layout:
                intent = new Intent(SettingActivity.this, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.check_update_layout:
                AppUpdateService.getInstance(SettingActivity.this).getUpdate();
                break;
            case R.id.exit_layout:
                //退出登录
                ProfileManager.getInstance().setRoleId(SettingActivity.this, "");
                ProfileManager.getInstance().setIsLogin(SettingActivity.this, false);
                ProfileManager.getInstance().setUserSerial(SettingActivity.this, "");
                intent = new Intent(SettingActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    /**
     * 成为鉴定师
     */
    private void makeAppraiser(String code) {
        // Posts the entered code with the stored user serial; both callbacks dismiss the progress
        // dialog shown here.
        MProgressDialog.showProgress(this, "加载中");
        Map<String, String> map = new HashMap<>();
        map.put("app_code", code);
        map.put("user_serial", ProfileManager.getInstance().getUserSerial(SettingActivity.this));
        JSONObject jsonObject = new JSONObject(map);
        PostRequest<BaseModel> postRequest = OkGo.<BaseModel>post(
                "https://check.appraisal.example/appraisalsysws/services/admin/wxCheckAppCode")
                .tag(this)
                .upJson(jsonObject);
        postRequest.execute(new JsonCallback<BaseModel>(BaseModel.class) {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                MProgressDialog.dismissProgress();
                if (response.body().getCode() == 0) {
                    // Role 2 is stored before the appraiser home starts; this settings screen
                    // stays underneath it.
                    ProfileManager.getInstance().setRoleId(SettingActivity.this, "2");
                    startActivity(new Intent(SettingActivity.this, AppraiserHomeActivity.class));
                } else {
                    Toast.makeText(SettingActivity.this, response.body().getMsg(), Toast
                            .LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response<BaseModel> response) {
                // A failure always shows the same fixed network error toast, whatever went wrong.
                super.onError(response);
                MProgressDialog.dismissProgress();
                Toast.makeText(SettingActivity.this, "网络或者服务器连接错误", Toast
                        .LENGTH_LONG).show();
            }
        });
    }
}
