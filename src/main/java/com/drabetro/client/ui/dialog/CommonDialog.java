/*
 * Builds the confirm dialog in code inside onCreate, using the title, button texts and listener
 * stored by the chained setters. A setter called after the dialog was first created does not
 * change the views already built. The window is transparent and 80% of the screen width, so the
 * rounded white root is the visible card. The left button cancels. The right button dismisses and
 * then calls the optional listener.
 */
package com.drabetro.client.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drabetro.client.base.BaseDialog;
import com.drabetro.client.config.AppData;

/**
 * Confirm dialog: a title above two buttons. The left one only cancels; the right one closes the
 * dialog and calls the listener. Setters take effect before the dialog is first shown.
 */
public class CommonDialog extends BaseDialog {
    /**
     * Any of these may stay null. A TextView given null text shows nothing.
     */
    private String title, leftText, rightText;
    private OnCommonDialogClickListener listener;

    public CommonDialog(@NonNull Context context) {
        super(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public CommonDialog setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public CommonDialog setCommonDialogClickListener(OnCommonDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Screen density, used to turn dp into pixels. At 2.0 this gives a 16 px corner radius, 48
        // px title padding and a 96 px button row.
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * dp);
        root.setBackground(background);

        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.parseColor("#222222"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setGravity(Gravity.CENTER);
        int padding = (int) (24 * dp);
        tvTitle.setPadding(padding, padding, padding, padding);
        root.addView(tvTitle);
        // Full-width 1 px line between the title and the button row.
        root.addView(divider(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        TextView tvLeft = button(context, leftText, Color.parseColor("#666666"));
        tvLeft.setOnClickListener(v -> cancel());
        // The right button's colour is the app theme colour that AppData returns as a colour
        // string, parsed with Color.parseColor.
        TextView tvRight = button(context, rightText, Color.parseColor(AppData.getThemeColor(context)));
        tvRight.setOnClickListener(v -> {
            // Dismiss comes before the listener call, and a missing listener just closes the
            // dialog.
            dismiss();
            if (listener != null) listener.onRightClick();
        });
        // Width 0 with weight 1 on both buttons splits the row evenly on either side of the 1 px
        // vertical divider.
        buttons.addView(tvLeft, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        buttons.addView(divider(context), new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(tvRight, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * dp)));
        setContentView(root);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The card is 80% of the screen width, for example 864 px on a 1080 px screen. Its height
        // wraps the title and the 48 dp button row.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Button factory: centred 16 sp text in the given colour. It has no background, so the root's
     * white card shows through.
     */
    private static TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    /**
     * Light-grey line; its size comes from the layout params at each call site.
     */
    private static View divider(Context context) {
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        return divider;
    }

    /**
     * Called when the right button is tapped, after the dialog is closed.
     */
    public interface OnCommonDialogClickListener {
        void onRightClick();
    }
}
