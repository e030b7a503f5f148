package com.minonia.cloudshare;

public class ShareStateManager {
    // generated-members
    public android.os.Bundle getShareState() {
        return null;
    }

    public void onNewShareReceived() {
    }

    public void refresh() {
    }

    public void reset() {
    }

    public void updateShareState(android.os.Bundle arg0) {
    }
    // end-generated




}
