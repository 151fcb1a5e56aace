package com.drabetro.client.push;

import android.content.Context;

import com.drabetro.stub.push.PushClient;

/**
 * Push service settings of the app.
 */
public class PushConfig {

    /** Sequence number the alias calls are tagged with. */
    private static final int ALIAS_SEQUENCE = 1;

    /** Unbinds the device's push alias, so a logged-out user gets no more personal pushes. */
    public static void deleteJPushAlias(Context context) {
        if (context == null) return;
        PushClient.deleteAlias(context.getApplicationContext(), ALIAS_SEQUENCE);
    }
}
