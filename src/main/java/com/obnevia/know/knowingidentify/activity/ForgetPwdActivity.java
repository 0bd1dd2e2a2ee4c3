/*
 * Handles the first step of password recovery. The user enters a phone number, requests an SMS
 * code and types it, and once the server accepts it the app moves on to SetNewPwdActivity. Tapping
 * get-code starts a 60 second countdown and sends the SMS request; isCountDowning blocks repeat
 * requests while the countdown runs, and a failed request stops it early. The SMS reply's data is
 * kept in verifyId, sent back with the phone number at verification and passed on as intent
 * extras.
 */
package com.obnevia.know.knowingidentify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.obnevia.know.knowingidentify.callback.JsonCallback;
import com.obnevia.know.knowingidentify.model.BaseModel;
import com.obnevia.know.knowingidentify.model.LoginInfoModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 忘记密码验证
 */
public class ForgetPwdActivity extends BaseActivity {
    /**
     * Bound by ButterKnife.bind in onCreate; clicks on get_code_tv, code_login_btn and back_iv
     * arrive through onButterKnifeBtnClick, not through listeners set in this class.
     */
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
    @BindView(R.id.back_iv)
    ImageView backIv;

    /**
     * Data from a successful SMS reply; it stays null until one arrives and is replaced by each
     * later success.
     */
    private String verifyId;
    /**
     * Phone text captured when get-code is tapped; verification uses this value, not whatever the
     * phone box holds later.
     */
    private String phoneNumber;
    /**
     * True from the moment a countdown starts until it finishes or the SMS request fails; while it
     * is true, get-code taps do nothing.
     */
    private boolean isCountDowning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);

        // 监听验证码的输入，改变登录按钮的状态
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the button's look changes with the code box; the button stays clickable,
                // and the click handler makes its own empty check.
                if (s.toString().length() > 0) {
                    codeLoginBtn.setBackgroundResource(R.drawable.login_bg);
                    codeLoginBtn.setTextColor(getResources().getColor(R.color.white));
                } else {
                    codeLoginBtn.setBackgroundResource(R.drawable.login_grey_bg);
                    codeLoginBtn.setTextColor(getResources().getColor(R.color.color_B6B7B6));
                }
            }
        });

    }

    @OnClick({R.id.get_code_tv, R.id.code_login_btn,R.id.back_iv})
    public void onButterKnifeBtnClick(View view) {
        switch (view.getId()) {
            // 获取验证码
            case R.id.get_code_tv:
                if (!isCountDowning){
                    phoneNumber = phoneNumberEt.getText().toString();
                    // Only the length is checked: exactly 11 characters pass, so a 10-digit entry
                    // such as "1380013800" is refused.
                    if (phoneNumber.length() == 11){
                        // The countdown starts before the request, so the flag is already set if
                        // the user taps again while the request is still in flight.
                        countDown();
                        sendSMS(phoneNumber);
                    }else {
                        Toast.makeText(this, "手机号不能为空或者格式不正确", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // 验证验证码
            case R.id.code_login_btn:
                if (codeEt.getText().toString().length() > 0){
                    verifyCodeRequest(codeEt.getText().toString().trim());
                }else {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    // 获取验证码的倒计时显示
    private CountDownTimer downTimer;
    /**
     * Each call replaces downTimer with a new timer; because of the click guard this happens only
     * after the previous countdown has ended or been cancelled.
     */
    private void countDown(){
        // 60 s in 1 s ticks. onTick shows whole seconds left by integer division, e.g. 45300 ms
        // shows 45. The flag is set at once, so a second tap before the first tick sends nothing.
        isCountDowning = true;
        downTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isCountDowning = true;
                getCodeTv.setText(millisUntilFinished/1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                isCountDowning = false;
                getCodeTv.setText("获取验证码");
            }
        }.start();
    }

    // 获取验证码
    private void sendSMS(String phoneNumber) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("telphone", phoneNumber);
        hashMap.put("validation", "1");
        JSONObject jsonObject = new JSONObject(hashMap);
        PostRequest<BaseModel> sendSMSRequest = OkGo.<BaseModel>post("https://api.appraisal.example/appraisalsysws/services/app/sendSms").tag(this);
        sendSMSRequest.upJson(jsonObject).execute(new JsonCallback<BaseModel>(BaseModel.class) {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                // Code 0 marks success; the countdown keeps running either way, so a refused
                // request still makes the user wait before trying again.
                if (response.body().getCode() == 0) {
                    Toast.makeText(ForgetPwdActivity.this, "验证码发送成功", Toast.LENGTH_LONG).show();
                    Log.i("com.sampledev.test.hh", response.body().getData());
                    verifyId = response.body().getData();
                } else {
                    Toast.makeText(ForgetPwdActivity.this, response.body().getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response<BaseModel> response) {
                super.onError(response);
                // downTimer is set here because countDown always runs before sendSMS; the flag and
                // label are reset by hand because cancel does not call onFinish.
                downTimer.cancel();
                isCountDowning = false;
                getCodeTv.setText("获取验证码");
            }
        });
    }

    // 验证验证码
    private void verifyCodeRequest(String code) {
        // phoneNumber and verifyId come from the last get-code tap and SMS reply, so both are null
        // if the user verifies without having requested a code.
        MProgressDialog.showProgress(this, "验证中");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("telphone", phoneNumber);
        hashMap.put("lx", "3");
        hashMap.put("code", code);
        hashMap.put("sjRecode", verifyId);
        JSONObject jsonObject = new JSONObject(hashMap);
        // Verification goes through the login endpoint with the code as the credential, and a
        // code-0 reply is taken as proof that the code is valid.
        PostRequest<LoginInfoModel> loginRequest = OkGo.<LoginInfoModel>post("https://api.appraisal.example/appraisalsysws/services/app/appLogin").tag(this);
        loginRequest.upJson(jsonObject).execute(new JsonCallback<LoginInfoModel>(LoginInfoModel.class) {
            @Override
            public void onSuccess(Response<LoginInfoModel> response) {
                MProgressDialog.dismissProgress();
                if (response.body().getCode() == 0) {
                    // This screen is not finished here, so it stays on the back stack and pressing
                    // back returns to it.
                    Intent intent = new Intent(ForgetPwdActivity.this, SetNewPwdActivity.class);
                    intent.putExtra("code",codeEt.getText().toString());
                    intent.putExtra("phoneNumber",phoneNumber);
                    intent.putExtra("verifyId",verifyId);
                    startActivity(intent);
                } else {
                    Toast.makeText(ForgetPwdActivity.this, response.body().getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response<LoginInfoModel> response) {
                super.onError(response);
                // Only the dialog is closed on failure; the typed code stays so the user can
                // retry.
                MProgressDialog.dismissProgress();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would otherwise keep updating this closed screen.
        if (downTimer != null) {
            downTimer.cancel();
        }
    }
}
