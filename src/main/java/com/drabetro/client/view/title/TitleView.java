/*
 * Builds a title bar in code: a 48dp square chevron back button on the left, and a single-line
 * title centred with 48dp margins so long text ellipsizes before reaching the button. A back click
 * runs the listener if one is set. Otherwise it walks the context's wrapper chain to the hosting
 * Activity and finishes it, and does nothing if none is found.
 */
package com.drabetro.client.view.title;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.client.R;

/**
 * Title bar with a back button on the left and a centred title. The back button closes the hosting
 * Activity unless a listener set with setOnBackBtnClickListener replaces that.
 */
public class TitleView extends RelativeLayout {
    private final TextView tvTitle;
    private OnClickListener backListener;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int dp48 = dp(48);
        setMinimumHeight(dp48);
        if (getBackground() == null) setBackgroundColor(Color.WHITE);

        View back = new BackArrow(context);
        back.setContentDescription(context.getString(R.string.base_back));
        back.setOnClickListener(v -> {
            if (backListener != null) {
                backListener.onClick(v);
                return;
            }
            // getContext() may be a wrapper, such as a themed context, so the Activity is searched
            // for instead of cast.
            Activity activity = findActivity(getContext());
            if (activity != null) activity.finish();
        });
        LayoutParams backLp = new LayoutParams(dp48, dp48);
        backLp.addRule(CENTER_VERTICAL);
        addView(back, backLp);

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.parseColor("#222222"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.addRule(CENTER_IN_PARENT);
        // Equal margins on both sides keep the text centred in the whole bar while leaving the
        // back button's width clear on the left.
        titleLp.leftMargin = titleLp.rightMargin = dp48;
        addView(tvTitle, titleLp);
    }

    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    /**
     * Replaces the default action of the back button (closing the screen); an empty listener
     * disables it.
     */
    public void setOnBackBtnClickListener(OnClickListener listener) {
        backListener = listener;
    }

    private int dp(float value) {
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 48dp gives
        // 132 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static Activity findActivity(Context context) {
        // Returns the first Activity in the chain. A context that is not a ContextWrapper ends the
        // loop and yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * A left-pointing chevron drawn with a stroke, so the bar needs no image resource.
     */
    private static class BackArrow extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        BackArrow(Context context) {
            super(context);
            paint.setColor(Color.parseColor("#222222"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // s is a sixth of the shorter side. The tip sits s/2 left of centre and the arms reach
            // s above and below it, so in a 126 px square s is 21 and the chevron is 21 px wide by
            // 42 px tall.
            float w = getWidth(), h = getHeight(), s = Math.min(w, h) / 6;
            // The path object is reused on every draw, so it is reset before the new points are
            // added.
            path.reset();
            path.moveTo(w / 2 + s / 2, h / 2 - s);
            path.lineTo(w / 2 - s / 2, h / 2);
            path.lineTo(w / 2 + s / 2, h / 2 + s);
            canvas.drawPath(path, paint);
        }
    }
}
