/*
 * Shows the account security screen, where the user can bind a phone number, link a WeChat account
 * or open password settings. Each time the screen resumes, it posts the user serial to fetch
 * binding status. The views are filled first from cache and then from the network, and the replies
 * set the isPhone and isWechat flags that the click handler checks. Tapping the WeChat label
 * fetches profile details through the social SDK, whose callback passes them to phoneBindWechat; a
 * successful bind runs the status fetch again.
 */
package com.obnevia.know.knowingidentify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.callback.JsonCallback;
import com.obnevia.know.knowingidentify.manager.ProfileManager;
import com.obnevia.know.knowingidentify.model.BaseModel;
import com.obnevia.know.knowingidentify.model.UserInfoModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MProgressDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class AccountSafeActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.bind_phone_layout)
    RelativeLayout bindPhoneLayout;
    @BindView(R.id.phone_number_tv)
    TextView phoneNumberTv;
    @BindView(R.id.wechat_tv)
    TextView wechatTv;
    @BindView(R.id.setting_login_pwd_layout)
    RelativeLayout settingLoginPwdLayout;
    /**
     * Both flags start false, so taps work until the first status reply arrives. They are set only
     * to true and are never set back to false within this activity.
     */
    private boolean isPhone = false;
    private boolean isWechat = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        // Binding must follow setContentView because the views have to exist. It also wires
        // ButterKnifeOnClick to the four clickable ids.
        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the labels after the user returns from
        // the phone-binding or password screens.
        getUserInfo();
    }

    @OnClick({R.id.back_iv, R.id.bind_phone_layout, R.id.wechat_tv, R.id.setting_login_pwd_layout})
    public void ButterKnifeOnClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.bind_phone_layout:
                // Once a phone is bound, this row does nothing.
                if (!isPhone) {
                    startActivity(new Intent(AccountSafeActivity.this, SetPhoneNumberActivity.class));
                }
                break;
            case R.id.wechat_tv:
                // Linking is offered only while isWechat is false.
                if (!isWechat) {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> info) {
                            // Logs only the key names the platform returned, one per line, not
                            // their values.
                            StringBuilder sb = new StringBuilder();
                            Set<String> keys = info.keySet();
                            for (String key : keys) {
                                sb.append(key).append("\n");
                            }
                            Log.i("com.example.test.s", sb.toString());
                            // The value under key uid is what gets sent as union_id.
                            String unionid = info.get("uid");
                            String name = info.get("screen_name");
                            String genderText = info.get("gender");
                            String iconUrl = info.get("profile_image_url");
                            String country = info.get("country");
                            String province = info.get("province");
                            String city = info.get("city");
                            // Gender defaults to "0". The Chinese text for male gives "1" and for
                            // female gives "2"; a missing gender is null, matches neither literal
                            // and so sends "0".
                            String gender = "0";
                            if ("男".equals(genderText)) {
                                gender = "1";
                            } else if ("女".equals(genderText)) {
                                gender = "2";
                            }
                            phoneBindWechat(unionid, name, iconUrl, country, province, city, gender);
                        }

                        // Errors and cancellation are ignored, leaving isWechat unchanged so the
                        // user can tap again.
                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {

                        }
                    });
                }
                break;
            case R.id.setting_login_pwd_layout:
                // The password screen opens whatever the binding state.
                startActivity(new Intent(AccountSafeActivity.this, SettingLoginPwdActivity.class));
                break;
            default:
                break;
        }
    }


    private void getUserInfo() {
        // The request body is a JSON object with the single key user_serial.
        Map<String, String> params = new HashMap<>();
        params.put("user_serial", ProfileManager.getInstance().getUserSerial(AccountSafeActivity.this));
        JSONObject body = new JSONObject(params);
        // FIRST_CACHE_THEN_REQUEST delivers any copy stored under user_info to onCacheSuccess and
        // still sends the request, whose reply goes to onSuccess. The tag groups the request under
        // this activity so it can be cancelled by tag.
        OkGo.<UserInfoModel>post("https://check.example/appraisalsysws/services/app/getWxInfo").tag(this)//请求的 tag, 主要用于取消对应的请求
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheKey("user_info").upJson(body).execute(new JsonCallback<UserInfoModel>(UserInfoModel.class) {
            @Override
            public void onSuccess(Response<UserInfoModel> response) {
                MProgressDialog.dismissProgress();
                // Code 0 marks success; any other code leaves the views and flags as they were.
                // The is_phone and is_wechat fields use the string "1" for bound.
                if (response.body().getCode() == 0) {
                    if ("1".equals(response.body().getData().getIs_phone())) {
                        phoneNumberTv.setText(response.body().getData().getUser_phone());
                        isPhone = true;
                    }
                    if ("1".equals(response.body().getData().getIs_wechat())) {
                        // Label text meaning bound.
                        wechatTv.setText("已绑定");
                        isWechat = true;
                    }
                }
            }

            @Override
            public void onCacheSuccess(Response<UserInfoModel> response) {
                super.onCacheSuccess(response);
                // The cached copy updates the same views as the network result, so the screen is
                // filled before the request returns. A cached error reply (non-zero code) has no data.
                if (response.body().getCode() != 0) {
                    return;
                }
                if ("1".equals(response.body().getData().getIs_phone())) {
                    phoneNumberTv.setText(response.body().getData().getUser_phone());
                    isPhone = true;
                }
                if ("1".equals(response.body().getData().getIs_wechat())) {
                    wechatTv.setText("已绑定");
                    isWechat = true;
                }
            }

            @Override
            public void onError(Response<UserInfoModel> response) {
                // Base handling runs first, then the dialog is dismissed; the views keep whatever
                // the cache callback set.
                super.onError(response);
                MProgressDialog.dismissProgress();
            }
        });
    }

    /**
     * 绑定微信
     *
     * @param unionid
     * @param name
     * @param iconUrl
     * @param gender
     */
    private void phoneBindWechat(String unionid, String name, String iconUrl, String country,
                                 String province, String city, String gender) {
        Map<String, String> params = new HashMap<>();
        // Sends lx as "2", together with the user serial and the profile fields taken from the
        // platform map.
        params.put("lx", "2");
        params.put("user_serial", ProfileManager.getInstance().getUserSerial(AccountSafeActivity.this));
        params.put("union_id", unionid);
        params.put("nickName_origin", name);
        params.put("avatarUrl", iconUrl);
        params.put("country", country);
        params.put("province", province);
        params.put("city", city);
        params.put("gender", gender);
        JSONObject body = new JSONObject(params);
        OkGo.<BaseModel>post("https://check.example/appraisalsysws/services/app/userEach").tag(this)//请求的 tag, 主要用于取消对应的请求
                .upJson(body)
                .execute(new JsonCallback<BaseModel>(BaseModel.class) {
                    @Override
                    public void onSuccess(Response<BaseModel> response) {
                        MProgressDialog.dismissProgress();
                        // On code 0 the status fetch repeats, so the WeChat label and isWechat
                        // update. Otherwise the server's msg is shown.
                        if (response.body().getCode() == 0) {
                            Toast.makeText(AccountSafeActivity.this, "绑定成功", Toast.LENGTH_LONG).show();
                            getUserInfo();
                        } else {
                            Toast.makeText(AccountSafeActivity.this, response.body().getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel> response) {
                        super.onError(response);
                        MProgressDialog.dismissProgress();
                    }
                });
    }
}
