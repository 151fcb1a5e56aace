/*
 * Stand-in for the carrier one-click login SDK, which is not available here. It is not that SDK:
 * instead of asking the carrier, it derives the login token from the device's own phone number.
 */
package com.drabetro.stub.onekey;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Hands out a one-click login token for the phone number of this device, {@link #phoneNumber}.
 * The token is the Base64 (standard alphabet, no line breaks) of {@code "onekey:" + phone}, so the
 * server reads the phone back from it.
 */
public final class OneKeyLoginClient {

    /** The device's phone number (the SIM's), null when unknown. */
    public static volatile String phoneNumber;

    public interface TokenListener {
        void onSuccess(String token);

        void onFailure(String message);
    }

    private OneKeyLoginClient() {
    }

    /** Calls back at once: a token, or a failure when the device has no phone number. */
    public static void getToken(Context context, TokenListener listener) {
        String phone = phoneNumber;
        if (TextUtils.isEmpty(phone)) {
            listener.onFailure("no phone number");
            return;
        }
        byte[] raw = ("onekey:" + phone).getBytes(StandardCharsets.UTF_8);
        listener.onSuccess(Base64.encodeToString(raw, Base64.NO_WRAP));
    }
}
