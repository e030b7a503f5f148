package com.bridato.syncdrive.android.model.homescreen.engine.cog;

import android.content.Context;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.ShareDataEndPoint;
import com.bridato.syncdrive.android.model.homescreen.containers.Share;
import com.bridato.syncdrive.android.model.homescreen.engine.TimeInterval;
import com.minonia.util.Log;
import java.util.List;
import java.util.Map;

public class SharesCog {
    public SharesCog() {
    }
    public SharesCog(Context arg0, ApiConfigManager arg1, ShareDataEndPoint arg2, ThumbnailCacheManagerProvider arg3, int arg4, int arg5, Log arg6) {
    }
    public Object loadAll(Object arg0) {
        return null;
    }
    public boolean hasError() {
        return false;
    }
    public Map<TimeInterval, List<Share>> getShares() {
        return null;
    }
}
