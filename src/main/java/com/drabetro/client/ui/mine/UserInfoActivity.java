/*
 * Shows and edits the signed-in user's nickname, signature and avatar, and opens a web page for
 * the bank card entry. The presenter loads the profile at start and on every resume and passes it
 * to onGetUserInfoResult, which fills the views. An avatar change runs as a chain:
 * CameraAlbumDialog calls onOption, which builds a gallery or camera intent and checks the
 * permission. The launcher result then gives an image Uri to UploadService, and the returned URL
 * goes to the presenter's edit call. onResult finally updates the image and the stored account.
 * Each field is blocked while its review flag is set.
 */
package com.drabetro.client.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;
import com.drabetro.client.R;
import com.drabetro.client.base.BaseActivity;
import com.drabetro.client.config.APPConfig;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.databinding.ActivityUserInfoBinding;
import com.drabetro.client.manager.UploadService;
import com.drabetro.client.ui.dialog.CameraAlbumDialog;
import com.drabetro.client.ui.link.LinkActivity;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.client.utils.AnimationUtil;
import com.drabetro.client.utils.CustomToastUtils;
import com.drabetro.client.utils.DialogUtils;
import com.drabetro.client.utils.PermissionDescDialogUtils;
import com.drabetro.common.FileUtils;
import com.drabetro.common.FontUtils;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class UserInfoActivity extends BaseActivity<ActivityUserInfoBinding> implements UserInfoContract.IUserInfoView, EasyPermissions.PermissionCallbacks, CameraAlbumDialog.OnOptionClick {

    private UserInfoPresent present;
    private UserInfo userInfo;
    private ActivityResultLauncher<Intent> launcher;
    /**
     * Set by onOption. The result callback reads it to choose how to get the image Uri, and
     * onPermissionsDenied reads it to choose between camera and storage texts.
     */
    private boolean isTakePhoto;
    /**
     * Kept as a field so onPermissionsGranted can launch the same intent after the user grants
     * access.
     */
    private Intent intent;
    private CameraAlbumDialog cameraAlbumDialog;
    /**
     * Upload result URL. onResult reuses it to show the image and to store it in the saved
     * account.
     */
    private String avatar;
    private Dialog dialog;
    /**
     * Set when the camera intent is built. The camera writes the picture to this file instead of
     * returning it in the result data.
     */
    private String filePath;

    @Override
    protected void initData() {
        present = new UserInfoPresent(activity);
        // Registering the presenter as a lifecycle observer and attaching this view lets its
        // callbacks reach the methods below.
        getLifecycle().addObserver(present);
        present.attachView(this);
        // Created once here and shared by showLoading and hideLoading.
        dialog = DialogUtils.getInstance(activity).createProgressDialog("");
    }

    @Override
    protected void afterInitView() {
        FontUtils.setDefaultTextIcon(activity, viewBinding.tvBindBankCardRight, R.color.tertiaryText, R.string.txt_icon_right);
        viewBinding.titleView.setTitle(R.string.edit_info);
        viewBinding.rlNickname.setOnClickListener(view -> {
            // Before the profile has loaded, userInfo is null and the edit screen opens without
            // the review check.
            if (userInfo != null && userInfo.aliasReviewing) {
                CustomToastUtils.show(activity, R.string.nickname_reviewing);
            } else {
                startEditActivity(true);
            }
        });
        viewBinding.rlAutograph.setOnClickListener(view -> {
            if (userInfo != null && userInfo.signReviewing) {
                CustomToastUtils.show(activity, R.string.sign_reviewing);
            } else {
                startEditActivity(false);
            }
        });
        viewBinding.rlBindBankCard.setOnClickListener(view -> {
            Intent linkIntent = new Intent(activity, LinkActivity.class);
            linkIntent.putExtra("linkUrl", APPConfig.getBankCardUrl(activity));
            linkIntent.putExtra("title", getString(R.string.my_bank_card));
            linkIntent.putExtra("hideTitle", true);
            AnimationUtil.setActivityAnimation(activity, linkIntent, 0);
        });
        // Registered before any launch, because onOption and onPermissionsGranted both depend on
        // launcher. Results other than RESULT_OK are ignored, so nothing is uploaded.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                // For a photo, rebuilds the Uri from filePath through the file provider; for a
                // gallery pick, takes the Uri from the returned intent.
                Uri uri = isTakePhoto ? FileUtils.getSupportFileUri(activity, APPConfig.FILE_PROVIDER, new File(filePath)) : result.getData().getData();
                uploadImage(uri);
            }
        });
        viewBinding.rlHeadPortrait.setOnClickListener(v -> {
            if (userInfo != null && userInfo.avatarReviewing) {
                CustomToastUtils.show(activity, R.string.avatar_reviewing);
            } else {
                cameraAlbumDialog = new CameraAlbumDialog(activity);
                cameraAlbumDialog.setOptionClick(this);
                cameraAlbumDialog.show();
            }
        });

        // Initial load. onResume asks again, so the profile is requested on every return to this
        // screen.
        present.getUserinfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Closes the explanation dialog opened in onOption before passing the result to
        // EasyPermissions.
        PermissionDescDialogUtils.getInstance().cancelPermissionDescDialog();
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Launches the intent that onOption prepared. The request code is not checked because
        // onOption only uses 1000.
        launcher.launch(intent);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial leads to the settings dialog; an ordinary denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(activity)
                    .setTitle(getString(isTakePhoto ? R.string.camera_permission : R.string.read_write_permission))
                    .setRationale(getString(isTakePhoto ? R.string.txt_permission_camera : R.string.txt_permission_storage))
                    .build()
                    .show();
        }
    }

    private void uploadImage(Uri contentUri) {
        UploadService.getInstance(activity).resumeUpload(contentUri, new UploadService.UploadCallback() {
            @Override
            public void onProgressUpdate(int percent) {
                Log.e("", "");
            }

            @Override
            public void uploadFinished(String imageUrl) {
                // Stores the URL before the presenter call, because onResult later reads avatar.
                avatar = imageUrl;
                updateUserInfo();
            }

            @Override
            public void uploadFailed() {
                // On failure, hides the dialog that beginUpload showed and leaves the avatar
                // unchanged.
                CustomToastUtils.show(activity, R.string.upload_fail);
                hideLoading();
            }

            @Override
            public void beginUpload() {
                showLoading();
            }
        });
    }

    private void updateUserInfo() {
        // Passes null for the other two arguments, so only the avatar is sent.
        present.editUserinfo(null, avatar, null);
    }

    /**
     * 跳转修改昵称或签名
     */
    private void startEditActivity(boolean isNickNameValue) {
        Intent intent = new Intent(activity, EditUserInfoActivity.class);
        // true opens the nickname editor and false opens the signature editor.
        intent.putExtra("isNickname", isNickNameValue);
        AnimationUtil.setActivityAnimation(activity, intent, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading again here makes nickname or signature edits from EditUserInfoActivity appear
        // when the user comes back.
        present.getUserinfo();
    }

    private void initView() {
        // When no one is logged in, the views keep their current contents.
        if (!AccountUtils.isLogin(activity)) {
            return;
        }
        viewBinding.tvNickname.setText(userInfo.alias);
        viewBinding.tvAutograph.setText(userInfo.sign);
        Glide.with(activity).load(userInfo.avatar).placeholder(R.mipmap.default_user_icon).into(viewBinding.ivHeadPortrait);
    }

    @Override
    public void onResult(boolean isSuccess, boolean upDate) {
        if (isSuccess) {
            // upDate separates text edits, which reload the profile, from avatar edits, which are
            // applied locally.
            if (upDate) {  // 如果是修改昵称 / 签名 走重新获取后台userinfo 流程
                present.getUserinfo();
            } else {  // 头像修改 走本地流程
                Glide.with(activity).load(avatar).placeholder(R.mipmap.default_user_icon).into(viewBinding.ivHeadPortrait);
                // Writes the new avatar into the stored account without a server reload, so other
                // screens that read AccountUtils get the new value.
                UserInfo userInfo = AccountUtils.getUserInfo(activity);
                userInfo.avatar = avatar;
                AccountUtils.saveUserInfo(activity, userInfo);
            }
        }
    }

    @Override
    public void onGetUserInfoResult(UserInfo response) {
        // A null response keeps the previous userInfo and views.
        if (response == null) return;
        userInfo = response;
        initView();
    }

    @Override
    public boolean isNetworkConnected() {
        return true;
    }

    @Override
    public void showLoading() {
        // The isShowing check prevents a second show call while the dialog is already visible.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    public void onOption(int from) {
        // 1 means gallery and 0 means camera. Any other value keeps the previous intent and
        // isTakePhoto, so the last chosen action would launch again.
        if (from == 1) {   //相册
            intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            isTakePhoto = false;
        } else if (from == 0) { //拍照
            intent = getCameraIntent();
            isTakePhoto = true;
        }

        // Stops when no intent has been built yet or the launcher has not been registered.
        if (intent == null || launcher == null) {
            return;
        }

        // The camera needs CAMERA and the gallery needs WRITE_EXTERNAL_STORAGE. With the
        // permission already granted, the picker or camera opens at once.
        if (EasyPermissions.hasPermissions(activity, from == 0 ? Manifest.permission.CAMERA : Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            launcher.launch(intent);
        } else {
            String permissionContent = activity.getString(from == 0 ? R.string.txt_permission_camera : R.string.txt_permission_storage);
            // Shows the explanation dialog beside the system prompt; onRequestPermissionsResult
            // closes it.
            PermissionDescDialogUtils.getInstance().showPermissionDescDialog(activity, permissionContent);
            EasyPermissions.requestPermissions(activity,
                    activity.getString(from == 0 ? R.string.camera_permission : R.string.read_write_permission),
                    1000,
                    from == 0 ? Manifest.permission.CAMERA : Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private Intent getCameraIntent() {
        Intent captureIntent = new Intent();
        captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.addCategory(Intent.CATEGORY_DEFAULT);
        File path = getExternalFilesDir("drabetro");
        // A millisecond timestamp gives each photo its own file name inside the "drabetro" app
        // folder.
        String photoPath = (path.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".png");
        // Saved so the result callback can rebuild the Uri after the camera returns.
        filePath = photoPath;
        File photoFile = new File(photoPath);
        Uri fileUri = FileUtils.getSupportFileUri(activity, APPConfig.FILE_PROVIDER, photoFile);
        // Lets the camera app read the Uri it receives as EXTRA_OUTPUT.
        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        return captureIntent;
    }
}
