/*
 * Signs a user in by phone number and SMS code. Tapping get_code_tv checks that the number is
 * exactly 11 characters long, locks the button with a 60-second countdown and posts to sendSms.
 * When the result code is 0, the returned data is kept in verifyId. Tapping code_login_btn
 * requires a non-empty code and posts the number, code and verifyId to appLogin. A code of 0
 * stores the user serial and role id in ProfileManager and opens AddUserInfoActivity. Both
 * requests are tagged with this activity, and onDestroy cancels them together with the timer.
 */
package com.obnevia.know.knowingidentify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.obnevia.know.knowingidentify.callback.JsonCallback;
import com.obnevia.know.knowingidentify.manager.ProfileManager;
import com.obnevia.know.knowingidentify.model.BaseModel;
import com.obnevia.know.knowingidentify.model.LoginInfoModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.phone_number_et)
    EditText phoneNumberEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.code_login_btn)
    Button codeLoginBtn;
    @BindView(R.id.verify_code_login_layout)
    LinearLayout verifyCodeLoginLayout;
    /**
     * Created only by countDown, so it stays null until the first code request. onDestroy checks
     * for that before cancelling.
     */
    private CountDownTimer downTimer;
    /**
     * Captured when the code is requested, not when the user logs in. register sends this value
     * even if the field was edited afterwards.
     */
    private String phoneNumber;
    /**
     * The data string from a successful sendSms reply. register sends it back as sjRecode.
     */
    private String verifyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
    }

    /**
     * Blocks a new SMS request while a countdown runs. It is cleared by onFinish and by sendSMS's
     * onError path.
     */
    private boolean isCountDowning = false;

    @OnClick({R.id.back_iv, R.id.code_login_btn, R.id.get_code_tv})
    public void onButterKnifeBtnClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;

            case R.id.code_login_btn:
                String code = codeEt.getText().toString();
                // An empty code field only shows a toast. No request is sent and no progress
                // dialog appears.
                if (code == null || code.length() <= 0) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_LONG).show();
                } else {
                    MProgressDialog.showProgress(this, "加载中");
                    register(code);
                }
                break;
            case R.id.get_code_tv:
                if (!isCountDowning) {
                    phoneNumber = phoneNumberEt.getText().toString();
                    // Only the length is checked. For example, a 10-character entry shows the
                    // toast and starts neither the timer nor a request.
                    if (phoneNumber.length() == 11) {
                        // The countdown starts before the request, so the button is locked at
                        // once. A failed request undoes this in onError.
                        countDown();
                        sendSMS(phoneNumber);
                    } else {
                        Toast.makeText(this, "手机号不能为空或者格式不正确", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    private void countDown() {
        // Set at once, so a second tap before the first tick sends nothing.
        isCountDowning = true;
        // Runs for 60000 ms and ticks every 1000 ms. onTick shows whole seconds left, for example
        // 59999 ms becomes 59.
        downTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isCountDowning = true;
                getCodeTv.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                isCountDowning = false;
                getCodeTv.setText("获取验证码");
            }
        };
        downTimer.start();

    }

    private void sendSMS(String phoneNumber) {
        Map<String, String> param = new HashMap<>();
        param.put("telphone", phoneNumber);
        JSONObject jsonObject = new JSONObject(param);
        // Tagging with the activity lets onDestroy cancel this call through OkGo.cancelTag.
        PostRequest<BaseModel> baseModelPostRequest = OkGo.<BaseModel>post("https://api.example/appraisalsysws/services/app/sendSms").tag(this);
        baseModelPostRequest.upJson(jsonObject).execute(new JsonCallback<BaseModel>(BaseModel.class) {

            @Override
            public void onSuccess(Response<BaseModel> response) {
                // A result code of 0 means success. Any other code shows the server's message, and
                // the countdown keeps running.
                if (response.body().getCode() == 0) {
                    Toast.makeText(RegisterActivity.this, "验证码发送成功", Toast.LENGTH_LONG).show();
                    verifyId = response.body().getData();
                } else {
                    Toast.makeText(RegisterActivity.this, response.body().getMsg(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onError(Response<BaseModel> response) {
                super.onError(response);
                // On a failed request, the superclass handler runs first. Then the timer and the
                // flag are reset so the user can ask for a new code at once.
                downTimer.cancel();
                isCountDowning = false;
                getCodeTv.setText("获取验证码");
            }
        });
    }

    private void register(String code) {
        Map<String, String> param = new HashMap<>();
        param.put("telphone", phoneNumber);
        // lx is sent as the fixed value "2" on every call.
        param.put("lx", "2");
        param.put("code", code);
        param.put("sjRecode", verifyId);
        JSONObject jsonObject = new JSONObject(param);
        PostRequest<LoginInfoModel> loginInfoModelPostRequest = OkGo.<LoginInfoModel>post("https://api.example/appraisalsysws/services/app/appLogin").tag(this);

        loginInfoModelPostRequest.upJson(jsonObject).execute(new JsonCallback<LoginInfoModel>(LoginInfoModel.class) {
            @Override
            public void onSuccess(Response<LoginInfoModel> response) {
                // The progress dialog opened in onButterKnifeBtnClick is dismissed before either
                // branch, so it closes on every reply and on every error.
                MProgressDialog.dismissProgress();
                if (response.body().getCode() == 0) {
                    // On code 0, getData is read without a null check. The stored serial and role
                    // id are then available to AddUserInfoActivity through ProfileManager.
                    ProfileManager.getInstance().setUserSerial(RegisterActivity.this, response.body().getData().getUser_serial());
                    ProfileManager.getInstance().setRoleId(RegisterActivity.this, response.body().getData().getRole_id());
                    // This activity is not finished, so it stays on the back stack under
                    // AddUserInfoActivity.
                    startActivity(new Intent(RegisterActivity.this, AddUserInfoActivity.class));
                } else {
                    Toast.makeText(RegisterActivity.this, response.body().getMsg(), Toast.LENGTH_LONG).show();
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
    protected void onDestroy() {
        super.onDestroy();
        // Cancels in-flight requests so their callbacks do not reach views of a destroyed
        // activity. The timer is cancelled for the same reason.
        OkGo.getInstance().cancelTag(this);
        if (downTimer != null) {
            downTimer.cancel();
        }
    }
}
