/*
 * Receives the answer to a WeChat request. onCreate, and onNewIntent for a later delivery to the
 * running activity, both pass the intent to an IWXAPI built with the app id, which calls back
 * onReq or onResp here. onResp stores the flag only for a successful pay response, and finishes
 * for every response, so the activity never stays on screen.
 */
package com.obnevia.know.knowingidentify.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obnevia.know.knowingidentify.config.Constants;
import com.obnevia.know.knowingidentify.manager.PreferenceManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat delivers pay results to wxapi.WXPayEntryActivity, so keep this name and package.
 * A successful payment sets "isPay", which PublishPayActivity reads when it comes back.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return the newest delivery instead of the one that first started the
        // activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            PreferenceManager.getInstance(this).putBoolean("isPay", true);
        }
        finish();
    }
}
