/*
 * Lets a user reset or change the password for a phone number using an SMS code. The phone number
 * and the modify flag come from the launching intent in initData. afterInitView then sets the
 * title, builds hints from the stored password settings, wires the input listeners and starts a
 * resend countdown. Both text watchers go through resetLoginBtn, which enables the finish button
 * when both fields hold text and disables it otherwise. finishClick checks the new password
 * locally and passes it to the presenter, whose answer comes back through findPasswordResult.
 */
package com.drabetro.client.ui.login;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.drabetro.client.R;
import com.drabetro.client.config.AppData;
import com.drabetro.client.data.model.SettingPasswordEntity;
import com.drabetro.client.databinding.ActivityRetrievePasswordBinding;
import com.drabetro.client.utils.CustomToastUtils;
import com.drabetro.client.utils.ViewUtils;
import com.drabetro.common.FontUtils;
import com.drabetro.common.InputFormatUtils;
import com.drabetro.keyboard.KeyboardUtils;

public class RetrievePasswordActivity extends LoginModuleActivity<ActivityRetrievePasswordBinding> {

    /**
     * 验证码重新发送倒计时时长
     */
    private static final long COUNT_DOWN_TIME = 60100;

    /**
     * 计时间隔
     */
    private static final long COUNT_DOWN_INTERVAL = 1000;

