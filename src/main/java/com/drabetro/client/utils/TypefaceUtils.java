/*
 * Returns the platform's default bold face, and a medium sans-serif face made on the first request
 * and then kept in a static field.
 */
package com.drabetro.client.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The system's bold and medium sans-serif faces.
 */
public class TypefaceUtils {
    private static Typeface medium;

    public static Typeface getBoldTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface getMediumTypeface(Context context) {
        if (medium == null) medium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        return medium;
    }
}
