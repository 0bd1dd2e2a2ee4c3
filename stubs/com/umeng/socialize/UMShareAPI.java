// Stand-in for the UMeng share SDK's sign-in entry point. No platform app is contacted: every
// sign-in succeeds with this fixed profile:
//   uid "wx-standin-uid", screen_name "微信用户", gender "男",
//   profile_image_url "https://avatar.example/wx-standin.png",
//   country "中国", province "四川", city "成都".
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Gets a platform user's profile. The stand-in answers every request with the fixed profile
 * named in this file's top comment.
 */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Posts onStart, then onComplete(platform, 0, profile), on the main thread. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, 0, profile());
            }
        });
    }

    private static Map<String, String> profile() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", "wx-standin-uid");
        map.put("screen_name", "微信用户");
        map.put("gender", "男");
        map.put("profile_image_url", "https://avatar.example/wx-standin.png");
        map.put("country", "中国");
        map.put("province", "四川");
        map.put("city", "成都");
        return map;
    }
}
