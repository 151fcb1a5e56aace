package com.drabetro.client.data;

import android.content.Context;

/**
 * Result receiver for {@link com.drabetro.ctmediacloud.CloudBlobRequest#postJsonData}; both
 * methods are called on the main thread.
 */
public abstract class CmsSubscriber<T> {

    private final Context context;

    public CmsSubscriber(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The raw response body. */
    public abstract void onSuccess(T t);

    /** A network error or HTTP failure, with a short reason. */
    public abstract void onFailure(String msg);
}
