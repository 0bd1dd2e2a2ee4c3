/*
 * Shows the licence page bundled in the app's assets.
 */
package com.obnevia.know.knowingidentify.activity;

/**
 * 用户协议：随应用发布的页面
 */
public class UserLicenseActivity extends WebPageActivity {

    @Override
    protected String url() {
        return "file:///android_asset/user_license.html";
    }
}
