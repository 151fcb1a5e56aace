/*
 * Builds a bottom sheet in code from three full-width rows: camera, album and cancel. A
 * transparent window is pinned to the bottom of the screen. Tapping camera or album goes through
 * choose, which dismisses the dialog and then passes CAMERA or ALBUM to the listener given to
 * setOptionClick. That listener may be left unset.
 */
package com.drabetro.client.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drabetro.client.R;
import com.drabetro.client.base.BaseDialog;

/**
 * Bottom sheet to take a photo or pick one from the album. An option closes the dialog and then
 * reports CAMERA or ALBUM; cancel, back and an outside tap close it without a report.
 */
public class CameraAlbumDialog extends BaseDialog {
    public static final int CAMERA = 0;
    public static final int ALBUM = 1;
    private OnOptionClick optionClick;

    public CameraAlbumDialog(@NonNull Context context) {
        super(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
    }

    public CameraAlbumDialog setOptionClick(OnOptionClick optionClick) {
        this.optionClick = optionClick;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Converts a 50 dp row height to pixels. At density 3.0 this gives 150 px.
        int rowHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));
        root.addView(row(context, R.string.base_camera, v -> choose(CAMERA)), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        LinearLayout.LayoutParams albumLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        // A 1 px top margin lets the grey root show between the white camera and album rows as a
        // hairline divider.
        albumLp.topMargin = 1;
        root.addView(row(context, R.string.base_album, v -> choose(ALBUM)), albumLp);
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        // Cancel sits a sixth of a row height lower. With 150 px rows that gap is 25 px of grey.
        cancelLp.topMargin = rowHeight / 6;
        root.addView(row(context, R.string.cancel, v -> cancel()), cancelLp);
        setContentView(root);
        setCanceledOnTouchOutside(true);

        // With a transparent window background only the rows and grey gaps are visible. Bottom
        // gravity with match-parent width and wrap-content height turns the window into a sheet
        // sized to the three rows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void choose(int from) {
        // The dialog is closed before the listener runs, so it is already dismissed whatever the
        // listener opens.
        dismiss();
        if (optionClick != null) optionClick.onOption(from);
    }

    /**
     * Shared row factory: centred 16 sp dark text on white, with the given click handler.
     */
    private static TextView row(Context context, int textRes, View.OnClickListener listener) {
        TextView row = new TextView(context);
        row.setText(textRes);
        row.setTextColor(Color.parseColor("#222222"));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        row.setOnClickListener(listener);
        return row;
    }

    /**
     * The option picked: CAMERA (0) or ALBUM (1).
     */
    public interface OnOptionClick {
        void onOption(int from);
    }
}
