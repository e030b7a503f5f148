/*
 * Relays vault sync events to its callback. A successful sync passes on its count and refresh
 * flag, progress passes on its refresh flag, and failures and content changes are dropped. It
 * listens on the VaultSyncManager between registerObserver and unregisterObserver rather than on a
 * content resolver.
 */
package com.bridato.syncdrive.android.model.homescreen.engine.observers;

import com.minonia.android.vault.sync.VaultSyncManager;
import com.minonia.util.Log;

public class VaultObserver extends Observer
        implements VaultSyncManager.OnVaultSyncListener,
        VaultSyncManager.OnVaultSyncProgressListener {
    static final String LOG_TAG = VaultObserver.class.getSimpleName();

    final VaultSyncManager vaultSyncManager;

    final VaultObserver.Callback callback;

    public VaultObserver(final VaultSyncManager vaultSyncManager, final Log log,
                         final VaultObserver.Callback callback) {
        // No context is passed, because registration goes through the sync manager and not through
        // a content resolver.
        super(null, log);
        this.vaultSyncManager = vaultSyncManager;
        this.callback = callback;
    }

    @Override
    protected final void registerObserver() {
        vaultSyncManager.addListener(this);
    }

    @Override
    protected final void unregisterObserver() {
        vaultSyncManager.removeListener(this);
    }

    @Override
    public void onChange(final boolean selfChange) {
    }

    @Override
    public void onSyncSucceed(final long syncCount, final boolean toRefreshUi) {
        // syncCount arrives in the callback as delta, and toRefreshUi arrives as force.
        callback.onCountChanged(syncCount, toRefreshUi);
    }

    @Override
    public void onSyncFailed() {
    }

    @Override
    public void onSyncProgress(final boolean toRefreshUi) {
        callback.onSyncFlagChanged(toRefreshUi);
    }

    /** Hears the vault sync's progress. */
    public interface Callback {
        void onCountChanged(long delta, boolean force);

        void onSyncFlagChanged(boolean synced);
    }
}
