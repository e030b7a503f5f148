/*
 * Builds a home-screen model, a Matrix of counts, albums, playlists, shares and groupspaces
 * grouped by time interval, keeps it current and pushes changes to registered listeners. Observers
 * and broadcast receivers call back into the engine, which turns most events into integer message
 * codes posted to one background HandlerThread. handleMessage dispatches them: 3 full refresh, 4
 * contacts sync finished, 5 content reload, 6 groupspaces, 7 shares, 2 stop, 1 register receivers.
 * Loading fills a separate Matrix, often a copy of the live one, through cog objects, sometimes on
 * extra threads that are joined. That Matrix is then merged into the live one, and listeners are
 * told when the merge reports a change.
 */
package com.bridato.syncdrive.android.model.homescreen.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.bridato.syncdrive.android.model.R;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.ShareDataEndPoint;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaScanner;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.homescreen.HomeScreenConstants;
import com.bridato.syncdrive.android.model.homescreen.containers.Album;
import com.bridato.syncdrive.android.model.homescreen.containers.Groupspace;
import com.bridato.syncdrive.android.model.homescreen.containers.Matrix;
import com.bridato.syncdrive.android.model.homescreen.containers.OrderedIntervals;
import com.bridato.syncdrive.android.model.homescreen.containers.Playlist;
import com.bridato.syncdrive.android.model.homescreen.engine.cog.AlbumCog;
import com.bridato.syncdrive.android.model.homescreen.engine.cog.Cog;
import com.bridato.syncdrive.android.model.homescreen.engine.cog.ContactsCog;
import com.bridato.syncdrive.android.model.homescreen.engine.cog.CountCog;
import com.bridato.syncdrive.android.model.homescreen.engine.cog.GroupspaceCog;
import com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistCog;
import com.bridato.syncdrive.android.model.homescreen.engine.cog.SharesCog;
import com.bridato.syncdrive.android.model.homescreen.engine.observers.ActionObserver;
import com.bridato.syncdrive.android.model.homescreen.engine.observers.BackupObserver;
import com.bridato.syncdrive.android.model.homescreen.engine.observers.ConnectivityObserver;
import com.bridato.syncdrive.android.model.homescreen.engine.observers.ContactsObserver;
import com.bridato.syncdrive.android.model.homescreen.engine.observers.MediaScannerObserver;
import com.bridato.syncdrive.android.model.homescreen.engine.observers.SharesObserver;
import com.bridato.syncdrive.android.model.homescreen.engine.observers.VaultObserver;
import com.bridato.syncdrive.android.model.mappers.QueryMapper;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.minonia.android.messages.stores.ServerMessageStore;
import com.minonia.android.vault.playlists.PlaylistManager;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinition;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinitionParameters;
import com.minonia.android.vault.playlists.dv.api.PlaylistElement;
import com.minonia.android.vault.sync.VaultSyncManager;
import com.minonia.android.vault.sync.dv.provider.VaultContract;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.EDataClassKey;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageProgressInfo;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceStorageManager;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton engine that is also the callback for every observer it creates, so each observer event
 * lands in one of the on...Changed or on...Requested methods below.
 */
@Singleton
public class Engine implements HomeScreenConstants, ActionObserver.Callback, BackupObserver.Callback, ConnectivityObserver.Callback, ContactsObserver.Callback, MediaScannerObserver.Callback, SharesObserver.Callback, VaultObserver.Callback {

	static final String logTag = "Homescreen." + Engine.class.getSimpleName();

	final PackageNameHelper packageNameHelper;
	final Log log;
	protected final ThumbnailCacheManagerProvider thumbnailCacheManagerProvider;
	final RemoteDescriptionFactory remoteDescriptionFactory;
	final Context context;
	final PlaylistManager playlistManager;
	final QueryMapper queryMapper;
	final VaultContract vaultContract;
	final VaultSyncManager vaultSyncManager;
	protected final ApiConfigManager apiConfigManager;
	final ShareDataEndPoint shareDataEndPoint;
	final ServerMessageStore messageStore;
	final OfflineModeManager offlineModeManager;
	final LocalMediaScanner localMediaScanner;
	/**
	 * Interval list shared with CountCog; the public constructor supplies every TimeInterval
	 * value.
	 */
	final List<TimeInterval> intervals;
	final DataSet dataSet;
	final CloudSDK cloudSdk;

	/**
	 * The live model. The handler thread, worker threads and receiver callbacks all read it, and
	 * loaders build other Matrix instances and merge them into this one.
	 */
	final Matrix matrix;

	private String filter;

