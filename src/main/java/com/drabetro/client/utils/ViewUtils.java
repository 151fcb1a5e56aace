package com.drabetro.client.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Rounded rectangle backgrounds built in code.
 */
public class ViewUtils {

    /**
     * @param strokeWidth border width in px, 0 for none
     * @param fillColor   "#RRGGBB" or "#AARRGGBB"
     * @param strokeColor border colour, same forms
     * @param radius      corner radius in px
     */
    public static void setBackground(Context context, View view, int strokeWidth, String fillColor, String strokeColor, int radius) {
        apply(view, strokeWidth, Color.parseColor(fillColor), Color.parseColor(strokeColor), radius, radius, radius, radius, 0);
    }

    /** The same with colour resources. */
    public static void setBackground(Context context, View view, int strokeWidth, int fillColorRes, int strokeColorRes, int radius) {
        apply(view, strokeWidth, ContextCompat.getColor(context, fillColorRes), ContextCompat.getColor(context, strokeColorRes),
                radius, radius, radius, radius, 0);
    }

    /**
     * Colour resources and one radius per corner (top left, top right, bottom right, bottom
     * left), all in px; dashWidth above 0 draws the border dashed with equal dashes and gaps.
     */
    public static void setBackground(Context context, View view, int strokeWidth, int fillColorRes, int strokeColorRes,
                                     int topLeft, int topRight, int bottomRight, int bottomLeft, int dashWidth) {
        apply(view, strokeWidth, ContextCompat.getColor(context, fillColorRes), ContextCompat.getColor(context, strokeColorRes),
                topLeft, topRight, bottomRight, bottomLeft, dashWidth);
    }

    private static void apply(View view, int strokeWidth, int fill, int stroke, float topLeft, float topRight,
                              float bottomRight, float bottomLeft, int dashWidth) {
        if (view == null) return;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fill);
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        if (strokeWidth > 0) drawable.setStroke(strokeWidth, stroke, dashWidth, dashWidth);
        view.setBackground(drawable);
    }
}
