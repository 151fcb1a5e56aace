/*
 * Shows the settings screen. Account rows appear according to login state, other rows open policy
 * pages and sub-settings, and the push switch mirrors the system notification permission. The
 * presenter sends SMS codes and logs out, and its outcomes return through sendSMSCode and
 * loginOut. initData creates the progress dialog and registers with EventBus, and onDestroy
 * unregisters it. Both onResume and RefreshUserInfoEvent rerun updateUI, which reloads userInfo
 * from AccountUtils. onResume also rereads the notification permission through checkPush, so the
 * switch follows any change made in system settings.
 */
package com.drabetro.client.ui.setting;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.drabetro.client.R;
import com.drabetro.client.base.BaseMvpActivity;
import com.drabetro.client.config.APPConfig;
import com.drabetro.client.config.AppData;
import com.drabetro.client.data.DetailRequest;
import com.drabetro.client.data.LoginRequest;
import com.drabetro.client.data.model.MenuListEntity;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.databinding.ActivitySettingBinding;
import com.drabetro.client.event.LoginEvent;
import com.drabetro.client.event.RefreshUserInfoEvent;
import com.drabetro.client.push.PushConfig;
import com.drabetro.client.ui.dialog.CommonDialog;
import com.drabetro.client.ui.login.ForgetPasswordViewModel;
import com.drabetro.client.ui.login.RetrievePasswordActivity;
import com.drabetro.client.ui.mine.CancelAccountNoticeActivity;
import com.drabetro.client.ui.mine.FontSettingActivity;
import com.drabetro.client.ui.mine.LanguageSwitchActivity;
import com.drabetro.client.ui.mine.NetPlaySettingActivity;
import com.drabetro.client.ui.mine.PrivacyActivity;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.client.utils.AnimationUtil;
import com.drabetro.client.utils.CustomToastUtils;
import com.drabetro.client.utils.DialogUtils;
import com.drabetro.common.InputFormatUtils;
import com.drabetro.common.NotificationUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseMvpActivity<ActivitySettingBinding, SettingPresent> implements SettingContract.SettingView {

    private boolean isPushEnable;
    private UserInfo userInfo;
    private Dialog loadDialog;
    /**
     * The switch tint is shared between checkPush and the switch listener, and each of them
     * recomputes it before use: the theme color when the switch is on, the sixLevelsBackground
     * color when it is off.
     */
    int thumbColor, trackColor;

    @Override
    protected SettingPresent createPresenter() {
        return new SettingPresent(activity);
    }

    @Override
    protected void initData() {
        super.initData();
        loadDialog = DialogUtils.getInstance(activity).createProgressDialog("");
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //点击修改密码
    private void modifyPassword() {
        // userInfo stays null until updateUI has run, and again after logout.
        if (userInfo == null) return;
        String mobileNum = userInfo.tel;

        // The title shows the masked phone number, but confirming sends the password-type SMS code
        // to the full number.
        new CommonDialog(activity).setLeftText(getString(R.string.cancel))
                .setRightText(getString(R.string.confirm))
                .setTitle(String.format(getString(R.string.send_code), InputFormatUtils.getEncryptedPhoneNum(mobileNum)))
                .setCommonDialogClickListener(() -> {
                    mPresenter.sendSMSCode(ForgetPasswordViewModel.SMS_TYPE_PASSWORD, userInfo.tel);
                })
                .show();
    }

    @Override
    protected void afterInitView() {
        viewBinding.titleView.setTitle(R.string.more_setting);
        // One Intent is shared by every row listener, and each listener sets its target class
        // before launching. The three policy rows overwrite the same linkUrl and title keys.
        Intent intent = new Intent();

        //修改密码
        viewBinding.rlModifyPassword.setOnClickListener(v -> {
            if (userInfo == null) return;
            modifyPassword();
        });

        //用户协议
        viewBinding.rlUserAgreement.setOnClickListener(v -> {
            intent.setClass(activity, PrivacyActivity.class);
            intent.putExtra("linkUrl", APPConfig.getAgreementUrl(activity));
            intent.putExtra("title", getString(R.string.agreement_label));
            AnimationUtil.setActivityAnimation(activity, intent, 0);
        });
        //隐私政策
        viewBinding.rlPrivacyPolicy.setOnClickListener(v -> {
            intent.setClass(activity, PrivacyActivity.class);
            intent.putExtra("linkUrl", APPConfig.getPrivacyUrl(activity));
            intent.putExtra("title", getString(R.string.privacy_label));
            AnimationUtil.setActivityAnimation(activity, intent, 0);
        });
        //第三方信息共享列表
        viewBinding.rlThirdInformation.setOnClickListener(v -> {
            intent.setClass(activity, PrivacyActivity.class);
            intent.putExtra("linkUrl", APPConfig.getThirdPartyInformationSharingListUrl(activity));
            intent.putExtra("title", getString(R.string.third_party_information_sharing_list));
            AnimationUtil.setActivityAnimation(activity, intent, 0);
        });
        //多语言切换
        viewBinding.rlLanguageSetting.setOnClickListener(v -> {
            intent.setClass(activity, LanguageSwitchActivity.class);
            AnimationUtil.setActivityAnimation(activity, intent, 0);
        });
        //无WiFi视频播放
        viewBinding.rlNetPlaySetting.setOnClickListener(v -> {
            intent.setClass(activity, NetPlaySettingActivity.class);
            AnimationUtil.setActivityAnimation(activity, intent, 0);
        });

        //字体设置
        viewBinding.rlFontSetting.setOnClickListener(v -> {
            intent.setClass(activity, FontSettingActivity.class);
            AnimationUtil.setActivityAnimation(activity, intent, 0);
        });

        //退出登录
        viewBinding.tvLoginOut.setTextColor(Color.parseColor(AppData.getThemeColor(activity)));
        viewBinding.tvLoginOut.setOnClickListener(v -> {
            loginOutTips();
        });

        //申请注销
        viewBinding.llCancellation.setOnClickListener(v -> {
            intent.setClass(activity, CancelAccountNoticeActivity.class);
            AnimationUtil.setActivityAnimation(activity, intent, 0);
        });

        //权限管理
        viewBinding.rlPermissionSetting.setOnClickListener(v -> {
            intent.setClass(activity, PermissionSettingActivity.class);
            AnimationUtil.setActivityAnimation(activity, intent, 0);
        });

        // This listener fires on user taps and also when checkPush calls setChecked with a changed
        // value, so the tint is repainted in both cases.
        viewBinding.pushSwitchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                thumbColor = Color.parseColor(AppData.getThemeColor(activity));
                trackColor = Color.parseColor(AppData.getThemeColor(activity));
            }else {
                thumbColor = ContextCompat.getColor(activity, R.color.sixLevelsBackground);
                trackColor = ContextCompat.getColor(activity, R.color.sixLevelsBackground);
            }
            //按开关状态设置颜色filter
            try {
                viewBinding.pushSwitchView.getThumbDrawable().setColorFilter(new PorterDuffColorFilter(thumbColor, PorterDuff.Mode.MULTIPLY));
                viewBinding.pushSwitchView.getTrackDrawable().setColorFilter(new PorterDuffColorFilter(trackColor,PorterDuff.Mode.MULTIPLY));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // isPressed separates a tap from the setChecked call in checkPush. Only a tap opens
            // the system notification settings, because the switch itself only reflects the
            // permission.
            if(!buttonView.isPressed()){
                return;
            }
            NotificationUtils.jumpNotificationSettings(activity);
        });
        checkPush();
    }

    private void checkPush() {
        isPushEnable = NotificationUtils.areNotificationsEnabled(activity);
        if (isPushEnable) {
            // pushClick(null) runs whenever notifications are found enabled, and this check
            // happens on every onResume.
            DetailRequest.getInstance(activity).pushClick(null);
            thumbColor = Color.parseColor(AppData.getThemeColor(activity));
            trackColor = Color.parseColor(AppData.getThemeColor(activity));
        }else {
            thumbColor = ContextCompat.getColor(activity, R.color.sixLevelsBackground);
            trackColor = ContextCompat.getColor(activity, R.color.sixLevelsBackground);
        }
        // The colors are applied before setChecked. If the state changes, the listener repaints
        // the same colors and returns early because the switch is not pressed.
        viewBinding.pushSwitchView.getThumbDrawable().setColorFilter(new PorterDuffColorFilter(thumbColor, PorterDuff.Mode.MULTIPLY));
        viewBinding.pushSwitchView.getTrackDrawable().setColorFilter(new PorterDuffColorFilter(trackColor,PorterDuff.Mode.MULTIPLY));

        viewBinding.pushSwitchView.setChecked(isPushEnable);
    }

    private void loginOutTips() {
        new CommonDialog(activity).setTitle(getString(R.string.login_out))
                .setLeftText(getString(R.string.cancel))
                .setRightText(getString(R.string.confirm))
                .setCommonDialogClickListener(() -> {
                    mPresenter.loginOut();
                }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkPush();
        updateUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshUserInfoEvent event) {
        if (event == null) return;
        updateUI();
    }

    private void updateUI() {
        // userInfo is reloaded before the login check, so the row click handlers use the current
        // account data.
        userInfo = AccountUtils.getUserInfo(activity);
        if (AccountUtils.isLogin(activity)) {
            // The phone number is shown masked, just as in the password dialog title.
            viewBinding.tvMobileNum.setText(InputFormatUtils.getEncryptedPhoneNum(userInfo.tel));
            viewBinding.rlModifyPassword.setVisibility(View.VISIBLE);
            viewBinding.rlBindMobile.setVisibility(View.VISIBLE);
            viewBinding.tvLoginOut.setVisibility(View.VISIBLE);
            viewBinding.llCancellation.setVisibility(View.VISIBLE);
            viewBinding.tvPrivacyPolicyGap.setVisibility(View.VISIBLE);

            //身份绑定（已认证/未认证）
            // The identity row appears only when the config allows it. Its click target is
            // reassigned on each update to match the current verification state.
            if (MenuListEntity.getIdentityConfigEnable()){
                viewBinding.rlBindNnia.setVisibility(View.VISIBLE);
                // identityVerify picks the target screen. Verified users open SfzStateActivity
                // with isIdentity set to true, and others open SfzComfitActivity.
                if (userInfo.identityVerify){
                    viewBinding.tvNniaState.setText(R.string.already_authentication);
                    viewBinding.rlBindNnia.setOnClickListener(v ->
                            startActivity(new Intent(activity, SfzStateActivity.class).putExtra("isIdentity",true))
                    );
                }else {
                    viewBinding.tvNniaState.setText(R.string.no_authentication);
                    viewBinding.rlBindNnia.setOnClickListener(v ->
                            startActivity(new Intent(activity, SfzComfitActivity.class))
                    );
                }
            }else {
                viewBinding.rlBindNnia.setVisibility(View.GONE);
            }
        } else {
            // When logged out, every account row is hidden, including the identity row whatever
            // the config says.
            viewBinding.rlModifyPassword.setVisibility(View.GONE);
            viewBinding.rlBindMobile.setVisibility(View.GONE);
            viewBinding.tvLoginOut.setVisibility(View.GONE);
            viewBinding.llCancellation.setVisibility(View.GONE);
            viewBinding.tvPrivacyPolicyGap.setVisibility(View.GONE);
            viewBinding.rlBindNnia.setVisibility(View.GONE);
        }
    }

    /**
     * On success this opens RetrievePasswordActivity, adding modify mode and the phone number only
     * when userInfo is present. On failure it shows the message as a toast.
     */
    @Override
    public void sendSMSCode(boolean isSuccess, String msg) {
        if (isSuccess) {
            Intent intent = new Intent();
            intent.setClass(activity, RetrievePasswordActivity.class);
            if (userInfo != null) {
                intent.putExtra("isModify", true);
                intent.putExtra("phoneNum", userInfo.tel);
            }
            AnimationUtil.setActivityAnimation(activity, intent, 0);
        } else CustomToastUtils.show(activity, msg);
    }

    /**
     * This runs the same local sign-out whatever isSuccess holds: the push alias is removed,
     * stored user info is cleared, the cloud token is nulled and an anonymous login starts.
     */
    @Override
    public void loginOut(boolean isSuccess, String msg) {
        PushConfig.deleteJPushAlias(this);

        AccountUtils.clearUserInfo(activity);
        //手动退出登录，清空token
        CloudBlobRequest.getInstance().setToken(null);
        LoginRequest.getInstance(activity).anonymousLogin(null);
        userInfo = null;
        // The UI is reset and LoginEvent(false) is broadcast so other screens drop their logged-in
        // state before this one closes.
        updateUI();
        EventBus.getDefault().post(new LoginEvent(false));
        finish();
    }

    @Override
    public boolean isNetworkConnected() {
        // This reports connected without checking the network.
        return true;
    }

    @Override
    public void showLoading() {
        // loadDialog is null until initData has run, so this guard skips calls made before that
        // point.
        if (loadDialog != null) {
            loadDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadDialog != null) {
            loadDialog.cancel();
        }
    }
}
