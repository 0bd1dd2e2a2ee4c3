/*
 * Logs a user in by phone number and SMS code, or through WEIXIN authorization, and sends an
 * already-logged-in user straight past the screen. Requesting a code starts a 60-second countdown
 * that locks the request button, then posts the number to the sendSms endpoint and keeps the
 * returned id in verifyId. The login button then sends that number, the typed code and the id
 * together. Both login paths store the user serial, role id and logged-in flag through
 * ProfileManager, then open MainActivity. Every request is tagged with the activity, so onDestroy
 * can cancel pending calls along with the timer.
 */
package com.obnevia.know.knowingidentify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.appraiser.AppraiserHomeActivity;
import com.obnevia.know.knowingidentify.callback.JsonCallback;
import com.obnevia.know.knowingidentify.manager.ProfileManager;
import com.obnevia.know.knowingidentify.model.BaseModel;
import com.obnevia.know.knowingidentify.model.LoginInfoModel;
import com.lzy.okgo.OkGo;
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

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.iv)
    ImageView     iv;
    @BindView(R.id.pwd_et)
    EditText      pwdEt;    //密码输入框
    @BindView(R.id.code_login_btn)
    Button        codeLoginBtn;
    @BindView(R.id.code_register_tv)
    TextView      codeRegisterTv;
    @BindView(R.id.pwd_login_layout)
    LinearLayout  pwdLoginLayout;
    @BindView(R.id.phone_number_et)
    EditText      phoneNumberEt;
    @BindView(R.id.code_et)
    EditText      codeEt;
    @BindView(R.id.get_code_tv)
    TextView      getCodeTv;
    @BindView(R.id.verify_code_login_layout)
    LinearLayout  verifyCodeLoginLayout;
    @BindView(R.id.tv)
    TextView      tv;
    @BindView(R.id.wx_login_iv)
    ImageView     wxLoginIv;
    @BindView(R.id.pwd_login_tv)
    TextView      pwdLoginTv;
    /**
     * Captured when a code is requested and reused by login. The number sent at login is therefore
     * the one the code went to, not whatever the field holds now.
     */
    private String phoneNumber;     //手机号
    /**
     * Taken from the data of a successful sendSms reply and sent as sjRecode at login. It stays
     * null until such a reply arrives.
     */
    private String verifyId;     //校验码
    private CountDownTimer downTimer;
    /**
     * True from the moment a code is requested until the timer finishes or the SMS request fails.
     * While it is true, taps on the request label are ignored.
     */
    private boolean        isCountDowning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // A stored logged-in flag skips this screen. Role id "2" goes to AppraiserHomeActivity,
        // and any other value, null included, goes to MainActivity; finish then drops the login
        // screen from the back stack.
        if (ProfileManager.getInstance().getIsLogin(this)) {
            if ("2".equals(ProfileManager.getInstance().getRoleId(this))) {
                startActivity(new Intent(this, AppraiserHomeActivity.class));
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
    }

    @OnClick({R.id.code_login_btn, R.id.code_register_tv, R.id.get_code_tv, R.id.pwd_login_tv, R.id.wx_login_iv})
    public void onButterKnifeBtnClick(View view) {
        switch (view.getId()) {
            case R.id.code_login_btn:
                String verifyCode = codeEt.getText().toString();
                // Only emptiness is checked here. Whether the code is correct is left to the
                // server.
                if (verifyCode == null || verifyCode.length() <= 0) {
                    Toast.makeText(LoginActivity.this, "验证码不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                // Both callbacks of login dismiss this dialog.
                MProgressDialog.showProgress(LoginActivity.this, "加载中");

                login(verifyCode);

                break;
            case R.id.code_register_tv:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.get_code_tv:
                if (!isCountDowning) {
                    phoneNumber = phoneNumberEt.getText().toString();
                    // Only the length is checked: exactly 11 characters pass, so a 10- or
                    // 12-character entry shows the error toast and no request is sent.
                    if (phoneNumber.length() == 11) {
                        // The countdown starts before the request goes out, so the label locks at
                        // once. If the request fails, the SMS onError path undoes this.
                        countDown();//倒计时
                        sendSMS(phoneNumber);//发送短信
                    } else {
                        Toast.makeText(LoginActivity.this, "手机号不能为空或者格式不正确", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.pwd_login_tv://密码登录

                startActivity(new Intent(this, PwdLoginActivity.class));
                // Finishing here means pressing back from password login will not return to this
                // screen.
                finish();
                break;
            case R.id.wx_login_iv://微信登录

                // Fetches the user's profile after authorization. Only onComplete acts; start,
                // error and cancel leave the screen as it was.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        // Writes every returned key and value to the log, one pair per line.
                        StringBuilder sb = new StringBuilder();
                        Set<String> keys = map.keySet();
                        for (String key : keys) {
                            sb.append(key).append(" : ").append(map.get(key)).append("\n");
                        }
                        Log.i("com.sample.test.s", sb.toString());
                        String uid         = map.get("uid");
                        String name        = map.get("screen_name");
                        String gender      = map.get("gender");
                        String profile_url = map.get("profile_image_url");
                        String country     = map.get("country");
                        String province    = map.get("province");
                        String city        = map.get("city");
                        // Turns the gender text into a code: "男" becomes "1", "女" becomes "2", and
                        // anything else, null included, becomes "0".
                        gender = "男".equals(gender) ? "1" : "女".equals(gender) ? "2" : "0";//修改为数字性别
                        // The uid value is passed on as union_id in the request body.
                        wxLogin(uid, name, profile_url, country, province, city, gender);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {

                    }
                });
                break;
        }
    }

    private void countDown() {
        isCountDowning = true;//首个计时回调前的重复点击也被拦下
        // 60000 ms in total with 1000 ms ticks. The label shows whole seconds by integer division,
        // so 59999 ms remaining shows 59.
        downTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isCountDowning = true;
                getCodeTv.setText((millisUntilFinished / 1000) + "秒后重发");
            }

            @Override
            public void onFinish() {
                // Re-enables code requests and restores the label text.
                isCountDowning = false;
                getCodeTv.setText("获取验证码");
            }
        }.start();

    }


    /**
     * 服务端发送验证码
     * 以json格式提交手机号
     */
    private void sendSMS(String phoneNumber) {
        // The request body is a JSON object whose only key is telphone.
        Map<String, String> params = new HashMap();
        params.put("telphone", phoneNumber);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<BaseModel>post("https://appraisal.example/appraisalsysws/services/app/sendSms")//
                .tag(this)//
                .upJson(jsonObject)//
                .execute(new JsonCallback<BaseModel>(BaseModel.class) {
                    @Override
                    public void onSuccess(Response<BaseModel> response) {
                        // A code of 0 means success. Any other code shows the server's msg, and
                        // the countdown keeps running.
                        if (response.body().getCode() == 0) {
                            Toast.makeText(LoginActivity.this, "验证码发送成功", Toast.LENGTH_LONG).show();
                            Log.i("com.sample.test.hh", response.body().getData());
                            // A newer successful request overwrites an older id, so login always
                            // pairs the typed code with the latest SMS.
                            verifyId = response.body().getData();

                        } else {
                            Toast.makeText(LoginActivity.this, response.body().getMsg(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onError(Response<BaseModel> response) {
                        super.onError(response);
                        // On a network or parse failure the countdown stops early, so the user can
                        // ask again at once. downTimer is already set because countDown runs
                        // before sendSMS.
                        downTimer.cancel();
                        isCountDowning = false;
                        getCodeTv.setText("获取验证码");
                    }
                });
    }


    /**
     * 登录
     *
     * @param verifyCode 验证码，从手机接收
     */
    private void login(final String verifyCode) {

        Map<String, String> params = new HashMap();
        params.put("telphone", phoneNumber);
        params.put("lx", "1");//1：验证码登录
        params.put("code", verifyCode);
        // Sends the id from the last successful sendSms reply, which lets the server match the
        // code to the SMS that issued it.
        params.put("sjRecode", verifyId);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<LoginInfoModel>post("https://appraisal.example/appraisalsysws/services/app/appLogin")//
                .tag(this)//
                .upJson(jsonObject)//
                .execute(new JsonCallback<LoginInfoModel>(LoginInfoModel.class) {
                    @Override
                    public void onSuccess(Response<LoginInfoModel> response) {
                        // Dismissed first on both outcomes, so the dialog never stays up after a
                        // reply.
                        MProgressDialog.dismissProgress();
                        if (response.body().getCode() == 0) {
                            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                            // Saved before navigating, so the next start of this activity takes
                            // the auto-login branch in onCreate.
                            ProfileManager.getInstance().setUserSerial(LoginActivity.this, response.body().getData().getUser_serial());
                            ProfileManager.getInstance().setRoleId(LoginActivity.this, response.body().getData().getRole_id());
                            ProfileManager.getInstance().setIsLogin(LoginActivity.this, true);

                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, response.body().getMsg(), Toast.LENGTH_LONG).show();
                        }

                    }


                    @Override
                    public void onError(Response<LoginInfoModel> response) {
                        super.onError(response);
                        MProgressDialog.dismissProgress();

                    }
                });
    }


    private void wxLogin(String union_id, String nickName_origin, String avatarUrl, String country, String province, String city, String gender) {
        // Shown here rather than in the click handler, because this only runs once authorization
        // has completed.
        MProgressDialog.showProgress(LoginActivity.this, "授权登录中");
        Map<String, String> params = new HashMap();
        // The keys follow the server's field names. gender already holds the numeric string from
        // onComplete.
        params.put("union_id", union_id);
        params.put("nickName_origin", nickName_origin);
        params.put("avatarUrl", avatarUrl);
        params.put("country", country);
        params.put("province", province);
        params.put("city", city);
        params.put("gender", gender);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<LoginInfoModel>post("https://appraisal.example/appraisalsysws/services/app/appWxLogin")//
                .tag(this)//
                .upJson(jsonObject)//
                .execute(new JsonCallback<LoginInfoModel>(LoginInfoModel.class) {
                    @Override
                    public void onSuccess(Response<LoginInfoModel> response) {
                        MProgressDialog.dismissProgress();
                        if (response.body().getCode() == 0) {
                            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                            // Stores and navigates the same way as code login.
                            ProfileManager.getInstance().setUserSerial(LoginActivity.this, response.body().getData().getUser_serial());
                            ProfileManager.getInstance().setRoleId(LoginActivity.this, response.body().getData().getRole_id());
                            ProfileManager.getInstance().setIsLogin(LoginActivity.this, true);

                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, response.body().getMsg(), Toast.LENGTH_LONG).show();
                        }

                    }


                    @Override
                    public void onError(Response<LoginInfoModel> response) {
                        super.onError(response);
                        MProgressDialog.dismissProgress();
                    }
                });
    }

    @Override
    protected void onDestroy() {//取消网络请求与倒计时
        super.onDestroy();
        // Cancels every OkGo request tagged with this activity, so their callbacks do not touch
        // views after destroy.
        OkGo.getInstance().cancelTag(this);
        // downTimer is still null if no code was requested while this activity was alive.
        if (downTimer != null) {
            downTimer.cancel();
        }
    }
}
