package com.drabetro.client.data;

import android.content.Context;

import com.drabetro.client.config.APIConfig;
import com.drabetro.client.data.MainRequest.MainCallback;

/**
 * Task reports made from detail and setting screens.
 */
public class DetailRequest extends BaseRequest {

    private DetailRequest(Context context) {
        super(context);
    }

    /** Holds no state of its own, so each call binds the given context afresh. */
    public static DetailRequest getInstance(Context context) {
        return new DetailRequest(context);
    }

    /** Reports the open-push task of the signed-in user; cb may be null. */
    public void pushClick(MainCallback cb) {
        post(APIConfig.API_PUSH_TASK, body(), cb == null ? null : cb::onResult);
    }
}
