package com.drabetro.common;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Content Uris for the app's own files.
 */
public class FileUtils {

    /**
     * The FileProvider Uri of the file under the given authority, or null when the file is
     * null, outside the provider's paths or the authority is not declared.
     */
    public static Uri getSupportFileUri(Context context, String authority, File file) {
        if (context == null || file == null) return null;
        try {
            return FileProvider.getUriForFile(context, authority, file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
