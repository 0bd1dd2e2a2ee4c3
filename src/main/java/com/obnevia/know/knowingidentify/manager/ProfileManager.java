package com.obnevia.know.knowingidentify.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the signed-in user's serial, role and login flag in SharedPreferences, so they survive
 * restarts of the app.
 */
public class ProfileManager {

    private static final String PREFS_NAME = "profile";
    private static final String KEY_USER_SERIAL = "user_serial";
    private static final String KEY_ROLE_ID = "role_id";
    private static final String KEY_IS_LOGIN = "is_login";

    private static ProfileManager instance;

    private ProfileManager() {
    }

    public static synchronized ProfileManager getInstance() {
        if (instance == null) {
            instance = new ProfileManager();
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored user serial, or "" when none was stored.
     */
    public String getUserSerial(Context context) {
        return prefs(context).getString(KEY_USER_SERIAL, "");
    }

    public void setUserSerial(Context context, String userSerial) {
        prefs(context).edit().putString(KEY_USER_SERIAL, userSerial).apply();
    }

    /**
     * Returns the stored role id ("2" for an appraiser), or "" when none was stored.
     */
    public String getRoleId(Context context) {
        return prefs(context).getString(KEY_ROLE_ID, "");
    }

    public void setRoleId(Context context, String roleId) {
        prefs(context).edit().putString(KEY_ROLE_ID, roleId).apply();
    }

    /**
     * Returns whether a user is signed in; false until set.
     */
    public boolean getIsLogin(Context context) {
        return prefs(context).getBoolean(KEY_IS_LOGIN, false);
    }

    public void setIsLogin(Context context, boolean isLogin) {
        prefs(context).edit().putBoolean(KEY_IS_LOGIN, isLogin).apply();
    }
}
