package com.bridato.syncdrive.android.model.util.sync;

import java.io.File;

/** Decides which local files a file browser lists. */
public interface AccessFilter {
    boolean accept(File file);
}
