package com.drabetro.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in the app's one preferences file.
 */
public class SharedPreferencesHelper {
    private static final String FILE_NAME = "drabetro_preferences";
    private static SharedPreferencesHelper instance;
    private final Context context;
    private final SharedPreferences preferences;

    private SharedPreferencesHelper(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One helper per application context; a new application (as in a new test) gets a new one.
     */
    public static synchronized SharedPreferencesHelper getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new SharedPreferencesHelper(app);
        }
        return instance;
    }

    /** Saves the value; null removes the key. */
    public void saveKey(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getKeyStringValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
