/*
 * Asks for a new password twice and submits it with a ticket taken from the launching intent, and
 * neither the back key nor the title bar back button leaves the screen. The password settings read
 * in initData drive the tip, the hint and the check in finishClick. A single shared text watcher
 * keeps the finish button state in step with both fields. When the server accepts the change,
 * loginOut ends the session if there is one and returns to SplashActivity; otherwise it just
 * closes the screen.
 */
package com.drabetro.client.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.R;
import com.drabetro.client.config.AppData;
import com.drabetro.client.data.LoginRequest;
import com.drabetro.client.data.model.SettingPasswordEntity;
import com.drabetro.client.databinding.ActivitySetNewPasswordBinding;
import com.drabetro.client.event.LoginEvent;
import com.drabetro.client.push.PushConfig;
import com.drabetro.client.ui.start.SplashActivity;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.client.utils.CustomToastUtils;
import com.drabetro.client.utils.ViewUtils;
import com.drabetro.common.InputFormatUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.drabetro.keyboard.KeyboardUtils;

import org.greenrobot.eventbus.EventBus;

public class SetNewPasswordActivity extends LoginModuleActivity<ActivitySetNewPasswordBinding> {

    /**
     * Read from the intent in initData and sent with the change request; it stays null if the
     * extra is absent.
     */
    private String updatePassTicket;
    /**
     * Loaded once in initData, so afterInitView and finishClick use the same min length, max
     * length, complexity and change period.
     */
    private SettingPasswordEntity settingPasswordEntity;

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            updatePassTicket = getIntent().getStringExtra("update_pass_ticket");
        }
        settingPasswordEntity = AppData.getInstance().getPasswordSettings(activity);
    }

    @Override
    protected void afterInitView() {
        // An empty handler replaces the title bar's back action, matching onBackPressed, so
        // neither back route leaves the screen.
        viewBinding.titleView.setOnBackBtnClickListener(view -> {
        });
        viewBinding.getRoot().setOnClickListener(v -> KeyboardUtils.hideSoftInput(activity));

        // The tip format takes four values in this order: change period, min length, max length
        // and complexity.
        String tip = String.format(getString(R.string.set_new_password_tip), settingPasswordEntity.force_change_period, settingPasswordEntity.length_min, settingPasswordEntity.length_max, settingPasswordEntity.complexity);
        viewBinding.tvTip.setText(tip);
        String setNewPasswordHint = String.format(getString(R.string.set_new_password_hint), settingPasswordEntity.length_min, settingPasswordEntity.length_max, settingPasswordEntity.complexity);
        viewBinding.etFirstInput.setHint(setNewPasswordHint);

        viewBinding.firstEye.setOnClickListener(view -> {
            // The cursor position is saved before the input type changes and put back afterwards,
            // so the caret stays where the user left it.
            int selection = viewBinding.etFirstInput.getSelectionStart();
            // Without the password variation the text is shown plainly. The icon, input type and
            // flag are switched together so they stay in agreement.
            if (!firstPasswordShow) {
                viewBinding.firstEye.setImageResource(R.mipmap.open_eye);
                viewBinding.etFirstInput.setInputType(InputType.TYPE_CLASS_TEXT);
                firstPasswordShow = true;
            } else {
                viewBinding.firstEye.setImageResource(R.mipmap.close_eye);
                viewBinding.etFirstInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                firstPasswordShow = false;
            }
            viewBinding.etFirstInput.setSelection(selection);
            viewBinding.etFirstInput.setHint(setNewPasswordHint);
        });

        viewBinding.secondEye.setOnClickListener(view -> {
            int selection = viewBinding.etSecondInput.getSelectionStart();
            // The same toggle for the confirmation field, with its own flag and its own fixed
            // hint.
            if (!secondPasswordShow) {
                viewBinding.secondEye.setImageResource(R.mipmap.open_eye);
                viewBinding.etSecondInput.setInputType(InputType.TYPE_CLASS_TEXT);
                secondPasswordShow = true;
            } else {
                viewBinding.secondEye.setImageResource(R.mipmap.close_eye);
                viewBinding.etSecondInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                secondPasswordShow = false;
            }
            viewBinding.etSecondInput.setSelection(selection);
            viewBinding.etSecondInput.setHint(getString(R.string.reset_password_second_hint));
        });

        // Whenever either field changes, the finish button state is recalculated from both fields.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                resetLoginBtn();
            }
        };
        viewBinding.etFirstInput.addTextChangedListener(watcher);
        viewBinding.etSecondInput.addTextChangedListener(watcher);

        // Starts with the dimmed WithAlpha75 background, the same look resetLoginBtn gives while
        // either field is empty.
        ViewUtils.setBackground(activity, viewBinding.tvFinishBtn, 0, AppData.getThemeColorWithAlpha75(activity), AppData.getThemeColorWithAlpha75(activity), getResources().getDimensionPixelSize(R.dimen.qb_px_2));
        viewBinding.tvFinishBtn.setOnClickListener(view -> finishClick());
    }

    /**
     * Each flag is true while its field shows plain text; an eye click flips it together with the
     * icon and input type.
     */
    private boolean firstPasswordShow = false;
    private boolean secondPasswordShow = false;

    /**
     * Enables the finish button with the full theme colour only when both fields hold text, and
     * otherwise dims and disables it. Whether the two fields match is left to finishClick.
     */
    private void resetLoginBtn() {

        if (!TextUtils.isEmpty(viewBinding.etFirstInput.getText()) && !TextUtils.isEmpty(viewBinding.etSecondInput.getText())) {
            viewBinding.tvFinishBtn.setEnabled(true);
            ViewUtils.setBackground(activity, viewBinding.tvFinishBtn, 0, AppData.getThemeColor(activity), AppData.getThemeColor(activity), getResources().getDimensionPixelSize(R.dimen.qb_px_2));
        } else {
            ViewUtils.setBackground(activity, viewBinding.tvFinishBtn, 0, AppData.getThemeColorWithAlpha75(activity), AppData.getThemeColorWithAlpha75(activity), getResources().getDimensionPixelSize(R.dimen.qb_px_2));
            viewBinding.tvFinishBtn.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        // 点击返回键不退出页面
    }

    /**
     * Shows the message either way and closes the screen only on success.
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
     * Stops at the first failed check. Only the second field is tested for spaces, but a space in
     * the first field alone still fails at the equality check: first "ab c" and second "abc" give
     * the mismatch toast. Length and complexity are then checked on the second field, which by
     * then equals the first.
     */
    public void finishClick() {
        KeyboardUtils.hideSoftInput(activity);
        String firstPassword = viewBinding.etFirstInput.getText().toString();
        String secondPassword = viewBinding.etSecondInput.getText().toString();

        if (secondPassword.contains(" ")) {
            CustomToastUtils.show(activity, R.string.password_space_hint);
            return;
        }

        if (!firstPassword.equals(secondPassword)) {
            CustomToastUtils.show(activity, R.string.two_passwords_do_not_match);
            return;
        }

        if (!InputFormatUtils.validateStepByStep(secondPassword, settingPasswordEntity.length_min, settingPasswordEntity.length_max, settingPasswordEntity.complexity)) {
            String passwordNullHint = String.format(getString(R.string.password_null_hint), settingPasswordEntity.length_min, settingPasswordEntity.length_max, settingPasswordEntity.complexity);
            CustomToastUtils.show(activity, passwordNullHint);
            return;
        }

        // The reply is parsed as JSON: code 0 continues to loginOut, any other code shows the
        // server message, and a parse failure shows the generic request-failed text. fastjson's
        // getIntValue returns 0 for a missing key, so a reply without a code takes the success
        // path.
        LoginRequest.getInstance(activity).changePassword(secondPassword, updatePassTicket, secondPassword, new LoginPresent.LoginCallback() {
            @Override
            public void onResult(String jsonData) {
                try {
                    JSONObject jsonObject = JSON.parseObject(jsonData);
                    int code = jsonObject.getIntValue("code");
                    if (code == 0) {
                        loginOut();
                    } else { //重置密码失败
                        String msg = jsonObject.getString("message");
                        CustomToastUtils.show(activity, msg);
                    }
                } catch (Exception e) {
                    CustomToastUtils.show(activity, activity.getString(R.string.requestfail));
                }
            }
        });
    }

    /**
     * Runs after a successful change. A signed-in user is logged out on the server first; a user
     * who is not signed in simply leaves the screen.
     */
    private void loginOut() {
        if (AccountUtils.isLogin(activity)) {
            LoginRequest.getInstance(activity).loginOut(new LoginPresent.LoginCallback() {
                @Override
                public void onResult(String jsonData) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(jsonData);
                        int code = jsonObject.getIntValue("code");
                        if (code == 0) {
                            // The push alias, stored user info and media token are cleared and an
                            // anonymous login is started, so local session data is already gone
                            // when LoginEvent(false) is posted.
                            PushConfig.deleteJPushAlias(activity);
                            AccountUtils.clearUserInfo(activity);
                            CloudBlobRequest.getInstance().setToken(null);
                            LoginRequest.getInstance(activity).anonymousLogin(null);
                            EventBus.getDefault().post(new LoginEvent(false));

                            Intent intent = new Intent(activity, SplashActivity.class);
                            // If SplashActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP
                            // finishes everything above it, and this screen also finishes itself.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            // A refused logout keeps the user on this screen and shows the server
                            // message.
                            CustomToastUtils.show(activity, jsonObject.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            finish();
        }
    }
}
