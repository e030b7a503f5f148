package com.minonia.cloudshare;

public class ShareStateManager {
    protected android.os.Bundle shareInfo;

    protected android.os.Bundle shareState;

    public ShareStateManager(com.minonia.util.Log arg0, android.content.Context arg1, com.minonia.storage.DataStorage arg2, com.minonia.storage.preferences.PreferencesEndPoint arg3, com.minonia.storage.factory.FileFactory arg4, com.minonia.cloudshare.NetworkInfoIntentProvider arg5, android.content.Intent arg6) {
    }

    public android.os.Bundle getShareInfo() {
        return shareInfo;
    }

    public android.os.Bundle getShareState() {
        return shareState;
    }

    public void onNewShareReceived() {
    }

    public Object refresh() {
        return null;
    }

    public Object reset() {
        return null;
    }

    public void updateShareState(android.os.Bundle arg0) {
    }
}
