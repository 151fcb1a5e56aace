package com.drabetro.client.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.drabetro.client.ui.share.ShareParams;

/**
 * Shares through the system share sheet.
 */
public class ShareHelper {

    private ShareHelper() {
    }

    /** Nothing is kept between calls; the context is not needed by the system sheet. */
    public static ShareHelper getInstance(Context context) {
        return new ShareHelper();
    }

    /**
     * Opens the chooser for a plain-text share: the title as subject, and the title, description
     * and link as text, one per line (empty parts left out), and the thumbnail as the sheet's
     * preview image.
     */
    public void showShareDialog(Activity activity, ShareParams params) {
        if (activity == null || params == null) return;
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{params.title, params.desc, params.shareUrl}) {
            if (TextUtils.isEmpty(part)) continue;
            if (text.length() > 0) text.append('\n');
            text.append(part);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (!TextUtils.isEmpty(params.title)) intent.putExtra(Intent.EXTRA_SUBJECT, params.title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        if (!TextUtils.isEmpty(params.thumb)) intent.setClipData(ClipData.newRawUri(params.title, Uri.parse(params.thumb)));
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
