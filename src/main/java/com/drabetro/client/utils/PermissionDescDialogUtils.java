/*
 * Shows a text note pinned to the top of the screen in an undimmed, full-width dialog, and
 * dismisses it. One shared instance keeps at most one such dialog: showPermissionDescDialog
 * cancels the one it holds, then builds and shows a new one, and cancelPermissionDescDialog
 * dismisses it and forgets it.
 */
package com.drabetro.client.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The note at the top of the screen that says why a permission is asked for, shown beside the
 * system prompt.
 */
public class PermissionDescDialogUtils {
    private static final PermissionDescDialogUtils INSTANCE = new PermissionDescDialogUtils();
    private Dialog dialog;

    public static PermissionDescDialogUtils getInstance() {
        return INSTANCE;
    }

    /** Shows the text; needs a running activity, otherwise nothing is shown. */
    public void showPermissionDescDialog(Context context, String desc) {
        // Cancelling first makes a second call replace the note instead of stacking another
        // dialog. It runs even when the activity check below then shows nothing.
        cancelPermissionDescDialog();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        TextView text = new TextView(context);
        text.setText(desc);
        text.setTextColor(Color.parseColor("#333333"));
        text.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        text.setBackground(background);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(text);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
            window.setGravity(Gravity.TOP);
            // Clearing FLAG_DIM_BEHIND keeps the screen below from being darkened. The layout set
            // next stretches the window to full width at the text's height.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void cancelPermissionDescDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The reference is dropped even when the dialog was not showing or dismiss threw, so the
        // next show starts from an empty slot.
        dialog = null;
    }
}
