package com.minonia.cloudshare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.minonia.storage.DataStorage;
import com.minonia.storage.factory.FileFactory;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;

/**
 * The count of shares the user has not opened yet. The update service (started by refresh) asks
 * the share service for it and hands it in through updateShareState; the screens read it back as
 * the share info and share state bundles ("new_shares_count"). The count is kept in the
 * preferences so that it survives a restart, and reset forgets it.
 */
public class ShareStateManager {
    private static final String KEY_COUNT = "new_shares_count";

    protected android.os.Bundle shareInfo;

    protected android.os.Bundle shareState;

    private final Log log;
    private final Context context;
    private final PreferencesEndPoint preferences;
    private final NetworkInfoIntentProvider intentProvider;

    public ShareStateManager(Log log, Context context, DataStorage dataStorage, PreferencesEndPoint preferences,
            FileFactory fileFactory, NetworkInfoIntentProvider intentProvider, Intent updateIntent) {
        this.log = log;
        this.context = context;
        this.preferences = preferences;
        this.intentProvider = intentProvider;
        if (preferences != null && preferences.contains(KEY_COUNT)) {
            Bundle stored = new Bundle();
            stored.putInt(KEY_COUNT, preferences.getInt(KEY_COUNT, -1));
            shareInfo = stored;
            shareState = stored;
        }
    }

    public android.os.Bundle getShareInfo() {
        return shareInfo;
    }

    public android.os.Bundle getShareState() {
        return shareState;
    }

    /** A share pushed to the user: the count is read again. */
    public void onNewShareReceived() {
        refresh();
    }

    /** Starts the update service, which reads the count from the share service. */
    public void refresh() {
        context.startService(intentProvider.getNetworkInfoIntent(context));
    }

    /** Forgets the count, as when the user signs out. */
    public void reset() {
        shareInfo = null;
        shareState = null;
        if (preferences != null) {
            preferences.remove(KEY_COUNT);
        }
    }

    /** Keeps the state the update service found. */
    public void updateShareState(android.os.Bundle state) {
        shareInfo = new Bundle(state);
        shareState = shareInfo;
        if (preferences != null && state.containsKey(KEY_COUNT)) {
            preferences.putInt(KEY_COUNT, state.getInt(KEY_COUNT));
        }
        log.d("share state %s", state);
    }
}
