package com.bridato.syncdrive.android.model.homescreen.engine.cog;

import android.content.Context;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.homescreen.containers.Groupspace;
import com.bridato.syncdrive.android.model.homescreen.engine.TimeInterval;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.util.Log;
import java.util.List;
import java.util.Map;

public class GroupspaceCog {
    public GroupspaceCog() {
    }
    public GroupspaceCog(Context arg0, Log arg1, ApiConfigManager arg2, ThumbnailCacheManagerProvider arg3, int arg4, CloudSDK arg5) {
    }
    public void load() {
        
    }
    public boolean hasError() {
        return false;
    }
    public Map<TimeInterval, List<Groupspace>> getGroupspacesByInterval() {
        return null;
    }
}
