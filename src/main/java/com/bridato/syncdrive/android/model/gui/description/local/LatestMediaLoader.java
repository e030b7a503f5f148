package com.bridato.syncdrive.android.model.gui.description.local;

import android.content.Context;
import android.os.Handler;
import com.minonia.containers.DescriptionItem;
import com.minonia.storage.configuration.ExcludePathsHelper;
import com.minonia.storage.configuration.PathsConfig;
import com.minonia.storage.factory.FileFactory;
import com.minonia.util.Log;

public class LatestMediaLoader {
    public LatestMediaLoader() {
    }
    public LatestMediaLoader(Context arg0, Handler arg1, LocalDescriptionFactory arg2, ExcludePathsHelper arg3, LocalDescriptionHelper arg4, Log arg5, Object arg6, PathsConfig arg7, FileFactory arg8) {
    }
    public long loadLatestDate(MediaType arg0, boolean arg1) {
        return 0L;
    }
    public DescriptionItem getLatestMediaItem(MediaType arg0) {
        return null;
    }
    public static int getLatestMediaId(MediaType arg0) {
        return 0;
    }

    public static enum MediaType {
        AUDIO, PICTURE, VIDEO, OTHER;
    }
}
