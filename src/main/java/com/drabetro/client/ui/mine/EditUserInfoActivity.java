/*
 * Wires a profile-edit screen to UserInfoPresent. onCreate registers the presenter and attaches
 * this screen as its view, then fills the input from the stored account. The save button hands one
 * trimmed field to editUserinfo, and the presenter's showLoading, hideLoading and onResult calls
 * drive the rest.
 */
package com.drabetro.client.ui.mine;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drabetro.client.R;
import com.drabetro.client.config.AppData;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.client.utils.CustomToastUtils;
import com.drabetro.client.utils.DialogUtils;
import com.drabetro.client.view.title.TitleView;

/**
 * Edits the nickname (extra isNickname true, the default) or the signature. Saving goes through
 * UserInfoPresent and closes the screen on success; UserInfoActivity reloads the profile on resume.
 */
public class EditUserInfoActivity extends AppCompatActivity implements UserInfoContract.IUserInfoView {

    private boolean isNickname;
    private UserInfoPresent present;
    private EditText etInput;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        isNickname = getIntent().getBooleanExtra("isNickname", true);
        present = new UserInfoPresent(this);
        // Registered as an observer so the presenter's ON_DESTROY handler detaches this view, and
        // answers arriving after the screen is gone return early.
        getLifecycle().addObserver(present);
        present.attachView(this);
        dialog = DialogUtils.getInstance(this).createProgressDialog("");

        TitleView titleView = findViewById(R.id.editUserInfoTitle);
        titleView.setTitle(isNickname ? R.string.screen_edit_nickname : R.string.screen_edit_sign);
        etInput = findViewById(R.id.etEditUserInfo);
        etInput.setHint(isNickname ? R.string.screen_nickname_hint : R.string.screen_sign_hint);
        // Starts from the stored value, which the profile screen keeps in step with the server.
        UserInfo userInfo = AccountUtils.getUserInfo(this);
        // No stored account, which also covers unreadable stored JSON, leaves the field empty with
        // only its hint.
        if (userInfo != null) {
            etInput.setText(isNickname ? userInfo.alias : userInfo.sign);
        }
        TextView tvSave = findViewById(R.id.tvEditUserInfoSave);
        // Color.parseColor throws IllegalArgumentException unless the stored theme color is in a
        // form it accepts, such as #RRGGBB.
        tvSave.setBackgroundColor(Color.parseColor(AppData.getThemeColor(this)));
        tvSave.setOnClickListener(v -> save());
    }

    /** An empty nickname is refused; an empty signature clears it. */
    private void save() {
        // Trimmed first, so "  Tom " is sent as "Tom" and a nickname of only spaces counts as
        // empty.
        String text = etInput.getText().toString().trim();
        if (isNickname && text.isEmpty()) {
            CustomToastUtils.show(this, R.string.screen_nickname_empty);
            return;
        }
        if (isNickname) {
            present.editUserinfo(text, null, null);
        } else {
            // Alias and avatar go as null, so only the signature is saved; because sign is
            // non-null, the presenter reports upDate true.
            present.editUserinfo(null, null, text);
        }
    }

    @Override
    public void onResult(boolean isSuccess, boolean upDate) {
        // On a refusal the presenter has already toasted the server message, so the screen stays
        // open for another try.
        if (isSuccess) finish();
    }

    @Override
    public void onGetUserInfoResult(UserInfo userInfo) {
    }

    @Override
    public boolean isNetworkConnected() {
        return true;
    }

    @Override
    public void showLoading() {
        if (dialog != null && !dialog.isShowing()) dialog.show();
    }

    @Override
    public void hideLoading() {
        if (dialog != null) dialog.cancel();
    }
}
