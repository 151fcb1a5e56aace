package com.drabetro.client.utils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * The language the app's resources use.
 */
public class LanguageUtils {

    /** A BCP 47 tag of the current configuration's first locale, such as "zh-CN". */
    public static String getLanguage(Context context) {
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? context.getResources().getConfiguration().getLocales().get(0)
                : context.getResources().getConfiguration().locale;
        return locale.toLanguageTag();
    }
}
