/*
 * Builds a full-width dialog pinned to the bottom of the screen, with three option rows and a
 * cancel row, and reports the tapped row as one of the OPTION_ constants. Callers chain the
 * setters to store labels, hide flags and the listener. onCreate then inflates the layout and
 * applies those stored values once through initWindow and initView. Each row click closes the
 * dialog and calls the listener if one is set.
 */
package com.drabetro.client.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.drabetro.client.R;
import com.drabetro.client.base.BaseDialog;
import com.drabetro.client.databinding.DialogThreeOptionsBinding;
import com.drabetro.client.utils.ViewUtils;
import com.drabetro.common.DeviceUtils;

public class ThreeOptionsDialog extends BaseDialog {
    private Context context;
    private DialogThreeOptionsBinding binding;
    private OnOptionClick optionClick;
    /**
     * These values go to OnOptionClick.onOption. The cancel row sends -1, which cannot clash with
     * the row numbers 1 to 3.
     */
    public final static int OPTION_ONE = 1;
    public final static int OPTION_TWO = 2;
    public final static int OPTION_THREE = 3;
    public final static int OPTION_CANCEL = -1;
    /**
     * Labels and hide flags are read only when initView runs from onCreate, which a Dialog calls
     * on its first show. Set them before showing, because later calls do not change the rows.
     */
    private String oneText, twoText, threeText;
    /**
     * Only rows one and two can be hidden; row three is always shown.
     */
    private boolean oneGone, twoGone;

    public ThreeOptionsDialog(@NonNull Context context) {
        this(context, R.style.CommonDialogStyle);
    }

    public ThreeOptionsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public ThreeOptionsDialog setOptionClick(OnOptionClick optionClick) {
        this.optionClick = optionClick;
        return this;
    }

    public ThreeOptionsDialog setOneText(String oneText) {
        this.oneText = oneText;
        return this;
    }

    public ThreeOptionsDialog setOneGone(boolean oneGone) {
        this.oneGone = oneGone;
        return this;
    }

    public ThreeOptionsDialog setTwoText(String twoText) {
        this.twoText = twoText;
        return this;
    }

    public ThreeOptionsDialog setThreeText(String threeText) {
        this.threeText = threeText;
        return this;
    }

    public ThreeOptionsDialog setTwoGone(boolean twoGone) {
        this.twoGone = twoGone;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogThreeOptionsBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        initWindow();
    }

    private void initWindow() {
        setCancelable(false);
        // Neither a back press nor an outside tap closes the dialog; only its rows do, each with
        // its callback.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setWindowAnimations(R.style.BottomStyle);
        window.setGravity(Gravity.BOTTOM);
        // The width is the full screen width in pixels from DeviceUtils. It is written back
        // through setAttributes together with the bottom gravity.
        lp.width = DeviceUtils.getScreenWidth(context);
        window.setAttributes(lp);
        // This runs after setContentView in onCreate, so binding is already set when the rows are
        // wired.
        initView();
    }

    private void initView() {
        // A corner radius in pixels, read from a dimension resource and passed to ViewUtils for
        // the container background.
        int radios = context.getResources().getDimensionPixelSize(R.dimen.qb_px_6);
        ViewUtils.setBackground(context, binding.llThreeOptions, Color.TRANSPARENT,
                R.color.primaryBackground, R.color.primaryBackground, radios, radios, 0,0,0);
        // The cancel row reports OPTION_CANCEL before it closes the dialog. The option rows close
        // first and then report.
        binding.tvCancel.setOnClickListener(v -> {
            if (optionClick != null) optionClick.onOption(OPTION_CANCEL);
            this.cancel();
        });

        // An empty or null label keeps the text from the layout.
        if (!TextUtils.isEmpty(oneText)) binding.tvOne.setText(oneText);
        binding.tvOne.setVisibility(oneGone ? View.GONE : View.VISIBLE);
        binding.tvOne.setOnClickListener(v -> {
            this.cancel();
            if (optionClick != null) optionClick.onOption(OPTION_ONE);
        });

        if (!TextUtils.isEmpty(twoText)) binding.tvTwo.setText(twoText);
        binding.tvTwo.setVisibility(twoGone ? View.GONE : View.VISIBLE);
        binding.tvTwo.setOnClickListener(v -> {
            this.cancel();
            if (optionClick != null) optionClick.onOption(OPTION_TWO);
        });

        if (!TextUtils.isEmpty(threeText)) binding.tvThree.setText(threeText);
        binding.tvThree.setOnClickListener(v -> {
            this.cancel();
            if (optionClick != null) optionClick.onOption(OPTION_THREE);
        });
    }


    /**
     * 点击选项
     */
    public interface OnOptionClick {
        /**
         * @param option 选项编号 OPTION_ONE， OPTION_TWO， OPTION_THREE， OPTION_CANCEL
         */
        public void onOption(int option);
    }
}
