/*
 * Asks the backend for the latest app version and answers on the screen that asked. getUpdate
 * posts an empty JSON body to the version endpoint. A successful reply's version_code is compared
 * with the installed versionCode: a newer one opens a dialog whose button opens the download URL,
 * and otherwise a toast is shown. The stored context serves every toast and the dialog.
 */
package com.obnevia.know.knowingidentify.service;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.callback.JsonCallback;
import com.obnevia.know.knowingidentify.config.ConstantConfig;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 检查更新：向服务端查询最新版本，有新版本时提供下载链接
 */
public class AppUpdateService {

    private final Context context;

    private AppUpdateService(Context context) {
        this.context = context;
    }

    /**
     * A checker for the screen that asks; the dialog belongs to that screen.
     */
    public static AppUpdateService getInstance(Context context) {
        // A new instance is made on each call, so each one holds only the context passed at that
        // time.
        return new AppUpdateService(context);
    }

    public void getUpdate() {
        final Context ctx = context;
        // tag(this) marks the request with this instance, so OkGo can cancel it by that tag.
        OkGo.<VersionModel>post(ConstantConfig.APP_CHECK_VERSION)//
                .tag(this)//
                .upJson(new JSONObject())//
                .execute(new JsonCallback<VersionModel>(VersionModel.class) {
                    @Override
                    public void onSuccess(Response<VersionModel> response) {
                        VersionModel model = response.body();
                        // A nonzero code or missing data stops here, and the server's msg becomes
                        // the toast text.
                        if (model.getCode() != 0 || model.getData() == null) {
                            Toast.makeText(ctx, model.getMsg(), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The comparison is strict. With the installed code at 12, a server code
                        // of 12 gives the up-to-date toast and 13 opens the dialog.
                        if (model.getData().getVersion_code() > currentVersionCode(ctx)) {
                            showUpdateDialog(ctx, model.getData());
                        } else {
                            Toast.makeText(ctx, "已是最新版本", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Response<VersionModel> response) {
                        // The base callback's own error handling runs before the toast.
                        super.onError(response);
                        Toast.makeText(ctx, "访问异常，请稍后重试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    private static int currentVersionCode(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falling back to 0 means any positive server code then counts as newer.
            return 0;
        }
    }

    private static void showUpdateDialog(final Context ctx, final VersionModel.DataBean version) {
        // The dialog's message is the raw download URL, and its title adds the version name.
        new AlertDialog.Builder(ctx)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("发现新版本 " + version.getVersion_name())
                .setMessage(version.getDownload_url())
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_VIEW lets the system pick an app that can open the URL. If no
                        // installed app can handle it, startActivity throws
                        // ActivityNotFoundException.
                        ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getDownload_url())));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The answer of /app/appVersion.
     */
    public static class VersionModel implements Serializable {
        /**
         * 0 means success, which getUpdate checks together with a non-null data.
         */
        private int code;
        private String msg;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            /**
             * Compared as an int with the installed package's versionCode.
             */
            private int version_code;
            private String version_name;
            private String download_url;

            public int getVersion_code() {
                return version_code;
            }

            public String getVersion_name() {
                return version_name;
            }

            public String getDownload_url() {
                return download_url;
            }
        }
    }
}
