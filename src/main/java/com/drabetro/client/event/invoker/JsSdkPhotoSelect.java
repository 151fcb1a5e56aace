/*
 * Lets a page pick an image from the gallery or take a photo, uploads it, and sends the page its
 * URL. The constructor registers one activity-result launcher, on the fragment if one is given and
 * on the activity otherwise. invoke stores the callback and WebView and shows a camera/album
 * dialog; the user's choice builds the intent, checks permission and launches it. The result
 * handler turns the returned image into a Uri and hands it to UploadService. It replies with state
 * true and a url, state false and a message, or state "cancel".
 */
package com.drabetro.client.event.invoker;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.R;
import com.drabetro.client.config.APPConfig;
import com.drabetro.client.manager.UploadService;
import com.drabetro.client.ui.dialog.CameraAlbumDialog;
import com.drabetro.client.utils.DialogUtils;
import com.drabetro.client.utils.PermissionDescDialogUtils;
import com.drabetro.common.FileUtils;

import java.io.File;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 拍照、相册选择
 *
 */
public class JsSdkPhotoSelect extends JssdkInvoker {
    /**
     * The dialog choice sets intent, isTakePhoto and filePath, and the result handler reads them
     * later, so they always describe the most recent launch.
     */
    private Intent intent;
    private WebView webView;
    private boolean isTakePhoto;
    private String filePath;
    public String callback;
    private ActivityResultLauncher<Intent> launcher;

    public JsSdkPhotoSelect(Fragment fragment, AppCompatActivity activity) {
        try {
            if (fragment != null) {
                // Registration must happen before the fragment or activity is started. If it
                // throws, the catch below leaves launcher null, and invoke then returns without
                // replying.
                launcher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Uri data = null;
                        // The camera writes to filePath through EXTRA_OUTPUT, so a photo is found
                        // from that path rather than from the returned data.
                        if (isTakePhoto) {
                            data = FileUtils.getSupportFileUri(fragment.getContext(), APPConfig.FILE_PROVIDER, new File(filePath));
                        } else {
                            if (result.getData() != null) {
                                data = result.getData().getData();
                            }
                        }
                        if (data != null) {
                            uploadImage(fragment.getContext(), webView, data);
                        } else {
                            // An OK result with no usable Uri gets the same answer as a cancelled
                            // screen. Here state is the string "cancel", not the boolean used by
                            // the upload replies.
                            JSONObject json = new JSONObject();
                            json.put("state", "cancel");
                            callback(webView, callback, JSONObject.toJSONString(json));
                        }
                    } else {
                        JSONObject json = new JSONObject();
                        json.put("state", "cancel");
                        callback(webView, callback, JSONObject.toJSONString(json));
                    }
                });
            } else if (activity != null) {
                launcher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Uri data = null;
                        if (isTakePhoto) {
                            data = FileUtils.getSupportFileUri(activity, APPConfig.FILE_PROVIDER, new File(filePath));
                        } else {
                            if (result.getData() != null) {
                                data = result.getData().getData();
                            }
                        }
                        if (data != null) {
                            uploadImage(activity, webView, data);
                        } else {
                            JSONObject json = new JSONObject();
                            json.put("state", "cancel");
                            callback(webView, callback, JSONObject.toJSONString(json));
                        }
                    } else {
                        JSONObject json = new JSONObject();
                        json.put("state", "cancel");
                        callback(webView, callback, JSONObject.toJSONString(json));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void invoke(Context context, WebView webView, String json, String callback) {
        this.callback = callback;
        this.webView = webView;
        // Without a registered launcher nothing can be started, so the call ends with no reply to
        // the page.
        if (launcher == null) {
            return;
        }
        createCameraAlbumDialog(context).show();
    }

    /**
     * 弹框
     */
    private CameraAlbumDialog createCameraAlbumDialog(Context context) {
        CameraAlbumDialog cameraAlbumDialog = new CameraAlbumDialog(context);
        cameraAlbumDialog.setOptionClick(value -> {
            // Option 1 is the gallery and option 0 is the camera. The launch happens only if an
            // intent exists and the needed permission is already held.
            if (value == 1) {
                intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                isTakePhoto = false;
            } else if (value == 0) {
                intent = getCameraIntent(context);
                isTakePhoto = true;
            }
            if (intent != null && launcher != null && hasPermission(context, value == 0)) {
                launcher.launch(intent);
            }
        });
        return cameraAlbumDialog;
    }

    /**
     * 判断是否有存储卡/相机权限
     */
    private boolean hasPermission(Context context, boolean isCamera) {
        // The camera needs CAMERA, while the gallery is gated on WRITE_EXTERNAL_STORAGE.
        String permission;
        if (!isCamera) {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        } else {
            permission = Manifest.permission.CAMERA;
        }
        if (EasyPermissions.hasPermissions(context, permission)) {
            return true;
        } else {
            String txt;
            if (isCamera) {
                txt=context.getString(R.string.txt_permission_camera);
            }else{
                txt=context.getString(R.string.txt_permission_storage);
            }
            // When permission is missing, this shows an explanation, asks for it with request code
            // 1000 and returns false. The user must then choose the option again after granting.
            // The context must be an Activity for the cast below.
            PermissionDescDialogUtils.getInstance().showPermissionDescDialog(context,txt);

            if (!isCamera) {
                EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.read_write_permission), 1000, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.camera_permission), 1000, Manifest.permission.CAMERA);
            }
            return false;
        }
    }

    /**
     * 调用相机
     */
    private Intent getCameraIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        // Each photo gets a new name based on the current millisecond time, such as <millis>.png,
        // in the app's "drabetro" external files folder. The path is stored here for the result
        // handler.
        filePath = context.getExternalFilesDir("drabetro").getAbsolutePath() + File.separator + System.currentTimeMillis() + ".png";
        File out = new File(filePath);
        // EXTRA_OUTPUT is given a file-provider content Uri for that path, and the read-grant flag
        // is added to the intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getSupportFileUri(context, APPConfig.FILE_PROVIDER, out));

        return intent;
    }

    /**
     * 上传图片
     */
    private void uploadImage(Context context, WebView webView, Uri uri) {
        // If any argument is missing, the upload ends silently with no reply to the page.
        if (context == null || webView == null || uri == null) {
            return;
        }
        // The progress dialog is created now but shown only when beginUpload fires. It is
        // dismissed on either outcome.
        Dialog progressDialog = DialogUtils.getInstance(context).createProgressDialog(context.getString(R.string.uploading));
        UploadService.getInstance(context).resumeUpload(uri, new UploadService.UploadCallback() {
            @Override
            public void onProgressUpdate(int progress) {
                Log.e("", "");
            }

            @Override
            public void uploadFinished(String photoUrl) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                JSONObject json = new JSONObject();
                // Success reply: state true plus the uploaded url.
                json.put("state", true);
                json.put("url", photoUrl);
                callback(webView, callback, JSONObject.toJSONString(json));
            }

            @Override
            public void uploadFailed() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                sendFailResult(context, webView);
            }

            @Override
            public void beginUpload() {
                if (progressDialog != null) {
                    progressDialog.show();
                }
            }
        });
    }

    /**
     * The failure reply uses the callback field, the same one the success path uses.
     */
    private void sendFailResult(Context context, WebView webView) {
        JSONObject json = new JSONObject();
        json.put("state", false);
        json.put("msg", context.getString(R.string.upload_fail));
        callback(webView, callback, JSONObject.toJSONString(json));
    }
}
