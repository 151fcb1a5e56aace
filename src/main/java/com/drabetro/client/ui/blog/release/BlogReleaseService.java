/*
 * Runs a blog post's publish job in the background: first the cover image is uploaded, then the
 * video, then the post is sent to the server as a new release or as an update. The
 * BlogReleaseEntity from the start intent is the shared state. Each stage writes its result back
 * into it (remote URLs, success flags, progress, failure) and posts it on EventBus so listeners
 * can follow the job. The application's isBlogPublishing flag is raised when a command starts and
 * lowered in onDestroy, which also cancels any running upload. The service stops itself only after
 * a successful submit.
 */
package com.drabetro.client.ui.blog.release;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.CloudBlobApplication;
import com.drabetro.client.R;
import com.drabetro.client.config.APPConfig;
import com.drabetro.client.data.BlogRequest;
import com.drabetro.client.data.model.BlogReleaseEntity;
import com.drabetro.client.manager.UploadService;
import com.drabetro.client.utils.CustomToastUtils;
import com.drabetro.common.FileUtils;
import com.drabetro.common.LogUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class BlogReleaseService extends Service {

    private static final String TAG = BlogReleaseService.class.getSimpleName();
    /**
     * Mutable job state read by every upload and request callback. Each start command replaces it,
     * and callbacks read the field rather than a captured copy, so they act on whichever entity
     * was set last.
     */
    private BlogReleaseEntity entity;
    private UploadService uploadService;

    public BlogReleaseService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        uploadService = UploadService.getInstance(this);
        // The entity comes from the extra keyed BlogReleaseEntity. Clearing failed lets a job that
        // failed before be run again, and the success flags skip any stages already done. A
        // restart by the system brings no intent and so no job.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        entity = (BlogReleaseEntity) intent.getSerializableExtra("BlogReleaseEntity");
        entity.failed = false;
        if (entity.coverUploadSuccess) {
            startUpload();
        } else {
            uploadCover();
        }
        // Set as soon as the chain is kicked off, before any asynchronous upload has finished.
        changeUploadStatus(true);
        return super.onStartCommand(intent, flags, startId);
    }

    private void uploadCover() {
        // Resolves the local thumbnail path through the app's FileProvider. If no URI can be
        // built, the cover step is skipped and the video stage runs with the thumbnail left
        // unchanged.
        Uri fileUri = FileUtils.getSupportFileUri(this, APPConfig.FILE_PROVIDER, new File(entity.thumbnail));
        if (fileUri == null || entity.coverUploadSuccess) {
            startUpload();
            return;
        }

        uploadService.resumeUpload(fileUri, new UploadService.UploadCallback() {
            @Override
            public void beginUpload() {

            }

            @Override
            public void onProgressUpdate(int progress) {
                entity.progress = progress;
                EventBus.getDefault().post(entity);
            }

            @Override
            public void uploadFinished(String url) {
                // The local path is replaced by the remote URL, so a rerun with this entity will
                // not upload the cover again.
                entity.thumbnail = url;
                entity.coverUploadSuccess = true;
                startUpload();
            }

            @Override
            public void uploadFailed() {
                // Failure ends the chain here: the video upload is never started and the service
                // keeps running.
                entity.failed = true;
                EventBus.getDefault().post(entity);
                CustomToastUtils.show(BlogReleaseService.this, R.string.cover_upload_fail);
            }
        });
    }

    private void startUpload() {
        if (entity == null) {
            return;
        }
        // A video that is already uploaded goes straight to submission, for example on a rerun
        // after a failed submit.
        if (entity.videoUploadSuccess) {
            publish();
            return;
        }
        Uri fileUri = FileUtils.getSupportFileUri(this, APPConfig.FILE_PROVIDER, new File(entity.videoUrl));
        // Unlike a missing cover, a missing video stops the chain here: the job is flagged as
        // failed, and the service keeps running.
        if (fileUri == null) {
            entity.failed = true;
            EventBus.getDefault().post(entity);
            CustomToastUtils.show(BlogReleaseService.this, R.string.video_not_exist);
            return;
        }

        uploadService.resumeUpload(fileUri, new UploadService.UploadCallback() {
            @Override
            public void beginUpload() {

            }

            @Override
            public void onProgressUpdate(int progress) {
                entity.progress = progress;
                EventBus.getDefault().post(entity);
            }

            @Override
            public void uploadFinished(String url) {
                // The URL replaces the local path, and the entity is posted once with its new
                // state before submission starts.
                entity.videoUrl = url;
                entity.videoUploadSuccess = true;
                EventBus.getDefault().post(entity);
                publish();
            }

            @Override
            public void uploadFailed() {
                entity.failed = true;
                EventBus.getDefault().post(entity);
                CustomToastUtils.show(BlogReleaseService.this, getString(R.string.upload_fail));
            }
        });
    }

    /**
     * Sends an existing work through BlogRequest.update. A response whose code is 0 clears the
     * application's task entity, shows the returned data text, marks the entity published, posts
     * it and stops the service. Any other code, or a parse exception, falls through: the entity
     * is flagged failed and posted, the submit-failure toast shown and the service left running.
     */
    private void update() {
        BlogRequest.getInstance(this).update(entity, response -> {
            try {
                JSONObject object = JSON.parseObject(response);
                if (object.getIntValue("code") == 0) {
                    ((CloudBlobApplication) getApplication()).setTaskEntity(null);
                    CustomToastUtils.show(this, object.getString("data"));
                    entity.published = true;
                    EventBus.getDefault().post(entity);
                    stopSelf();
                    return;
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
            entity.failed = true;
            EventBus.getDefault().post(entity);
            CustomToastUtils.show(this, getString(R.string.submit_fail));
        });
    }

    private void publish() {
        // A work whose status equals 14 is sent through update. Any other status, or no attached
        // work, is sent as a new release.
        if (entity.blogWorksEntity != null && 14 == entity.blogWorksEntity.status) {
            update();
            return;
        }
        release();
    }

    /**
     * Handles the response the same way as update, but calls BlogRequest.release and prints parse
     * errors instead of logging them.
     */
    private void release() {
        BlogRequest.getInstance(this).release(entity, response -> {
            try {
                JSONObject object = JSON.parseObject(response);
                if (object.getIntValue("code") == 0) {
                    ((CloudBlobApplication) getApplication()).setTaskEntity(null);
                    CustomToastUtils.show(this, object.getString("data"));
                    entity.published = true;
                    EventBus.getDefault().post(entity);
                    stopSelf();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            entity.failed = true;
            EventBus.getDefault().post(entity);
            CustomToastUtils.show(this, getString(R.string.submit_fail));
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the publishing flag and cancels the shared uploader, so stopping the service
        // mid-upload abandons that upload.
        changeUploadStatus(false);
        if (uploadService != null) {
            uploadService.cancel();
        }
    }

    private void changeUploadStatus(boolean isBlogPublishing) {
        // The type check means an Application of another class leaves the flag untouched.
        if (getApplication() instanceof CloudBlobApplication) {
            ((CloudBlobApplication) getApplication()).isBlogPublishing = isBlogPublishing;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; it returns no binder.
        return null;
    }
}
