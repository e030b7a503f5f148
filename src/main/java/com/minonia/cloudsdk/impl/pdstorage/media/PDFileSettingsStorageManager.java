package com.minonia.cloudsdk.impl.pdstorage.media;

import android.content.Context;

/** The FILE_SETTINGS data class: files handled as settings, with the file operations. */
public class PDFileSettingsStorageManager extends PDFileStorageManager {
    public PDFileSettingsStorageManager(Context context, String repository) {
        super(context, repository);
    }
}
