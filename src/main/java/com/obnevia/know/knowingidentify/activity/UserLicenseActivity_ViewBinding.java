/*
 * Finds the back image and web view in the license screen layout and stores them on a
 * UserLicenseActivity; unbind clears both fields once.
 */
package com.obnevia.know.knowingidentify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnevia.know.knowingidentify.R;

public class UserLicenseActivity_ViewBinding implements Unbinder {

    private UserLicenseActivity target;

    @UiThread
    public UserLicenseActivity_ViewBinding(UserLicenseActivity target) {
        // Searches the window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserLicenseActivity_ViewBinding(final UserLicenseActivity target, View source) {
        this.target = target;

        // No click listener is attached here, so unbind only has fields to clear.
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.wv = Utils.findRequiredViewAsType(source, R.id.webview, "field 'wv'", WebView.class);

    }


    @Override
    @CallSuper
    public void unbind() {
        UserLicenseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target first makes a repeated unbind throw rather than run again.
        this.target = null;

        target.backIv = null;
        target.wv = null;

    }

}