    /**
     * Holds the timer most recently created by startTimer so onDestroy can cancel it; each call to
     * startTimer replaces this reference.
     */
    private CountDownTimer countDownTimer;
    private String phoneNum;
    /**
     * Read from the intent. false, which is also the value when the extra is absent, shows the
     * retrieve title, and true shows the modify title.
     */
    private boolean isModify;

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            phoneNum = getIntent().getStringExtra("phoneNum");
            isModify = getIntent().getBooleanExtra("isModify", false);
        }
    }

    @Override
    protected void afterInitView() {

        if (isModify) {
            viewBinding.tvPhoneNumLogin.setText(R.string.modify_password);
        } else {
            viewBinding.tvPhoneNumLogin.setText(R.string.retrieve_password);
        }

        viewBinding.clRetrievePassword.setOnClickListener(view -> KeyboardUtils.hideSoftInput(activity));

        FontUtils.setDefaultTextIcon(this, viewBinding.tvSMSCodeIcon, R.color.primaryText, R.string.txt_icon_captcha);
        FontUtils.setDefaultTextIcon(this, viewBinding.tvPasswordIcon, R.color.primaryText, R.string.txt_icon_retrieve_password);
        FontUtils.setDefaultTextIcon(this, viewBinding.tvCodeClean, R.color.closeBtnColor, R.string.txt_icon_close);
        FontUtils.setDefaultTextIcon(this, viewBinding.tvPasswordClean, R.color.closeBtnColor, R.string.txt_icon_close);

        // These settings and the check in finishClick come from the same AppData source, so the
        // rules shown in the hints match the rules enforced.
        SettingPasswordEntity settings = AppData.getInstance().getPasswordSettings(activity);
        // The string resource must take four values in this order: min length, max length,
        // complexity and the masked phone number.
        String retrievePasswordHint = String.format(getString(R.string.password_setting_hint), settings.length_min, settings.length_max, settings.complexity, InputFormatUtils.getEncryptedPhoneNum(phoneNum));
        viewBinding.tvRetrievePasswordHint.setText(retrievePasswordHint);
        String setNewPasswordHint = String.format(getString(R.string.set_new_password_hint), settings.length_min, settings.length_max, settings.complexity);
        viewBinding.etPasswordInput.setHint(setNewPasswordHint);

        viewBinding.tvCodeClean.setOnClickListener(view -> viewBinding.etCodeInput.setText(""));

        viewBinding.tvCodeSendBtn.setTextColor(Color.parseColor(AppData.getThemeColor(activity)));
        // Sending a code also restarts the countdown, and each tick keeps this button disabled
        // until onFinish enables it again.
        viewBinding.tvCodeSendBtn.setOnClickListener(view -> {
            ((LoginPresent) mPresenter).sendSMSCode(ForgetPasswordViewModel.SMS_TYPE_PASSWORD, phoneNum);
            startTimer();
        });

        viewBinding.tvPasswordClean.setOnClickListener(view -> viewBinding.etPasswordInput.setText(""));

        viewBinding.etCodeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each watcher passes its own clear icon, so it shows or hides only that icon,
                // while the finish button state is always worked out from both fields.
                resetLoginBtn(viewBinding.tvCodeClean, viewBinding.etCodeInput.getText().toString());
            }
        });

        viewBinding.etPasswordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                resetLoginBtn(viewBinding.tvPasswordClean, viewBinding.etPasswordInput.getText().toString());
            }
        });

        // Starts the finish button with the dimmed WithAlpha75 theme background, the same look
        // resetLoginBtn gives when either field is empty.
        ViewUtils.setBackground(activity, viewBinding.tvFinishBtn, 0, AppData.getThemeColorWithAlpha75(activity), AppData.getThemeColorWithAlpha75(activity), getResources().getDimensionPixelSize(R.dimen.qb_px_2));
        viewBinding.tvFinishBtn.setOnClickListener(view -> finishClick());

        // The countdown runs from screen setup, before any send click.
        startTimer();
    }

    /**
     * Shows the clear icon only when str is non-empty. It enables the finish button with the full
     * theme colour when both code and password hold text, and otherwise dims and disables it.
     */
    private void resetLoginBtn(TextView cleanView, String str) {

        if (TextUtils.isEmpty(str)) {
            cleanView.setVisibility(View.GONE);
        } else {
            cleanView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(viewBinding.etCodeInput.getText()) && !TextUtils.isEmpty(viewBinding.etPasswordInput.getText())) {
            viewBinding.tvFinishBtn.setEnabled(true);
            ViewUtils.setBackground(activity, viewBinding.tvFinishBtn, 0, AppData.getThemeColor(activity), AppData.getThemeColor(activity), getResources().getDimensionPixelSize(R.dimen.qb_px_2));
        } else {
            ViewUtils.setBackground(activity, viewBinding.tvFinishBtn, 0, AppData.getThemeColorWithAlpha75(activity), AppData.getThemeColorWithAlpha75(activity), getResources().getDimensionPixelSize(R.dimen.qb_px_2));
            viewBinding.tvFinishBtn.setEnabled(false);
        }
    }

    private void startTimer() {
        countDownTimer = new CountDownTimer(COUNT_DOWN_TIME, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Division truncates, so 59990 ms shows "59s".
                viewBinding.tvCodeSendBtn.setText((millisUntilFinished / 1000) + "s");
                setCodeSendBtnStyle(false);
            }

            @Override
            public void onFinish() {
                setCodeSendBtnStyle(true);
            }
        };
        countDownTimer.start();
    }

    /**
     * Disabling leaves the text as the tick set it; only enabling replaces it with the resend
     * label.
     */
    private void setCodeSendBtnStyle(boolean isEnable) {
        viewBinding.tvCodeSendBtn.setEnabled(isEnable);

        if (isEnable) {
            viewBinding.tvCodeSendBtn.setText(getString(R.string.verify_code_send_again));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise touch the
        // views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Both outcomes show the server message; only success closes the screen.
     */
    @Override
    public void findPasswordResult(boolean isSuc, String message) {
        super.findPasswordResult(isSuc, message);
        if (isSuc) {
            CustomToastUtils.show(activity, message);
            finish();
        } else {
            CustomToastUtils.show(activity, message);
        }
    }

    /**
     * Checks run in order and stop at the first failure: first a space in the password, then
     * length and complexity from the stored settings. The code is not checked here and goes to the
     * presenter as typed.
     */
    public void finishClick() {
        KeyboardUtils.hideSoftInput(activity);
        String code = viewBinding.etCodeInput.getText().toString();
        String password = viewBinding.etPasswordInput.getText().toString();

        if (password.contains(" ")){
            CustomToastUtils.show(activity, R.string.password_space_hint);
            return;
        }

        SettingPasswordEntity settings = AppData.getInstance().getPasswordSettings(activity);
        if (!InputFormatUtils.validateStepByStep(password, settings.length_min, settings.length_max, settings.complexity)) {
            String passwordNullHint = String.format(getString(R.string.password_null_hint), settings.length_min, settings.length_max, settings.complexity);
            CustomToastUtils.show(activity, passwordNullHint);
            return;
        }

        mPresenter.findPassword(phoneNum, code, password);
    }
}
