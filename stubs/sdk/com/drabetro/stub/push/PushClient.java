/*
 * Stand-in for the push service SDK (JPush), which is not available here. It is not that SDK: it
 * only keeps the device's alias in memory, with the alias-delete call PushConfig uses.
 */
package com.drabetro.stub.push;

import android.content.Context;

/**
 * The device's push alias. Code that needs one (a test, say) sets {@link #alias}; deleteAlias
 * clears it.
 */
public final class PushClient {

    /** The alias the device is registered under, null when none. */
    public static volatile String alias;

    private PushClient() {
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
