package com.obnevia.know.knowingidentify.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean flags kept in SharedPreferences, such as "isPay", which the WeChat pay result screen
 * sets for the publish screen to read.
 */
public class PreferenceManager {

    private static final String PREFS_NAME = "preferences";

    private final SharedPreferences prefs;

    private PreferenceManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns a manager over the given context's application preferences. A fresh light wrapper
     * is made each call (Android itself shares the SharedPreferences object), so no stale
     * Context is held across application instances.
     */
    public static PreferenceManager getInstance(Context context) {
        return new PreferenceManager(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
