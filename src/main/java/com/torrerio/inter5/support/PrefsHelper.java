package com.torrerio.inter5.support;

import android.content.Context;

/**
 * Writes values into the app's settings preferences, the file MyApplication keeps its key in.
 */
public final class PrefsHelper {

    public static final String PREFS_NAME = "SETTINGS_APP_DATA";

    private PrefsHelper() {
    }

    public static void saveString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
