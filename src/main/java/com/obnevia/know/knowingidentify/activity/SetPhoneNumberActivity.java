/*
 * Binds a phone number to the account in two server round trips, with a 60-second resend countdown
 * on the send-code button. Tapping send checks that the typed number has exactly 11 characters,
 * starts the countdown and posts the number; a zero result code stores the returned data string in
 * verifyId. Tapping finish posts the number, the typed code and verifyId for checking. Only a zero
 * code there chains to wxBindPhoneNumber, which posts the number with the stored user serial and
 * closes the screen on success. phoneNumber and verifyId are shared fields filled by the send
 * step, so that step must run before finish for the later requests to carry them.
 */
package com.obnevia.know.knowingidentify.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class SetPhoneNumberActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.one_86)
    TextView one86;
    @BindView(R.id.phone_number_et)
    EditText phoneNumberEt;
    @BindView(R.id.txt_code)
    TextView txtCode;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.finish_tv)
    TextView finishTv;
    /**
     * Gates the send-code button. It is set when the countdown starts and cleared when the timer
     * finishes or the send request fails.
     */
    private boolean isCountDowning = false;
    /**
     * phoneNumber is captured when a code is requested and reused by both later requests, so
     * editing the field afterwards does not change what is sent; verifyId holds the data string
     * from a successful send response.
     */
    private String phoneNumber, verifyId;
    /**
     * Kept so a failed send and onDestroy can cancel the running countdown.
     */
    private CountDownTimer downTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_phone_number);
        // Must follow setContentView, because the binding looks views up in the inflated layout
        // and throws if a required one is missing.
        ButterKnife.bind(this);
    }

    /**
     * One handler serves both buttons; the generated binding routes clicks to it through a
     * debouncing listener.
     */
    @OnClick({R.id.get_code_tv, R.id.finish_tv})
    public void onButterKnifeBtnClick(View view) {
        switch (view.getId()) {
            case R.id.get_code_tv:
                //点击发送验证码
                if (!isCountDowning) {
                    phoneNumber = phoneNumberEt.getText().toString();
                    // Only the length is checked: any 11 characters pass, for example 12345678901,
                    // while empty text or a 10-digit entry shows the error toast.
                    if (phoneNumber.length() == 11) {
                        // The countdown starts before the request, so the button is already locked
                        // while the request is in flight.
                        countDown();
                        sendSMS(phoneNumber);
                    } else {
                        Toast.makeText(SetPhoneNumberActivity.this, "手机号不能为空或者格式不正确", Toast
                                .LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.finish_tv:
                String verifyCode = codeEt.getText().toString();
                // The length test is what rejects an empty code field.
                if (verifyCode != null && verifyCode.length() > 0) {
                    // The progress dialog shown here is dismissed by the callbacks of
                    // setVerifyCode.
                    MProgressDialog.showProgress(this, "加载中");
                    setVerifyCode(verifyCode);
                } else {
                    Toast.makeText(SetPhoneNumberActivity.this, "验证码不能为空", Toast
                            .LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Runs 60 seconds in 1-second ticks and shows the whole seconds left; a tick with 59400 ms
     * remaining shows 59 because of integer division.
     */
    private void countDown() {
        isCountDowning = true;
        downTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Set again on each tick; the flag is reopened only by onFinish or by a failed
                // send.
                isCountDowning = true;
                getCodeTv.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                // Reopens the send button and restores its label once the full 60 seconds have
                // passed.
                isCountDowning = false;
                getCodeTv.setText("获取验证码");
            }
        }.start();
    }

    /**
     * Posts the number as JSON under the key telphone, tagged with this activity.
     */
    private void sendSMS(String phoneNumber) {
        Map<String, String> map = new HashMap<>();
        map.put("telphone", phoneNumber);
        JSONObject jsonObject = new JSONObject(map);
        PostRequest<BaseModel> postRequest = OkGo.<BaseModel>post(
                "https://check.appraisal.example/appraisalsysws/services/app/sendSms")
                .tag(this)
                .upJson(jsonObject);
        postRequest.execute(new JsonCallback<BaseModel>(BaseModel.class) {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                // A code of 0 means success; the data string becomes verifyId, which the verify
                // request later sends as sjRecode.
                if (response.body().getCode() == 0) {
                    Toast.makeText(SetPhoneNumberActivity.this, "验证码发送成功", Toast
                            .LENGTH_LONG).show();
                    Log.i("com.example.test.hh", response.body().getData());
                    verifyId = response.body().getData();
                } else {
                    // A non-zero code shows the server message but leaves the countdown running,
                    // so resending waits for the timer.
                    Toast.makeText(SetPhoneNumberActivity.this, response.body().getMsg(), Toast
                            .LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response<BaseModel> response) {
                super.onError(response);
                // A transport failure cancels the countdown and reopens the button for an
                // immediate retry; downTimer is set here because countDown runs before sendSMS.
                downTimer.cancel();
                isCountDowning = false;
                getCodeTv.setText("获取验证码");
            }
        });
    }

    /**
     * 校验验证码
     */
    private void setVerifyCode(String code) {
        // Sends the number, typed code, fixed lx value 3 and verifyId; the bind request starts
        // only from the success branch, so the two calls always run in that order.
        Map<String, String> map = new HashMap<>();
        map.put("telphone", phoneNumber);
        map.put("lx", "3");
        map.put("code", code);
        map.put("sjRecode", verifyId);
        JSONObject jsonObject = new JSONObject(map);
        PostRequest<LoginInfoModel> postRequest = OkGo.<LoginInfoModel>post(
                "https://check.appraisal.example/appraisalsysws/services/app/appLogin")
                .tag(this)
                .upJson(jsonObject);
        postRequest.execute(new JsonCallback<LoginInfoModel>(LoginInfoModel.class) {
            @Override
            public void onSuccess(Response<LoginInfoModel> response) {
                // The first dialog is dismissed before the code is examined, and a second one is
                // shown for the bind step, whose callbacks dismiss it.
                MProgressDialog.dismissProgress();
                if (response.body().getCode() == 0) {
                    MProgressDialog.showProgress(SetPhoneNumberActivity.this, "绑定中");
                    wxBindPhoneNumber();
                } else {
                    Toast.makeText(SetPhoneNumberActivity.this, response.body().getMsg(), Toast
                            .LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response<LoginInfoModel> response) {
                super.onError(response);
                // On failure only the dialog is dismissed; the typed code stays, so finish can be
                // tapped again.
                MProgressDialog.dismissProgress();
            }
        });
    }

    /**
     * 微信绑定手机号
     */
    private void wxBindPhoneNumber() {
        // Posts the number with lx 1 and the user serial read from ProfileManager for this
        // context.
        Map<String, String> map = new HashMap<>();
        map.put("user_phone", phoneNumber);
        map.put("lx", "1");
        map.put("user_serial", ProfileManager.getInstance().getUserSerial(SetPhoneNumberActivity.this));
        JSONObject jsonObject = new JSONObject(map);
        PostRequest<BaseModel> postRequest = OkGo.<BaseModel>post(
                "https://check.appraisal.example/appraisalsysws/services/app/userEach")
                .tag(this)
                .upJson(jsonObject);
        postRequest.execute(new JsonCallback<BaseModel>(BaseModel.class) {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                MProgressDialog.dismissProgress();
                if (response.body().getCode() == 0) {
                    Toast.makeText(SetPhoneNumberActivity.this, "绑定成功", Toast
                            .LENGTH_LONG).show();
                    // Only a zero code closes the screen; any other code keeps the user here to
                    // retry.
                    finish();
                } else {
                    Toast.makeText(SetPhoneNumberActivity.this, response.body().getMsg(), Toast
                            .LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response<BaseModel> response) {
                super.onError(response);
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