	/**
	 * Null until startHandlerThread runs, and set back to null when message 2 is handled, which
	 * makes isHandlerRunning false.
	 */
	HandlerThread handlerThread;
	Handler handler;

	/**
	 * A copy-on-write list lets notification loops iterate while listeners are added or removed
	 * from other threads without a ConcurrentModificationException.
	 */
	final List<EngineListener> listeners = new CopyOnWriteArrayList<EngineListener>();

	/**
	 * Long-lived counter whose counts survive between refreshes; message 3 and reset clear them.
	 */
	final CountCog countCog;

	final ContactsObserver contactsObserver;

	final BackupObserver backupObserver;

	final VaultObserver vaultObserver;

	final ConnectivityObserver connectivityObserver;

	final ActionObserver actionObserver;

	final MediaScannerObserver mediaScannerObserver;

	final SharesObserver sharesObserver;

	/**
	 * Created only by registerReceivers when contacts are enabled, otherwise null;
	 * unregisterObservers sets it back to null.
	 */
	private BroadcastReceiver contactsSyncReceiver;

	/**
	 * Read and written only inside the synchronized beginRefresh and endRefresh.
	 */
	boolean refreshing = false;

	/**
	 * On a groupspace-changed local broadcast, fetches the full item from the groupspace storage
	 * manager and updates the matching Groupspace already held in the live matrix.
	 */
	private final BroadcastReceiver groupspaceReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			try {
				IPDGroupspaceItem item = (IPDGroupspaceItem) intent.getSerializableExtra("EXTRA_GS_ITEM");
				// A broadcast without the item extra has nothing to fetch.
				if (item == null) {
					return;
				}
				IPDGroupspaceStorageManager manager = (IPDGroupspaceStorageManager) cloudSdk.getPDStorageManager(null, EDataClassKey.GROUPSPACE);
				// The result arrives through this callback; only onEnd acts, and starts, progress
				// and errors are ignored.
				manager.retrieve(item.getKey(), new IPDGroupspaceStorageManager.IPDGroupspaceStorageCallback() {
					@Override
					public void onStart(String manifestID, IPDKey itemKey) {
					}

					@Override
					public void onEnd(String manifestID, IPDItem item) {
						Groupspace gs = null;
						IPDGroupspaceItem groupspace = (IPDGroupspaceItem) item;
						if (matrix != null && matrix.getGroupspaces() != null) {
							// The label lets the first match end both loops at once, so only the
							// first matching groupspace across all intervals is updated.
							OUTER:
							for (Map.Entry<TimeInterval, List<Groupspace>> entry : matrix.getGroupspaces().entrySet()) {
								List<Groupspace> gslist = entry.getValue();
								for (Groupspace next : gslist) {
									if (Groupspace.isSame(next, groupspace)) {
										gs = next;
										break OUTER;
									}
								}
							}
						}
						// A groupspace not yet in any interval is not added here; it appears only
						// after a later groupspace refresh.
						if (gs == null) {
							return;
						}
						// The object is changed in place, so no merge runs and no matrix update is
						// sent to listeners from here.
						gs.update(groupspace);
					}

					@Override
					public void onError(String manifestID, IPDKey itemKey, PDStorageManagerException error) {
					}

					@Override
					public void onProgress(String manifestID, IPDKey itemKey, IPDStorageProgressInfo infoProgress) {
					}
				});
			} catch (CloudSDKException e) {
			}
		}
	};


	/**
	 * Time in milliseconds of the last connectivity-triggered refresh; onConnectivityChanged uses
	 * it to allow one refresh per 10 seconds.
	 */
	long lastRefreshTime = 0;

	/**
	 * Takes the interval list explicitly. Observers are built here with this engine as their
	 * callback, and registerReceivers and unregisterObservers switch them on and off.
	 */
	private Engine(DataSet dataSet, List<TimeInterval> intervals, Context context, Log log,
				   PlaylistManager playlistManager, QueryMapper queryMapper,
				   VaultContract vaultContract, ApiConfigManager apiConfigManager,
				   ThumbnailCacheManagerProvider thumbnailCacheManagerProvider,
				   ShareDataEndPoint shareDataEndPoint, VaultSyncManager vaultSyncManager,
				   NabManager nabManager, SyncConfigurationPrefHelper syncConfigurationPrefHelper,
				   ServerMessageStore messageStore,
				   RemoteDescriptionFactory remoteDescriptionFactory,
				   OfflineModeManager offlineModeManager, LocalMediaScanner localMediaScanner,
				   PackageNameHelper packageNameHelper, PermissionManager permissionManager,
				   CloudSDK cloudSdk) {
	    this.dataSet = dataSet;
		this.intervals = intervals;
		this.context = context;

		this.log = log;
		this.playlistManager = playlistManager;
		this.queryMapper = queryMapper;
		this.vaultContract = vaultContract;
		this.apiConfigManager = apiConfigManager;
		this.thumbnailCacheManagerProvider = thumbnailCacheManagerProvider;

		Utils.logIntervals(log, logTag, intervals);

		this.shareDataEndPoint = shareDataEndPoint;
		this.vaultSyncManager = vaultSyncManager;

		// The live matrix starts empty and is filled only through later loads and merges.
		matrix = new Matrix(log);
		this.messageStore = messageStore;
		this.remoteDescriptionFactory = remoteDescriptionFactory;
		this.offlineModeManager = offlineModeManager;
		this.localMediaScanner = localMediaScanner;

		// Each observer is handed this engine as its callback before the constructor finishes.
		contactsObserver = new ContactsObserver(context, log, this);

		backupObserver = new BackupObserver(context, log, vaultContract, this);

		vaultObserver = new VaultObserver(vaultSyncManager, log, this);

		connectivityObserver = new ConnectivityObserver(context, offlineModeManager, this, log);

		actionObserver = new ActionObserver(context, this, log);

		mediaScannerObserver = new MediaScannerObserver(context, localMediaScanner, this, log);

		sharesObserver = new SharesObserver(context, this, log, packageNameHelper);

		// CountCog gets the same data set and interval list as the engine, so its counts line up
		// with the matrix intervals.
		countCog = new CountCog(context, dataSet, intervals, vaultContract, nabManager, syncConfigurationPrefHelper, messageStore, log, permissionManager);

		this.packageNameHelper = packageNameHelper;
		this.cloudSdk = cloudSdk;
	}

	/**
	 * Injection entry point; wraps all TimeInterval values, in declaration order, in a new
	 * ArrayList for the private constructor.
	 */
	@Inject
    public Engine(DataSet dataSet, Context context, Log log,
            PlaylistManager playlistManager,
            QueryMapper queryMapper, VaultContract vaultContract,
            ApiConfigManager apiConfigManager,
            ThumbnailCacheManagerProvider thumbnailCacheManagerProvider,
            ShareDataEndPoint shareDataEndPoint, VaultSyncManager vaultSyncManager,
            NabManager nabManager, SyncConfigurationPrefHelper syncConfigurationPrefHelper,
            ServerMessageStore messageStore,
            RemoteDescriptionFactory remoteDescriptionFactory,
            OfflineModeManager offlineModeManager, LocalMediaScanner localMediaScanner,
            PackageNameHelper packageNameHelper,
            PermissionManager permissionManager, CloudSDK cloudSdk) {

	    // Counts are made for each interval: today, this week, this month.
	    this(dataSet, new ArrayList<TimeInterval>(java.util.Arrays.asList(TimeInterval.values())), context, log, playlistManager,
                queryMapper, vaultContract, apiConfigManager, thumbnailCacheManagerProvider,
                shareDataEndPoint, vaultSyncManager, nabManager,
                syncConfigurationPrefHelper, messageStore, remoteDescriptionFactory,
                offlineModeManager, localMediaScanner, packageNameHelper, permissionManager, cloudSdk);
	}

	// Loads the contact counts into the given matrix when contacts are part of the data set.
	private void loadContactCounts(Matrix toFill, Cog.Callback callback) {
		// With contacts disabled nothing is loaded and the callback is not called.
		if (dataSet.isContactsEnabled()) {
			// Passes the engine's handler; the counts are read only after loadContacts returns.
			countCog.loadContacts(null, handler);
			toFill.setCounts(countCog.getCounts());
			callback.onLoaded();
		}
	}

	// Reloads a single playlist definition and replaces the matching playlist (or album) in the matrix.
	private void updatePlaylistDefinition(String uid, boolean isPlaylist) {
		// Any exception from fetching or building is swallowed, so the caller gets no sign of
		// failure.
		try {
			PlaylistDefinitionParameters parameters = new PlaylistDefinitionParameters();
			// Asks for just the definition with this UID; an empty or null result leaves the
			// matrix untouched.
			parameters.setSpecificPlaylistUID(uid);
			List<PlaylistDefinition> definitions = playlistManager.fetchDefinitions(parameters).getDefinitions();
			if (definitions != null && definitions.size() > 0) {
				PlaylistDefinition definition = definitions.get(0);
				// isPlaylist is the doExtras flag from refreshAsync; false sends the definition
				// down the album path.
				if (isPlaylist) {
					String title = definition.getTitle();
					for (List<Playlist> playlistList : matrix.getPlaylists().values()) {
						for (Playlist playlist : playlistList) {
							// Entries are matched by title, not by UID, and only the first title
							// match is replaced.
							if (playlist.getTitle().equals(title)) {
								// The stale entry is removed from the live list; the return below
								// leaves both loops, so iteration never continues over the changed
								// list.
								playlistList.remove(playlist);
								Matrix temp = copyMatrix();
								Map<TimeInterval, List<Playlist>> tempMap = matrix.getPlaylists();
								PlaylistCog cog = new PlaylistCog(context, log, playlistManager, queryMapper, vaultContract, apiConfigManager, thumbnailCacheManagerProvider, remoteDescriptionFactory, 100);
								ArrayList<PlaylistElement> elements = new ArrayList<>();
								cog.addElements(definition, elements);
								Playlist updated = cog.createPlaylist(definition, elements, new VaultContract.File(vaultContract));
								// The rebuilt playlist goes under the interval of its own date,
								// which can differ from the interval the old entry sat in.
								TimeInterval interval = Utils.getIntervalOf(updated.getDate());
								// Creates the interval's list when no playlist was filed there
								// yet.
								if (!tempMap.containsKey(interval)) {
									tempMap.put(interval, new ArrayList<Playlist>());
								}
								tempMap.get(interval).add(updated);
								temp.setPlaylists(tempMap);
								// Listeners hear about it only when merge reports a change.
								if (this.matrix.merge(temp, false)) {
									notifyMatrixUpdated(matrix);
								}
								return;
							}
						}
					}
					// No playlist with this title: nothing is rebuilt or added.
					return;
				}
				updateAlbumFromPlaylist(definition);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Test-and-set under the instance lock: only the caller that flips refreshing from false gets
	 * true, so two overlapping callers cannot both begin.
	 */
	final synchronized boolean beginRefresh() {
		boolean begun = false;
		if (!refreshing) {
			begun = true;
			refreshing = true;
		}
		return begun;
	}

	/**
	 * Clears the flag so the next beginRefresh can succeed.
	 */
	final synchronized void endRefresh() {
		if (refreshing) {
			refreshing = false;
		}
	}

	/**
	 * Posts code 3, a full refresh; handleMessage drops duplicate 3s still queued when it runs.
	 */
	public final void requestRefresh() {
		sendMessageSafely(3);
	}

	/**
	 * Albums, then playlists, run one after the other on the calling thread, each only if its
	 * class is enabled in the data set.
	 */
	final void loadAlbumsAndPlaylists(Matrix toFill, Cog.Callback callBack) {
		if (dataSet.isAlbumsEnabled()) {
			loadAlbums(toFill, callBack);
		}
		if (dataSet.isPlaylistsEnabled()) {
			loadPlaylists(toFill, callBack);
		}
	}

	/**
	 * Shares are written into toFill only after loadAll returns and only without error, so a
	 * failed load keeps the shares toFill already had, which copyMatrix takes from the live
	 * matrix.
	 */
	final void loadShares(Matrix toFill) {
		if (dataSet.isSharesEnabled()) {

			SharesCog sharesCog = new SharesCog(context, apiConfigManager, shareDataEndPoint, thumbnailCacheManagerProvider, 50, 30, log);
			sharesCog.loadAll(new Cog.Callback() {
				@Override
				public final void onLoaded() {
					if(matrix.mergeFrom(toFill)){
						notifyMatrixUpdated(matrix);
					}
				}
			});
			if(!sharesCog.hasError()) {
				toFill.setShares(sharesCog.getShares());
			}
		}
	}

	/**
	 * Replaces toFill's albums with the cog's grouping by interval; callback may be null, as
	 * onMediaScanRequested passes.
	 */
	private void loadAlbums(Matrix toFill, Cog.Callback callback) {
		AlbumCog albumCog = new AlbumCog(context, log, playlistManager, queryMapper, vaultContract, apiConfigManager, thumbnailCacheManagerProvider, remoteDescriptionFactory, 100);
		albumCog.loadAll(callback);
		toFill.setAlbums(albumCog.getAlbumsByInterval());
	}

	private void loadPlaylists(Matrix toFill, Cog.Callback callback) {
		PlaylistCog playlistCog = new PlaylistCog(context, log, playlistManager, queryMapper, vaultContract, apiConfigManager, thumbnailCacheManagerProvider, remoteDescriptionFactory, 100);
		playlistCog.loadAll(callback);
		toFill.setPlaylists(playlistCog.getPlaylistsByInterval());
	}

	/**
	 * doExtras is handed to merge; listeners are notified only on a reported change.
	 */
	private void mergeMatrix(Matrix from, boolean doExtras) {
		if (this.matrix.merge(from, doExtras)) {
			notifyMatrixUpdated(matrix);
		}
	}

	/**
	 * True only between starting a handler thread and its quitting.
	 */
	private boolean isHandlerRunning() {
		return handlerThread != null && handlerThread.isAlive();
	}

	/**
	 * Does nothing when the thread is alive. Otherwise it starts the thread, registers receivers
	 * and tells listeners. Returns whether the thread is alive afterwards.
	 */
	public final boolean startEngine() {
		if (!isHandlerRunning()) {
			startHandlerThread();
			registerReceivers();
			for (EngineListener listener : listeners) {
				listener.onEngineStarted();
			}
		}
		return isHandlerRunning();
	}

	/**
	 * Stop is posted as code 2, so messages already queued ahead of it are handled first.
	 */
	public final void stopEngineIfRunning() {
		if (isHandlerRunning()) {
			sendMessageSafely(2);
		}
	}

	/**
	 * Undoes registerReceivers; exceptions from unregistering receivers that are not registered
	 * are swallowed.
	 */
	private void unregisterObservers() {
		contactsObserver.unregister();

		if (contactsSyncReceiver != null) {
			if (contactsSyncReceiver != null) {
				try {
					context.unregisterReceiver(contactsSyncReceiver);
				} catch (final Exception e) {
				}
			}
			contactsSyncReceiver = null;
		}

		backupObserver.unregister();

		vaultObserver.unregister();

		connectivityObserver.unregister();

		mediaScannerObserver.unregister();

		actionObserver.unregister();

		sharesObserver.unregister();

		try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(groupspaceReceiver);
        } catch (Exception e) {}
	}


	/**
	 * Every observer event below funnels into code 3, and queued duplicates collapse into one
	 * refresh.
	 */
	@Override
	public final void onActionChanged() {
		sendMessageSafely(3);
	}

	@Override
	public final void onVaultChanged() {
		sendMessageSafely(3);
	}

	/**
	 * Only growth or a forced change refreshes; for example delta -2 with force false is ignored,
	 * while delta 0 with force true refreshes.
	 */
	@Override
	public final void onCountChanged(long delta, boolean force) {
		if (delta > 0 || force) {
			sendMessageSafely(3);
		}
	}

	@Override
	public final void onSyncFlagChanged(final boolean synced) {
		// Only a change to synced triggers a refresh.
		if (synced) {
			sendMessageSafely(3);
		}
	}

	/**
	 * contains uses equals, so an equal listener is never added twice.
	 */
	public final void addListener(EngineListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Removes only the first entry equal to the given listener.
	 */
	public final void removeListener(EngineListener listener) {
		for (int i = 0; i < listeners.size(); i++) {
			EngineListener l = listeners.get(i);
			if (listener.equals(l)) {
				listeners.remove(i);
				break;
			}
		}
	}

	private void drainListeners() {
		for (EngineListener listener : listeners) {
		}
	}

	private void notifyListenersUpdated() {
		for (EngineListener listener : listeners) {
			listener.onRefreshFinished();
		}
	}

	/**
	 * Listeners receive the ordered intervals of the given matrix, not the matrix itself.
	 */
	final void notifyMatrixUpdated(Matrix matrix) {
		OrderedIntervals intervals = matrix.getOrderedIntervals();
        new StringBuilder("OrderedIntervals :").append(intervals.toString());
		for (EngineListener listener : listeners) {
			listener.onMatrixUpdated(intervals);
		}
	}

	@Override
	public final void onSharesChanged() {
		sendMessageSafely(3);
	}

	/**
	 * Throttles to one refresh per 10000 ms. With lastRefreshTime at 0, an event at time t runs,
	 * one 4 s later is dropped, and one 12 s after t runs. refreshAll is called from a new thread,
	 * not the observer's.
	 */
	@Override
	public final void onConnectivityChanged() {
		final long now = System.currentTimeMillis();
		if (((now - lastRefreshTime) > 10000)) {
			lastRefreshTime = now;
			new Thread(new Runnable() {
				@Override
				public void run() {
					onRefreshRequested();
				}
			}).start();
		}
	}

	/**
	 * Each call creates a new thread and handler, replacing the fields; HandlerThread.getLooper
	 * blocks until the new looper is ready, so the handler is bound to it.
	 */
	private void startHandlerThread() {
		handlerThread = new HandlerThread("HomeEngine");
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Engine.this.handleMessage(msg);
			}
		};
	}

	/**
	 * Removing queued messages with the same code first collapses a burst: five code-3 requests
	 * posted while idle lead to one refresh.
	 */
	final void handleMessage(Message msg) {
		handler.removeMessages(msg.what);
		switch (msg.what) {
		// Starts from an empty matrix, carrying over groupspaces on large layouts, recomputes
		// counts on this thread and merges them. Groupspaces and then all content follow.
		case 3:
			// full update: counts, groupspaces and all content
			drainListeners();
			Matrix fill = new Matrix(log);
			if (isLargeLayout()) {
				fill.setGroupspaces(matrix.getGroupspaces());
			}
			countCog.clearCounts();
			countCog.refreshCounts(null, handler);
			fill.setCounts(countCog.getCounts());
			mergeMatrix(fill, false);
			if (isLargeLayout()) {
				refreshGroupspaces();
			}
			reloadAll(true);
			notifyListenersUpdated();
			break;
		case 4: {
			// contacts sync finished
			ContactsCog contactsCog = countCog.getContactsCog();
			// Without a ContactsCog there is nothing to add and the message is ignored.
			if (contactsCog != null) {
				countCog.addContactCounts(contactsCog);
				Matrix result = copyMatrix();
				if (isLargeLayout()) {
					result.setGroupspaces(matrix.getGroupspaces());
				}
				result.setCounts(countCog.getCounts());
				// This merge is the only one here that passes doExtras as true.
				mergeMatrix(result, true);
			}
			break;
		}
		// Reloads content without clearing or recomputing counts.
		case 5:
			reloadAll(true);
			break;
		case 6:
			if (isLargeLayout()) {
				refreshGroupspaces();
			}
			break;
		// Loads shares into a copy of the live matrix and merges it back.
		case 7:
			 Matrix m = copyMatrix();
			 loadShares(m);
             if (matrix.mergeFrom(m)) {
                 notifyMatrixUpdated(matrix);
             }
			 break;
		// Unregisters everything and quits the looper; quit returns false when there is no looper
		// yet, and the thread is then interrupted instead.
		case 2:
			if (isHandlerRunning()) {
				unregisterObservers();
				try {
					if(!handlerThread.quit()) {
						handlerThread.interrupt();
					}
				} catch (Exception e) {

				}
			}
			// Cleared even when the thread was not running, so the next sendMessage starts a new
			// thread.
			handlerThread = null;
			break;
		// Lets receivers be registered from the engine thread.
		case 1:
			registerReceivers();
			break;
		default:
			break;
		}
	}

	/**
	 * Content reload is queued before the groupspace refresh, so both run in that order on the
	 * handler thread.
	 */
	public final void refreshAll() {
		sendMessageSafely(5);
		sendMessageSafely(6);
	}

	/**
	 * On IllegalStateException, starts a new thread and retries once; a second failure propagates
	 * to the caller.
	 */
	private void sendMessageSafely(int msgTag){
		try {
			sendMessage(msgTag);
		} catch (IllegalStateException e) {
			startHandlerThread();
			sendMessage(msgTag);
		}
	}

	/**
	 * Loops until the handler belongs to a live thread with a looper, starting a new HandlerThread
	 * on each pass; since startHandlerThread sets both fields from a started thread, one pass is
	 * normally enough.
	 */
	private void sendMessage(int msgTag){
		while (handler == null || handlerThread == null || !handlerThread.isAlive() ||
                handlerThread.getLooper() == null) {
			startHandlerThread();
		}
		handler.sendEmptyMessage(msgTag);
	}

	/**
	 * The contacts observer and receiver are set up only when contacts are enabled; the rest
	 * always register.
	 */
	public final void registerReceivers() {
		if (dataSet.isContactsEnabled()) {
			contactsObserver.register();

			// A new receiver is created on each call and stored in the field; it posts code 4 when
			// a contacts sync succeeds.
			contactsSyncReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					sendMessageSafely(4);
				}
			};
			IntentFilter contactsSyncFilter = new IntentFilter("com.bridato.syncdrive.intent.action.contacts.sync.success");
			context.registerReceiver(contactsSyncReceiver, contactsSyncFilter);
		}

		backupObserver.register();

		vaultObserver.register();

		connectivityObserver.register();

		mediaScannerObserver.register();

		actionObserver.register();

		sharesObserver.register();

		// Registered through LocalBroadcastManager, so only broadcasts sent within this app
		// process reach it.
		LocalBroadcastManager.getInstance(context).registerReceiver(groupspaceReceiver, new IntentFilter(
                "com.bridato.syncdrive.android.groupspace.ACTION_GS_CHANGED"));
	}

    /**
     * With a null type, reloads albums and playlists into a copy and merges it with doExtras each
     * time a cog reports loaded. Otherwise type is a playlist UID and doExtras picks the playlist
     * or album path. Runs on a new thread, not the handler thread.
     */
    public final void refreshAsync(final String type, final boolean doExtras) {
        final Matrix m = copyMatrix();
        final Cog.Callback wrapper = new Cog.Callback() {
            @Override
            public final void onLoaded() {
                if(matrix.merge(m, doExtras)){
                    notifyMatrixUpdated(matrix);
                }
            }
        };

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                if (type == null) {
                    loadAlbumsAndPlaylists(m, wrapper);
                } else {
                    updatePlaylistDefinition(type, doExtras);
                }
            }
        });
        t.start();
    }

	/**
	 * Album counterpart of the playlist path, matched by title, but it notifies listeners whether
	 * or not merge reports a change.
	 */
	private void updateAlbumFromPlaylist(PlaylistDefinition td) {
		String title = td.getTitle();
		OUTER:
		for (List<Album> albumList : matrix.getAlbums().values()) {
			for (Album album : albumList) {
				if (album.getTitle().equals(title)) {
					// The stale album is removed before rebuilding; break OUTER ends both loops at
					// once, so the changed list is not iterated further.
					albumList.remove(album);
					Matrix temp = copyMatrix();
					Map<TimeInterval, List<Album>> tempMap = matrix.getAlbums();
					AlbumCog cog = new AlbumCog(context, log, playlistManager, queryMapper, vaultContract, apiConfigManager, thumbnailCacheManagerProvider, remoteDescriptionFactory, 100);
					ArrayList<PlaylistElement> elements = new ArrayList<>();
					cog.addElements(td, elements);
					VaultContract.File file = new VaultContract.File(vaultContract);
					Album updated = cog.buildAlbum(td, elements, file);
					// The rebuilt album is filed under the interval of its own date; the list is
					// created when that interval has none.
					TimeInterval interval = Utils.getIntervalOf(updated.getDate());
					if(!tempMap.containsKey(interval)) {
						tempMap.put(interval, new ArrayList<Album>());
					}
					List<Album> intervals = tempMap.get(interval);
					intervals.add(updated);
					temp.setAlbums(tempMap);
					this.matrix.merge(temp, false);
					notifyMatrixUpdated(matrix);
					break OUTER;
				}
			}
		}
	}

	/**
	 * Copies counts, albums, playlists and shares but not groupspaces; callers that need
	 * groupspaces set them on the copy themselves.
	 */
	final Matrix copyMatrix() {
		Matrix copy = new Matrix(log);
		copy.setCounts(matrix.getCounts());
		copy.setAlbums(matrix.getAlbums());
		copy.setPlaylists(matrix.getPlaylists());
		copy.setShares(matrix.getShares());
		return copy;
	}

	/**
	 * Fills one matrix from up to three threads run at once (counts, albums and playlists,
	 * shares), joins them and merges once. The wrapper notifies with the live matrix each time a
	 * cog finishes, before the final merge.
	 */
	private void reloadAll(boolean doExtras) {
		drainListeners();
		final Matrix fill = copyMatrix();

        final Cog.Callback wrapper = new Cog.Callback() {
            @Override
            public final void onLoaded() {
                notifyMatrixUpdated(matrix);
            }
        };

		fill.setCounts(matrix.getCounts());
		final Thread countThread = new Thread(new Runnable() {
            @Override
            public void run() {
                loadContactCounts(fill, wrapper);
            }
        });

		if (isLargeLayout()) {
			fill.setGroupspaces(matrix.getGroupspaces());
		}
        fill.setAlbums(matrix.getAlbums());
        fill.setPlaylists(matrix.getPlaylists());

        Thread albumThread = null;
        // An exception here, for example from a null album map, means no album thread is created.
        try {
            List<Album> dayAlbums = fill.getAlbums().get(TimeInterval.day);
            List<Album> monthAlbums = fill.getAlbums().get(TimeInterval.month);
            List<Album> weekAlbums = fill.getAlbums().get(TimeInterval.week);
            // albums and playlists are only loaded when nothing is held yet
            boolean process = dayAlbums != null && monthAlbums != null && weekAlbums != null;
            // Example: day and week empty but month holding 2 albums gives false, so no reload; a
            // missing interval list gives true.
            process = process ? (dayAlbums.isEmpty() && monthAlbums.isEmpty() && weekAlbums.isEmpty()) : true;
            if (process) {
                albumThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        loadAlbumsAndPlaylists(fill, wrapper);
                    }
                });
            }
        } catch (Exception e) {
        }

        final Thread sharesThread = new Thread(new Runnable() {
            @Override
            public void run() {
                loadShares(fill);
            }
        });

        // All three threads write into the same fill matrix.
        countThread.start();

        if (albumThread != null) {
            albumThread.start();
        }
        sharesThread.start();

        // If interrupted while joining, waiting stops but the merge below still runs.
        try {
            countThread.join();
            if (albumThread != null) {
                albumThread.join();
            }
            sharesThread.join();
        } catch (InterruptedException e) {
        }

        if (matrix.merge(fill, false)) {
            notifyMatrixUpdated(matrix);
        }
        notifyListenersUpdated();
    }

	/**
	 * Runs only when groupspaces are enabled, and loads synchronously on the calling thread, the
	 * handler thread in handleMessage.
	 */
	private void refreshGroupspaces() {
		if (dataSet.isGroupspacesEnabled()) {
			drainListeners();

			final Matrix fill = copyMatrix();

			fill.setCounts(matrix.getCounts());
			fill.setAlbums(matrix.getAlbums());
			fill.setPlaylists(matrix.getPlaylists());
			fill.setShares(matrix.getShares());

            GroupspaceCog groupspaceCog = new GroupspaceCog(context, log, apiConfigManager, thumbnailCacheManagerProvider, 30, cloudSdk);
            groupspaceCog.load();

            // On a load error the previously held groupspaces are kept instead of being cleared.
            if (!groupspaceCog.hasError()) {
                fill.setGroupspaces(groupspaceCog.getGroupspacesByInterval());
            } else if (matrix.getGroupspaces() != null) {
                fill.setGroupspaces(matrix.getGroupspaces());
            }

            if (matrix.merge(fill, false)) {
                notifyMatrixUpdated(matrix);
            }
            notifyListenersUpdated();
		}
	}

	public final void setFilter(String filter) {
		this.filter = filter;
	}

	public final Matrix getMatrix() {
		return matrix;
	}


	/**
	 * Loads albums straight into the live matrix on the caller's thread, with no callback, then
	 * notifies.
	 */
	@Override
	public final void onMediaScanRequested() {
		loadAlbums(matrix, null);
		notifyMatrixUpdated(matrix);
	}

	/**
	 * Loads playlists straight into the live matrix on the caller's thread, then notifies.
	 */
	@Override
	public final void onContactsRequested() {
		loadPlaylists(matrix, null);
		notifyMatrixUpdated(matrix);
	}

	@Override
	public final void onRefreshRequested() {
		refreshAll();
	}

	/**
	 * Clears the model and counts without notifying listeners or touching the handler thread.
	 */
	public final void reset() {
		matrix.clear();
		countCog.clearCounts();
	}

	public final DataSet getDataSet() {
		return dataSet;
	}

	/**
	 * Resource boolean chosen by configuration qualifiers; groupspaces are kept and refreshed only
	 * when it is true.
	 */
	private boolean isLargeLayout() {
		return context.getResources().getBoolean(R.bool.large_layout);
	}

	/**
	 * Applies only to a DefaultDataSet. Reads the whole stream with the platform charset and
	 * expects a "classes" array of one-key objects such as {"albums": true}. Unknown keys are
	 * ignored, and any error is swallowed, leaving flags set before it in place.
	 */
	public final void applyDataSetConfig(InputStream cfg) {
		if (dataSet instanceof DefaultDataSet) {
			DefaultDataSet cast = (DefaultDataSet) dataSet;
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				IOUtils.copy(cfg, baos);
				String json = new String(baos.toByteArray());
				JSONObject o = new JSONObject(json);
				JSONArray a = o.getJSONArray("classes");
				if (a != null) {
					for (int i = 0; i < a.length(); i++) {
						JSONObject obj = a.getJSONObject(i);
						// Only the first key of each object is read; any others are ignored.
						String key = obj.keys().next();
						boolean bool = obj.getBoolean(obj.keys().next());
						// Keys are matched without case: {"Shares": false} becomes "shares" and
						// turns sharesEnabled off.
						switch (key.toLowerCase()) {
						case "albums":
							cast.albumsEnabled = bool;
							break;
						case "photos":
							cast.photosEnabled = bool;
							break;
						case "playlists":
							cast.playlistsEnabled = bool;
							break;
						case "videos":
							cast.videosEnabled = bool;
							break;
						case "music":
							cast.musicEnabled = bool;
							break;
						case "documents":
							cast.documentsEnabled = bool;
							break;
						case "shares":
							cast.sharesEnabled = bool;
							break;
						case "contacts":
							cast.contactsEnabled = bool;
							break;
						case "messages":
							cast.messagesEnabled = bool;
							break;
						case "calls":
							cast.callsEnabled = bool;
							break;
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returns the value last given to setFilter, or null if none was set.
	 */
	public final String getFilter() {
		return filter;
	}
}
