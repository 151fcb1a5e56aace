package com.drabetro.client;

import android.app.Application;

import com.drabetro.client.data.model.BlogReleaseEntity;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.client.utils.Helper.LocationHelper;
import com.drabetro.client.utils.SwitchServerUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;

/**
 * Sets up the network client (the saved environment's API domain and the saved user's token)
 * and the location helper at start, and holds the state of the blog publish job.
 */
public class CloudBlobApplication extends Application {
    /** True while BlogReleaseService is publishing. */
    public boolean isBlogPublishing;
    /** The publish job in progress, null when none. */
    private BlogReleaseEntity taskEntity;

    @Override
    public void onCreate() {
        super.onCreate();
        CloudBlobRequest.getInstance().setDomain(SwitchServerUtils.getLocalDomain(this));
        CloudBlobRequest.getInstance().setToken(AccountUtils.getToken(this));
        LocationHelper.getInstance().init(this);
    }

    public void setTaskEntity(BlogReleaseEntity taskEntity) {
        this.taskEntity = taskEntity;
    }
}
