/*
 * Tracks the state of an account's content-provider sync and decides when to ask the system for
 * another one. onReceive turns sync broadcasts into flags, timestamps and a count of empty
 * results, and forwards them to weakly held listeners. Preference changes to data-change
 * timestamps raise latestDataChangeTimestamp and call scheduleSync, which picks a request type and
 * delay and posts one shared SyncRunnable on the main-thread handler. The runnable throttles
 * repeats and calls requestSync only for DATA_CHANGED or PULL_TO_REFRESH. requestSync does nothing
 * until setAccount has supplied an account.
 */
package com.minonia.android.vault.sync;

import static java.lang.System.currentTimeMillis;

import android.accounts.Account;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.minonia.android.vault.sync.dv.Constants;
import com.minonia.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VaultSyncManager extends BroadcastReceiver implements SharedPreferences.OnSharedPreferenceChangeListener, Constants
{
	final Log log;
	private final Context context;
	private final VaultSyncPreferences preferences;

	private final Handler handler;
	private final SyncRunnable syncRunnable;

	/**
	 * Null until setAccount; requestSync and cancelSync return false while it is null, and
	 * cancelSync sets it back to null.
	 */
	private volatile Account account;
	private final String authority;
    private volatile boolean syncing = false;
	private volatile boolean syncStarted = false;
	private volatile boolean syncSuppressed = false;
	/**
	 * A failed broadcast or resetSyncState sets this false, which makes isSyncNeeded return false
	 * until a success broadcast sets it true again.
	 */
	private volatile boolean lastSyncSuccessful = true;
	private volatile boolean initialSyncDone = false;
	private volatile boolean partialSyncDone = false;

	/**
	 * Comes from the finished-timestamp extra of a success broadcast, and is 0 when that extra is
	 * absent.
	 */
	private volatile long lastFinishedTimestamp = 0;
	private long requestedTimestamp = 0;
	/**
	 * Seeded in the constructor from the stored keys and raised only in onSharedPreferenceChanged.
	 */
	private volatile long latestDataChangeTimestamp = 0;	// latest data change timestamp

	/**
	 * Counts consecutive successes that updated nothing. It is reset to 0 by a failure, by a
	 * success with updates, and by scheduleSync after an hour of backoff.
	 */
	private volatile int accumulatedCount = 0;
	/**
	 * Set when accumulatedCount goes from 0 to 1, so it marks the first empty success of the
	 * current run.
	 */
	private volatile long accumulationStartTime = 0;

	/**
	 * Held weakly so listeners are not kept alive. Entries whose referent was collected stay in
	 * the list and are skipped when dispatching.
	 */
	private final List<WeakReference<OnVaultSyncListener>> listeners = new ArrayList<WeakReference<OnVaultSyncListener>>();

    /**
     * Set by requestSync and used both to spot data changes newer than the last request and to
     * throttle SyncRunnable.
     */
    long lastRequestTimestamp = 0;
    long totalUpdatedCount = 0;
    /**
     * Set when SyncRunnable handles a data-driven request; scheduleSync uses it to space out
     * pull-to-refresh runs.
     */
    long refreshedTimestamp = 0;
    private int requestCount = 0;

	/**
	 * Preference keys whose values count as data-change times; only the largest value matters, so
	 * their order is irrelevant.
	 */
	private static final String[] dataChangeTimestampKeys = {"data_change_type_all_timestamp", "data_change_type_delete_timestamp",
			"data_change_type_favorite_timestamp", "data_change_type_upload_timestamp" };

	@Inject
	public VaultSyncManager(Log log, Context context, VaultSyncPreferences preferences) {
		super();

		this.log = log;
		this.context = context;
		// For example, a package name "a.b" gives the authority "a.b.vault.sync", which is used in
		// every ContentResolver call here.
		authority = this.context.getPackageName() + ".vault.sync";

		IntentFilter filter = new IntentFilter("com.minonia.android.vault.sync.action.VAULT_SYNC_STARTED");
		filter.addAction("com.minonia.android.vault.sync.action.VAULT_SYNC_FAILED");
		filter.addAction("com.minonia.android.vault.sync.action.VAULT_SYNC_PROGRESS");
		filter.addAction("com.minonia.android.vault.sync.action.VAULT_SYNC_PARTIALLY_SUCCEED");
		filter.addAction("com.minonia.android.vault.sync.action.VAULT_SYNC_SUCCEED");

        try
        {
			// From Android 13 (TIRAMISU) the receiver is registered as not exported, so broadcasts
			// from other apps do not reach it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				this.context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				this.context.registerReceiver(this, filter);
			}
		}
        catch (Exception xcp)
        {
			// a failed registration is ignored
		}

		this.preferences = preferences;
		// Restores the persisted flags so a new instance keeps its first-sync state across
		// restarts.
		initialSyncDone = this.preferences.isInitialSyncDone();
		partialSyncDone = this.preferences.isPartialSyncDone();

		// Bound to the main looper, so posted runs of SyncRunnable execute on the main thread
		// whichever thread scheduled them.
		handler = new Handler(Looper.getMainLooper());
        this.preferences.registerListener(this);
        loadLatestDataChangeTimestamp();

        syncRunnable = new SyncRunnable();
	}

    public final void setAccount(Account account) {
		this.account = account;
	}

    /**
     * Listeners are compared by identity, so adding the same listener twice has no effect.
     */
    public final void addListener(OnVaultSyncListener listener) {
        synchronized (listeners) {
            for (WeakReference<OnVaultSyncListener> l : listeners) {
                if (listener == l.get()) {
                    return;
                }
            }
            listeners.add(new WeakReference<OnVaultSyncListener>(listener));
        }
	}

    /**
     * Removes the first entry that refers to this listener; an unknown listener is a no-op.
     */
    public final void removeListener(OnVaultSyncListener listener) {
        synchronized (listeners) {
            int index = -1;
            for (int i = 0; i < listeners.size(); i++) {
                if (listener == listeners.get(i).get()) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                listeners.remove(index);
            }
        }
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		// Each recognised action is handled in its own branch, which returns; other actions are
		// ignored.
		String action = intent.getAction();

		if ("com.minonia.android.vault.sync.action.VAULT_SYNC_STARTED".equals(action)) {
            syncStarted = true;
            syncing = true;
			partialSyncDone = false;

			return;
		}

		if ("com.minonia.android.vault.sync.action.VAULT_SYNC_SUCCEED".equals(action)) {
            // Captured before the flag flips, so the first full success always asks listeners to
            // refresh the UI.
            boolean initialSyncRequest = !initialSyncDone;
            if (!initialSyncDone) { // fully synced for the first time, remember that.
				initialSyncDone = true;
				preferences.setInitialSyncDone(true);
			}

            syncStarted = true;
            lastSyncSuccessful = true;
            syncing = false;
			partialSyncDone = false;

            // For example, three successes in a row with no updates leave the count at 3, and the
            // first of them set the start time.
            if (++accumulatedCount == 1) {
                accumulationStartTime = currentTimeMillis();
            }

            lastFinishedTimestamp = intent.getLongExtra("vault_sync_finished_timestamp", 0);
            requestedTimestamp = intent.getLongExtra("vault_sync_requested_timestamp", 0);
            totalUpdatedCount = intent.getLongExtra("vault_sync_total_updated_count", 0);
            // Any update ends the backoff, so the next scheduleSync takes the NORMAL path.
            if (totalUpdatedCount > 0) {
                accumulatedCount = 0;
                accumulationStartTime = 0;
            }

            // The UI is refreshed on the first success or when the broadcast asks for it; in that
            // case the finish time is stored under the all-type key.
            boolean bUpdateUI = initialSyncRequest ||
                    intent.getBooleanExtra("vault_sync_to_refresh_ui", false);
            if (bUpdateUI) {
                preferences.putLong("data_change_type_all_timestamp", lastFinishedTimestamp);
			}

			// Listeners are called while the list lock is held, so add and remove calls from other
			// threads wait until every listener has run.
			synchronized (listeners) {
				for (WeakReference<OnVaultSyncListener> listener : listeners) {
					OnVaultSyncListener l = listener.get();
					if (l != null) {
						l.onSyncSucceed(totalUpdatedCount, bUpdateUI);
					}
				}
			}
			return;
		}

		if ("com.minonia.android.vault.sync.action.VAULT_SYNC_PARTIALLY_SUCCEED".equals(action)) {
            long count = intent.getLongExtra("vault_sync_total_updated_count", 0);

            // A partial result with no updates changes nothing. Otherwise it marks the partial
            // sync as done, stores the finish time and tells listeners that the data changed.
            if (count > 0) {
                if (!partialSyncDone) { // partially synced for the first time, remember that.
                    partialSyncDone = true;
                    preferences.setPartialSyncDone(true);
                }

                long finishedTimestamp = intent.getLongExtra("vault_sync_finished_timestamp", 0);
				preferences.putLong("data_change_type_all_timestamp", finishedTimestamp);

                synchronized (listeners) {
                    for (WeakReference<OnVaultSyncListener> listener : listeners) {
						OnVaultSyncListener l = listener.get();
						if (l != null) {
                            l.onSyncSucceed(count, true);
						}
					}
				}
			}

            return;
        }

		if ("com.minonia.android.vault.sync.action.VAULT_SYNC_PROGRESS".equals(action)) {
			// Coarse progress is reported only before the first full sync; after that it is always
			// false.
			boolean bCoarse = !initialSyncDone ? intent.getBooleanExtra("vault_sync_to_refresh_ui", false) : false;

			// data changed to refresh ui
			synchronized (listeners) {
				for (WeakReference<OnVaultSyncListener> listener : listeners) {
					OnVaultSyncListener l = listener.get();
					// Only listeners that also implement the progress interface get progress
					// calls; the others are skipped.
					if (l instanceof OnVaultSyncProgressListener) {
                        ((OnVaultSyncProgressListener) l).onSyncProgress(bCoarse);
					}
				}
			}

            return;
        }

		if ("com.minonia.android.vault.sync.action.VAULT_SYNC_FAILED".equals(action)) {
			// A failure also clears the empty-result count, so backoff starts over after the next
			// success.
			syncStarted = true;
            lastSyncSuccessful = false;
            syncing = false;
			partialSyncDone = false;
			accumulatedCount = 0;
			accumulationStartTime = 0;

            synchronized (listeners) {
                for (WeakReference<OnVaultSyncListener> listener : listeners) {
					OnVaultSyncListener l = listener.get();
					if (l != null) {
						l.onSyncFailed();
					}
				}
			}

			return;
		}
    }

	/**
	 * A cause of -1 comes from a preference change, and any other cause of 1 or less is treated as
	 * pull-to-refresh. The base delay is 5 s while a sync runs and 2.5 s otherwise.
	 */
	public final void scheduleSync(int cause) {
		long now = currentTimeMillis();
        long delay = syncing ? 5000 : 2500;

		// Only one run stays pending: each call drops the previous post, and the shared
		// requestType is overwritten.
		handler.removeCallbacks(syncRunnable);

        boolean bSyncRequested = false;
		// When no sync is needed but the data changed after the last request, a DATA_CHANGED run
		// is posted at once.
		if (!isSyncNeeded()) {
            if (lastRequestTimestamp < latestDataChangeTimestamp) {
				syncRunnable.requestType = RequestSyncType.DATA_CHANGED;
				handler.postDelayed(syncRunnable, 0);
                bSyncRequested = true;
			}
		}

		if (!bSyncRequested) {
			if (cause != -1 && cause <= 1) {
				syncRunnable.requestType = RequestSyncType.PULL_TO_REFRESH;
				// For example, when not syncing, a last refresh 10 s ago exceeds 5 s, so the run
				// is posted at once; one 3 s ago waits 2.5 s.
				if ((now - refreshedTimestamp) > 2*delay) {
					handler.postDelayed(syncRunnable, 0);
				} else {
					handler.postDelayed(syncRunnable, delay);
				}
                bSyncRequested = true;
			}
		}

        if (!bSyncRequested) {
			if (totalUpdatedCount == 0) {
                // nothing was updated lately: back off, restarting after an hour
                boolean timeReset = false;

                if (accumulationStartTime != 0) {
                    long elapsed = now - accumulationStartTime;
                    // After an hour of empty results the count resets and the run is posted
                    // without delay as ACCUMULATION_RESET.
                    if (elapsed >= 1 * 60 * 60 * 1000) {
                        timeReset = true;

                        accumulationStartTime = 0;
                        accumulatedCount = 0;

                        syncRunnable.requestType = RequestSyncType.ACCUMULATION_RESET;
                    }
                }

                if (accumulatedCount == 0) {
                    if (timeReset) {
                        delay = 0;
                    } else {
                        syncRunnable.requestType = RequestSyncType.ACCUMULATION_INIT;
                    }
                }
                else {
                    // For example, with a 2.5 s base, counts 1 to 3 all give max(90 s, 2.5 s × n³)
                    // = 90 s; count 4 gives 2.5 s × 256 = 640 s; the delay never exceeds one hour.
                    if (accumulatedCount <= 3) {
                        syncRunnable.requestType = RequestSyncType.ACCUMULATION_PROJECTION;
                        delay = Math.max(90 * 1000, (delay * accumulatedCount * accumulatedCount * accumulatedCount));
                    } else {
                        syncRunnable.requestType = RequestSyncType.ACCUMULATION_PROJECTION;
                        delay = Math.min((delay * accumulatedCount * accumulatedCount * accumulatedCount * accumulatedCount), 1 * 60 * 60 * 1000);
                    }
                }

                // Caps the delay at the time left until the hour mark: a backoff that started 50
                // minutes ago allows at most 600000 ms. When the start time is 0, the cap is far
                // larger than any delay.
                delay = Math.min(delay, Math.abs((1 * 60 * 60 * 1000) - (now - accumulationStartTime)));

				handler.postDelayed(syncRunnable, delay);
			} else {
                syncRunnable.requestType = RequestSyncType.NORMAL;

				// NORMAL runs are posted at once when the last finish was over 60 s ago and the
				// last request was at least 30 s ago; otherwise they wait 30 s.
				delay = 1 * 30 * 1000;
				if (((now - lastFinishedTimestamp) > (2 * delay)) && ((now - lastRequestTimestamp) >= delay)) {
					handler.postDelayed(syncRunnable, 0);
				} else {
					handler.postDelayed(syncRunnable, delay);
				}
			}
		}
	}

    public final boolean isSyncNeeded() {
		if (syncSuppressed || !lastSyncSuccessful) {
			return false;
		}

		// Returns true before any sync has started, or when the last finish is newer than the
		// latest data change.
		return !syncStarted || (latestDataChangeTimestamp < lastFinishedTimestamp);
	}

    public final void suspendSync() {
		// Cleared only by onSharedPreferenceChanged for a data-change key.
		syncSuppressed = true;
	}

    public final boolean hasSyncStarted() {
		return syncStarted;
	}

    public final boolean isPartialSyncDone() {
		return partialSyncDone;
	}

    /**
     * True once a first full sync has succeeded.
     */
    public final boolean isSyncCompleted() {
		return initialSyncDone;
	}

    /**
     * Drops any pending run first. The UI-refresh extra is false for DATA_CHANGED and INITIAL and
     * true for every other type, and INITIAL cancels a sync that is already active before
     * requesting.
     */
    public final boolean requestSync(RequestSyncType requestReason) {
		if (account == null) {
			return false;
		}

		handler.removeCallbacks(syncRunnable);

		Bundle extras = new Bundle();
		extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
		extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);

        requestCount++;
        lastRequestTimestamp = currentTimeMillis();

        extras.putLong("vault_sync_requested_timestamp", lastRequestTimestamp);
		extras.putBoolean("vault_sync_to_refresh_ui", (requestReason == RequestSyncType.DATA_CHANGED || requestReason == RequestSyncType.INITIAL) ? false : true);

		if (requestReason == RequestSyncType.INITIAL && ContentResolver.isSyncActive(account, authority)) {
			ContentResolver.cancelSync(account, authority);
		}

		ContentResolver.requestSync(account, authority, extras);
		return true;
	}

    /**
     * Clearing the account makes later requestSync and cancelSync calls return false until
     * setAccount is called again.
     */
    public final boolean cancelSync(boolean detached) {
		if (account == null) {
			return false;
		}

		handler.removeCallbacks(syncRunnable);
		ContentResolver.cancelSync(account, authority);

        account = null;

		return true;
	}

    /**
     * Only the in-memory flags change; the persisted initial-sync flag keeps its value.
     */
    public final void resetSyncState() {
		initialSyncDone = false;
        syncStarted = false;
		lastSyncSuccessful = false;
	}

	private void loadLatestDataChangeTimestamp() {
		long timestamp;

        for (String key : dataChangeTimestampKeys) {
			// A key that has never been stored reads as 0, so it cannot raise the maximum.
			timestamp = preferences.getLong(key, 0);
			if (timestamp > latestDataChangeTimestamp) {
				latestDataChangeTimestamp = timestamp;
			}
		}
	}

    public final boolean isSyncing() {
        return syncing;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        boolean bMatched = false;

        for (String k : dataChangeTimestampKeys) {
			if (k.equals(key)) {
				bMatched = true;
				break;
			}
		}

		if (bMatched) {
			long timestamp = preferences.getLong(key, 0);

			// Schedules only for a newer timestamp while no partial sync is recorded. A matching
			// key lifts suspendSync even when its value is not newer.
			if (timestamp > latestDataChangeTimestamp && !partialSyncDone) {
				latestDataChangeTimestamp = timestamp;
				scheduleSync(-1);
			}

            syncSuppressed = false;
		}
	}

    private class SyncRunnable implements Runnable {

        /**
         * Written by scheduleSync and reset to UNKNOWN after each run; volatile so a value set on
         * another thread is seen on the main thread.
         */
        volatile RequestSyncType requestType = RequestSyncType.UNKNOWN;
        private RequestSyncType lastRequestType = RequestSyncType.UNKNOWN;

		@Override
		public void run() {
			boolean dataChanged = (requestType == RequestSyncType.DATA_CHANGED || requestType == RequestSyncType.PULL_TO_REFRESH);
			boolean lastDataChanged = (lastRequestType == RequestSyncType.DATA_CHANGED || lastRequestType == RequestSyncType.PULL_TO_REFRESH);
			// Measured from the last actual request, not from the previous run of this runnable.
			long elapsed = currentTimeMillis() - lastRequestTimestamp;

            if (dataChanged) {
                refreshedTimestamp = currentTimeMillis();
			}

            boolean suppressRequest = false;
			// The loop runs once and exists so that break can leave the checks early.
			while (true) {
				if (!dataChanged) {
					if (!lastDataChanged) {
                        // A run that is not data-driven is suppressed within 30 s of the last
                        // request, or within 60 s when the previous run was data-driven.
                        if (elapsed <= 1 * 30 * 1000) {
							suppressRequest = true;
							break;
						}
					} else {
                        if (elapsed <= 1 * 60 * 1000) {
							suppressRequest = true;
							break;
						}
					}
				} else {
					// A second data-driven request within 1.25 s of the previous one is dropped, but
					// data changed since the last sync finished (a second upload's end) waits it out.
					if (lastDataChanged && elapsed <= 1250) {
						if (latestDataChangeTimestamp > lastFinishedTimestamp) {
							// For example, with elapsed at 400 ms the run is reposted after 851 ms
							// and keeps its requestType, so the retry sees more than 1250 ms and
							// goes through.
							handler.postDelayed(this, 1251 - elapsed);
							return;
						}
						suppressRequest = true;
						break;
					}
				}

                break;
			}

			if (!suppressRequest) {
				// Other types never request a sync here; they only update lastRequestType, which
				// affects the next run's throttling.
				if (dataChanged) {
					requestSync(requestType);
				}
			}

            // Remembered so the next run can apply the longer window that follows a data-driven
            // request.
            lastRequestType = requestType;
            requestType = RequestSyncType.UNKNOWN;
        }
    }

	public interface OnVaultSyncListener {
		/**
		 * dataChanged is true when the UI should refresh; totalUpdatedCount is the count taken
		 * from the broadcast extra.
		 */
		void onSyncSucceed(long totalUpdatedCount, boolean dataChanged);
		void onSyncFailed();
	}

	public interface OnVaultSyncProgressListener extends OnVaultSyncListener {
		void onSyncProgress(boolean bCoarse);
	}

	/**
	 * Tells SyncRunnable and requestSync why a sync was asked for; UNKNOWN marks that no request
	 * is pending.
	 */
	public enum RequestSyncType {
		ACCUMULATION_RESET,
		ACCUMULATION_PROJECTION,
		ACCUMULATION_INIT,
		PULL_TO_REFRESH,
		DATA_CHANGED,
		NORMAL,
		INITIAL,
	    UNKNOWN
	}
}
