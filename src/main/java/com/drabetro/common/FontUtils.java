package com.drabetro.common;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Icon glyphs drawn from the icon font in assets.
 */
public class FontUtils {
    private static final String ICON_FONT = "fonts/iconfont.ttf";
    private static Typeface iconTypeface;

    /**
     * Shows the glyph string in the given colour with the icon font. Without the font file the
     * text keeps its current typeface.
     */
    public static void setDefaultTextIcon(Context context, TextView textView, int colorRes, int glyphStringRes) {
        if (context == null || textView == null) return;
        Typeface typeface = getIconTypeface(context);
        if (typeface != null) textView.setTypeface(typeface);
        textView.setText(glyphStringRes);
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    private static synchronized Typeface getIconTypeface(Context context) {
        if (iconTypeface == null) {
            try {
                iconTypeface = Typeface.createFromAsset(context.getAssets(), ICON_FONT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return iconTypeface;
    }
}
