/*
 * Holds one process-wide SDK object that hands out lazily built, cached managers for
 * configuration, authentication, search, and per data class storage, local browsing and sync.
 * createInstance must run first: it stores the instance and a shared object that holds preferences
 * and maintenance mode, and that the storage and sync lookups ask whether a repository is the
 * default one. Each per data class lookup builds a string key from the data class and, in most
 * cases, the repository name. On a miss it creates the matching manager, and afterwards it returns
 * the cached one. close and closeInstance close every manager held in the three maps and drop the
 * configuration and authentication managers, so later getters build them again.
 */
package com.minonia.cloudsdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.minonia.cloudsdk.api.CloudSDKException.ErrorCode;
import com.minonia.cloudsdk.api.authentication.IAuthenticationManager;
import com.minonia.cloudsdk.api.configuration.IConfigurationManager;
import com.minonia.cloudsdk.api.pdbrowsable.IPDBrowsableManager;
import com.minonia.cloudsdk.api.pdsearch.IPDSearchManager;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;
import com.minonia.cloudsdk.api.pdsync.IPDSyncManager;
import com.minonia.cloudsdk.impl.IPDManagerEx;
import com.minonia.cloudsdk.impl.api.CloudSDKShareObjectImpl;
import com.minonia.cloudsdk.impl.api.ICloudSDKShareObject;
import com.minonia.cloudsdk.impl.api.SDKInfoImpl;
import com.minonia.cloudsdk.impl.authentication.atp.ATPAuthenticationManager;
import com.minonia.cloudsdk.impl.browsable.local.PDLocalAlbumBrowsableManager;
import com.minonia.cloudsdk.impl.browsable.local.PDLocalFolderBrowsableManager;
import com.minonia.cloudsdk.impl.browsable.local.PDLocalGroupspaceBrowsableManager;
import com.minonia.cloudsdk.impl.browsable.local.PDLocalPlaylistBrowsableManager;
import com.minonia.cloudsdk.impl.browsable.local.PDLocalRepositoryBrowsableManager;
import com.minonia.cloudsdk.impl.configuration.CloudSDKConfigurationManager;
import com.minonia.cloudsdk.impl.pdsearch.PDSearchManager;
import com.minonia.cloudsdk.impl.pdstorage.media.PDAlbumStorageManager;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFileSettingsStorageManager;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFileStorageManager;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFolderStorageManager;
import com.minonia.cloudsdk.impl.pdstorage.media.PDGroupspaceStorageManager;
import com.minonia.cloudsdk.impl.pdstorage.media.PDPlaylistStorageManager;
import com.minonia.cloudsdk.impl.pdstorage.media.PDRepositoryStorageManager;
import com.minonia.cloudsdk.impl.pdsync.event.PDEventSyncManager;
import com.minonia.cloudsdk.impl.pdsync.media.PDMediaSyncManager;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is the main entry point of the cloud SDK API.<br/>
 * It illustrates a singleton pattern, meaning, client code should at least
 * creates this unique instance of the CloudSDK class.
 * 
 */
public class CloudSDK {

    /**
     * The context.
     */
    protected Context mContext;
    /**
     * The one instance returned by getInstance; the first createInstance sets it and closeInstance
     * resets it to null, which lets a later createInstance build a fresh one.
     */
    private static CloudSDK _instance;
    /**
     * Static, so it outlives the instance fields; createInstance replaces it only when it also
     * builds a new instance. The storage and sync lookups call it without a null check, so they
     * rely on createInstance having run.
     */
    private static ICloudSDKShareObject mICloudSDKShareObject;
    protected ISDKInfo mSDKInfo;
    protected IConfigurationManager mConfigurationManager;
    protected IAuthenticationManager mAuthenticationManager;

    /**
     * Logger passed to createInstance, which rejects a null one before construction.
     */
    private final Log mLog;
    /**
     * Also used as the SDK name reported by getSDKInfo.
     */
    private static final String TAG = "CloudSDK";

    // Cache the instance to be re-used for each repository and
    // dataClass
    /**
     * Enables local debug logging.
     */
    protected static final boolean LOCAL_DEBUG = false;
    /**
     * Storage managers keyed by the data class alone for the default repository, or by data class
     * followed by repository name otherwise; entries live until close clears them.
     */
    private final Map<String, IPDStorageManager> mListDataClassPDStorageInstance;
    /**
     * Local browsing managers, keyed by data class followed by repository name whether or not the
     * repository is the default.
     */
    private final Map<String, IPDBrowsableManager> mListDataClassPDStorageManagerLocalInstance;
    /**
     * Sync managers keyed like the storage cache; only FILE and CALENDAR ever get an entry.
     */
    private final Map<String, IPDSyncManager> mListDataClassPDSyncInstance;
    /**
     * Single search manager shared by all callers; built on first request and not keyed by
     * repository or data class.
     */
    private IPDSearchManager mSearchManager;

    /**
     * Private so that createInstance is the only way to build one; it fills in the SDK info and
     * empty caches but creates no manager.
     */
    private CloudSDK(final Context context, final Log Log) {

        mContext = context;

        mLog = Log;

        // SDK info is filled once through the concrete SDKInfoImpl setters, and getSDKInfo hands
        // out this same object.
        mSDKInfo = new SDKInfoImpl();
        ((SDKInfoImpl) mSDKInfo).setVersion("v0.8");
        // Capabilities reported through getSDKInfo; the list holds seven data classes and does not
        // include CALENDAR.
        final List<EDataClassKey> listCapa = new ArrayList<EDataClassKey>();
        listCapa.add(EDataClassKey.FILE);
        listCapa.add(EDataClassKey.FOLDER);
        listCapa.add(EDataClassKey.GROUPSPACE);
        listCapa.add(EDataClassKey.FILE_SETTINGS);
        listCapa.add(EDataClassKey.ALBUM);
        listCapa.add(EDataClassKey.PLAYLIST);
        listCapa.add(EDataClassKey.REPOSITORY);

        ((SDKInfoImpl) mSDKInfo).setCapabilities(listCapa);

        ((SDKInfoImpl) mSDKInfo).setName(TAG);

        // Initialize cache
        mListDataClassPDStorageInstance = new HashMap<String, IPDStorageManager>();
        mListDataClassPDStorageManagerLocalInstance = new HashMap<String, IPDBrowsableManager>();
        mListDataClassPDSyncInstance = new HashMap<String, IPDSyncManager>();
    }

    /**
     * Creates the instance. It is a singleton, there would be only one instance
     * per Android application.
     * 
     * @param context
     *            the context
     * @return the cloud sdk instance.
     */
    public static CloudSDK createInstance(final Context context, final Log Log)
            throws CloudSDKException {
        Context c = null;
        // Both arguments are checked before anything else, so a null log or context never reaches
        // the constructor and the singleton stays unset.
        if (Log == null) {
            throw new CloudSDKException(ErrorCode.INVALID_PARAMETER);
        }
        if (context == null) {
            throw new CloudSDKException(ErrorCode.INVALID_PARAMETER);
        }

        // Holding the application context keeps the long-lived singleton from referencing a
        // short-lived activity context; when it is null the given context is used instead.
        c = context.getApplicationContext();
        // Only the first call, at start or after closeInstance, builds the instance and the shared
        // object; later calls return the existing instance and ignore their context and log
        // arguments.
        if (_instance == null) {
            if (c == null) {
                c = context;
            }
            _instance = new CloudSDK(c, Log);
            mICloudSDKShareObject = CloudSDKShareObjectImpl.createInstance(c,
                    Log);
        }
        return _instance;
    }

    /**
     * Close the SDK
     */
    public static void closeInstance() throws CloudSDKException {
        // Does nothing when no instance exists, so a second call in a row has no effect.
        if (_instance != null) {
            // The shared object is closed before the instance's managers; its static reference is
            // not cleared here and is replaced on the next createInstance.
            if (mICloudSDKShareObject != null) {
                mICloudSDKShareObject.close();
            }
            _instance.close();
            // From here getInstance returns null until createInstance runs again.
            _instance = null;
        }
    }

    /**
     * Gets the single instance of CloudSDK.
     * 
     * @return single instance of CloudSDK
     */
    public static CloudSDK getInstance() {
        return _instance;
    }

    /**
     * Closes the SDK entirely, closing all managers configuration,
     * authentication, etc.
     */
    public void close() {

        // Each cached manager is cast to IPDManagerEx to close it, so every manager put in these
        // maps has to implement that interface or close fails with a ClassCastException.
        if (mListDataClassPDStorageInstance != null) {
            for (IPDStorageManager storageInstance : mListDataClassPDStorageInstance
                    .values()) {
                ((IPDManagerEx) storageInstance).close();
            }
            // Clearing after closing means a later getter call builds a new manager instead of
            // returning a closed one.
            mListDataClassPDStorageInstance.clear();
        }
        if (mListDataClassPDStorageManagerLocalInstance != null) {
            for (IPDBrowsableManager storageLocalInstance : mListDataClassPDStorageManagerLocalInstance
                    .values()) {
                ((IPDManagerEx) storageLocalInstance).close();
            }
            mListDataClassPDStorageManagerLocalInstance.clear();
        }
        if (mListDataClassPDSyncInstance != null) {
            for (IPDSyncManager storageInstance : mListDataClassPDSyncInstance
                    .values()) {
                ((IPDManagerEx) storageInstance).close();
            }
            mListDataClassPDSyncInstance.clear();
        }

        // The cast assumes the configuration manager is a CloudSDKConfigurationManager, whether it
        // came from the shared object or was built here; nulling the field lets
        // getConfigurationManager fetch it again.
        if (mConfigurationManager != null) {
            ((CloudSDKConfigurationManager) mConfigurationManager).close();
            mConfigurationManager = null;
        }
        // The authentication manager is only dropped, not closed, so the next
        // getAuthenticationManager call reads the preferences again and may pick a different
        // class.
        if (mAuthenticationManager != null) {
            mAuthenticationManager = null;
        }
    }

    /**
     * Get information regarding the SDK (version, name and capabilities)
     * 
     * @return ISDKInfo
     */
    public ISDKInfo getSDKInfo() {
        return mSDKInfo;
    }

    /**
     * Query whether the maintenance mode is on or off.
     * 
     * @return whether the maintenance mode is on or off
     */
    public boolean isInMaintenanceMode() {
        // Reports false when the shared object was never created, without consulting any
        // maintenance state.
        if (mICloudSDKShareObject != null) {
            return mICloudSDKShareObject.getMaintenanceMode().isEnabled();
        }
        return false;
    }

    /**
     * Provides reference to IConfigurationManager to allow interaction with
     * IConfiguration object to be modified and saved.
     * 
     * @return reference to IConfigurationManager.
     */
    public IConfigurationManager getConfigurationManager() {
        try {
            // Built once and cached, preferring the shared object's manager; a new
            // CloudSDKConfigurationManager on the stored context is made only when there is no
            // shared object. If creation throws, the field stays null, null is returned and the
            // next call tries again.
            if (mConfigurationManager == null) {
                if (mICloudSDKShareObject != null) {
                    mConfigurationManager = mICloudSDKShareObject
                            .getConfigurationManager();
                } else {
                    mConfigurationManager = new CloudSDKConfigurationManager(
                            mContext);
                }
            }
        } catch (Exception e) {
        }
        return mConfigurationManager;
    }

    /**
     * Provides reference to IAuthenticationManager.
     * 
     * @return reference to IAuthenticationManager
     */
    public IAuthenticationManager getAuthenticationManager() {
        try {
            // A lookup happens only while the field is unset, so preference changes made after the
            // first successful call take effect only after close clears the field.
            if (mAuthenticationManager == null) {
                // getPreference is read up to three times here, each time through the shared
                // object; null preferences or an empty class name select the built-in
                // ATPAuthenticationManager.
                if ((getPreference() != null)
                        && !TextUtils.isEmpty(getPreference()
                                .getAuthenticationManagerClass())) {
                    final String classNameToInstantiate = getPreference()
                            .getAuthenticationManagerClass();
                    if (LOCAL_DEBUG) {
                        mLog.d(TAG,
                                "getAuthenticationManager() try to classNameToInstantiate"
                                        + classNameToInstantiate);
                    }
                    // On a reflection failure the field stays null, this method returns null, and
                    // the next call tries again. A class of the wrong type fails the cast and is
                    // caught and logged by the outer catch.
                    try {
                        // Reflection needs an accessible no-argument constructor on the named
                        // class, and exceptions thrown by that constructor pass through to the
                        // outer catch, which logs them.
                        final Class<?> clazz = Class
                                .forName(classNameToInstantiate);
                        mAuthenticationManager = (IAuthenticationManager) clazz
                                .newInstance();
                    } catch (IllegalAccessException e) {
                        mLog.e(TAG,
                                "getAuthenticationManager() failed for "
                                        + classNameToInstantiate + ": " + e);
                    } catch (InstantiationException e) {
                        mLog.e(TAG,
                                "getAuthenticationManager() failed for "
                                        + classNameToInstantiate + ": " + e);
                    } catch (ClassNotFoundException e) {
                        mLog.e(TAG,
                                "getAuthenticationManager() failed for "
                                        + classNameToInstantiate + ": " + e);
                    }
                } else {
                    // Default path when no class is configured; it is built with the stored
                    // context.
                    mAuthenticationManager = new ATPAuthenticationManager(
                            mContext);
                }
            }
        } catch (Exception e) {
            mLog.e(TAG, "getAuthenticationManager() failed: " + e);
        }
        return mAuthenticationManager;
    }

    /**
     * Retrieves an instance of IPDBrowsableManager, which enables browsing
     * operation on the local entity.
     * 
     * @param repositoryKey
     *            the repository key
     * @param dataClassKey
     *            the data class key
     * @return the pd local storage manager
     * @throws CloudSDKException
     */
    public IPDBrowsableManager getPDLocalBrowsableManager(
            IPDRepositoryKey repositoryKey, EDataClassKey dataClassKey)
            throws CloudSDKException {
        // A null repository key is passed on as a null name. Any exception is wrapped, including
        // the INVALID_PARAMETER one from the helper; CloudSDKException(Exception) copies the code,
        // HTTP code and server code of a CloudSDKException cause, so callers still see
        // INVALID_PARAMETER.
        try {
            if (repositoryKey == null) {
                return getPDLocalBrowsableManagerWithRepo(null, dataClassKey);
            } else {
                return getPDLocalBrowsableManagerWithRepo(
                        repositoryKey.getName(), dataClassKey);
            }
        } catch (Exception e) {
            throw new CloudSDKException(e);
        }
    }

    /**
     * Unlike the storage and sync lookups, this one never asks whether the repository is the
     * default, so the repository name is always part of the cache key.
     */
    private IPDBrowsableManager getPDLocalBrowsableManagerWithRepo(
            String repositoryKey, EDataClassKey dataClassKey)
            throws CloudSDKException {
        // A null data class is rejected here because switching on a null enum would throw
        // NullPointerException.
        if (dataClassKey == null) {
            throw new CloudSDKException(ErrorCode.INVALID_PARAMETER);
        }
        // Cache key made of the data class and the repository
        final StringBuilder instanceMapKey = new StringBuilder();
        instanceMapKey.append(dataClassKey);
        // Appending a null String adds the text null, so the no-repository case gets its own key;
        // with the enum's default string form, FOLDER with no repository gives FOLDERnull and
        // FOLDER with repository r1 gives FOLDERr1.
        instanceMapKey.append(repositoryKey);

        if (!mListDataClassPDStorageManagerLocalInstance
                .containsKey(instanceMapKey.toString())) {
            // Only FOLDER, ALBUM, PLAYLIST, REPOSITORY and GROUPSPACE have local browsers; for any
            // other data class nothing is cached, the final get returns null, and the same miss
            // repeats on each call.
            switch (dataClassKey) {
            case FOLDER:
                final PDLocalFolderBrowsableManager folderStorageManager = new PDLocalFolderBrowsableManager(
                        mContext, repositoryKey);
                mListDataClassPDStorageManagerLocalInstance.put(
                        instanceMapKey.toString(), folderStorageManager);
                break;
            case ALBUM:
                final PDLocalAlbumBrowsableManager albumStorageManager = new PDLocalAlbumBrowsableManager(
                        mContext, repositoryKey);
                mListDataClassPDStorageManagerLocalInstance.put(
                        instanceMapKey.toString(), albumStorageManager);

                break;
            case PLAYLIST:
                final PDLocalPlaylistBrowsableManager playlistStorageManager = new PDLocalPlaylistBrowsableManager(
                        mContext, repositoryKey);
                mListDataClassPDStorageManagerLocalInstance.put(
                        instanceMapKey.toString(), playlistStorageManager);

                break;
            case REPOSITORY:
                final PDLocalRepositoryBrowsableManager repositoryStorageManager = new PDLocalRepositoryBrowsableManager(
                        mContext, repositoryKey);
                mListDataClassPDStorageManagerLocalInstance.put(
                        instanceMapKey.toString(), repositoryStorageManager);

                break;
            case GROUPSPACE:
                final PDLocalGroupspaceBrowsableManager groupspacerepositoryStorageManager = new PDLocalGroupspaceBrowsableManager(
                        mContext, repositoryKey);
                mListDataClassPDStorageManagerLocalInstance.put(
                        instanceMapKey.toString(),
                        groupspacerepositoryStorageManager);
                break;
            }
        }

        // Returns the cached instance, so repeated calls with the same data class and repository
        // name yield the same object.
        return mListDataClassPDStorageManagerLocalInstance.get(instanceMapKey
                .toString());
    }

    /**
     * Retrieves an instance of IPDStorageManager, which enables CRUD operations
     * on the entity and it's relations with other entities.
     * 
     * @param repositoryKey
     *            the repository key
     * @param dataClassKey
     *            the data class key
     * @return the pd storage manager
     * @throws CloudSDKException
     */
    public IPDStorageManager getPDStorageManager(
            IPDRepositoryKey repositoryKey, EDataClassKey dataClassKey)
            throws CloudSDKException {
        // Same null-key handling and exception wrapping as getPDLocalBrowsableManager, so the
        // GROUPSPACE rejection reaches callers with code INVALID_PARAMETER.
        try {
            if (repositoryKey == null) {
                return getPDStorageManagerWithRepo(null, dataClassKey);
            } else {
                return getPDStorageManagerWithRepo(repositoryKey.getName(),
                        dataClassKey);
            }
        } catch (Exception e) {
            throw new CloudSDKException(e);
        }
    }

    private IPDStorageManager getPDStorageManagerWithRepo(
            String repositoryKey, EDataClassKey dataClassKey)
            throws CloudSDKException {
        if (dataClassKey == null) {
            throw new CloudSDKException(ErrorCode.INVALID_PARAMETER);
        }
        // Check if requested instance is a default one or another one
        final StringBuilder instanceMapKey = new StringBuilder();
        // For the default repository the key is the data class alone, so every repository name the
        // shared object treats as default shares one manager per data class; with the enum's
        // default string form, ALBUM in a non-default repository r1 uses key ALBUMr1, while ALBUM
        // in the default repository uses ALBUM.
        if (mICloudSDKShareObject.isDefaultRepository(repositoryKey)) {
            instanceMapKey.append(dataClassKey);
        } else {
            // Groupspace is only available in the default repository.
            if (dataClassKey == EDataClassKey.GROUPSPACE) {
                throw new CloudSDKException(ErrorCode.INVALID_PARAMETER,
                        "GROUPSPACE dataclass accept only null as Repository key");
            }
            instanceMapKey.append(dataClassKey);
            instanceMapKey.append(repositoryKey);
        }
        if (!mListDataClassPDStorageInstance.containsKey(instanceMapKey
                .toString())) {
            // Each data class in the capability list has a case here; any other, such as CALENDAR,
            // stores nothing and makes the method return null.
            switch (dataClassKey) {
            case FOLDER:
                final PDFolderStorageManager folderStorageManager = new PDFolderStorageManager(
                        mContext, repositoryKey);
                mListDataClassPDStorageInstance.put(instanceMapKey.toString(),
                        folderStorageManager);
                break;
            case ALBUM:
                final PDAlbumStorageManager albumStorageManager = new PDAlbumStorageManager(
                        mContext, repositoryKey);
                mListDataClassPDStorageInstance.put(instanceMapKey.toString(),
                        albumStorageManager);

                break;
            case PLAYLIST:
                final PDPlaylistStorageManager playlistStorageManager = new PDPlaylistStorageManager(
                        mContext, repositoryKey);
                mListDataClassPDStorageInstance.put(instanceMapKey.toString(),
                        playlistStorageManager);

                break;
            // REPOSITORY and GROUPSPACE managers are built without a repository name, unlike the
            // others.
            case REPOSITORY:
                final PDRepositoryStorageManager repositoryStorageManager = new PDRepositoryStorageManager(
                        mContext);
                mListDataClassPDStorageInstance.put(instanceMapKey.toString(),
                        repositoryStorageManager);

                break;
            case GROUPSPACE:
                final PDGroupspaceStorageManager groupspacerepositoryStorageManager = new PDGroupspaceStorageManager(
                        mContext);
                mListDataClassPDStorageInstance.put(instanceMapKey.toString(),
                        groupspacerepositoryStorageManager);
                break;
            case FILE:
                final PDFileStorageManager fileStorageManager = new PDFileStorageManager(
                        mContext, repositoryKey);
                mListDataClassPDStorageInstance.put(instanceMapKey.toString(),
                        fileStorageManager);
                break;
            case FILE_SETTINGS:
                final PDFileSettingsStorageManager filesSettingStorageManager = new PDFileSettingsStorageManager(
                        mContext, repositoryKey);
                mListDataClassPDStorageInstance.put(instanceMapKey.toString(),
                        filesSettingStorageManager);
                break;
            }
        }

        return mListDataClassPDStorageInstance.get(instanceMapKey.toString());
    }

    /**
     * Retrieves an instance of IPDSyncManager, which enables synchronization
     * operation between the local and the remote entity.
     * 
     * @param repositoryKey
     *            the repository key
     * @param dataClassKey
     *            the data class key
     * @return the pd sync manager
     * @throws CloudSDKException
     */
    public IPDSyncManager getPDSyncManager(IPDRepositoryKey repositoryKey,
            EDataClassKey dataClassKey) throws CloudSDKException {
        // A null repository key becomes a null name for the helper, and failures are wrapped the
        // same way as in the storage lookup.
        try {
            if (repositoryKey == null) {
                return getPDSyncManagerWithRepo(null, dataClassKey);
            } else {
                return getPDSyncManagerWithRepo(repositoryKey.getName(),
                        dataClassKey);
            }
        } catch (Exception e) {
            // The log call below never runs while LOCAL_DEBUG is false, so building this array is
            // the only extra work before rethrowing.
            final Object args[] = new Object[] { e.getMessage(), e };
            if (LOCAL_DEBUG) {
                mLog.e(TAG,
                        "getPDSyncManager() Exception happened {0} for e {1}", args);
            }

            throw new CloudSDKException(e);
        }
    }

    private IPDSyncManager getPDSyncManagerWithRepo(String repositoryKey,
            EDataClassKey dataClassKey) throws CloudSDKException {
        if (dataClassKey == null) {
            throw new CloudSDKException(ErrorCode.INVALID_PARAMETER);
        }
        // Check if requested instance is a default one or another one
        final StringBuilder instanceMapKey = new StringBuilder();
        // The key rule matches getPDStorageManagerWithRepo, but there is no GROUPSPACE restriction
        // here.
        if (mICloudSDKShareObject.isDefaultRepository(repositoryKey)) {
            instanceMapKey.append(dataClassKey);
        } else {
            instanceMapKey.append(dataClassKey);
            instanceMapKey.append(repositoryKey);
        }
        if (!mListDataClassPDSyncInstance.containsKey(instanceMapKey
                .toString())) {
            // FILE and CALENDAR have sync managers; other data classes return null without an exception.
            switch (dataClassKey) {
            case FILE:
                final PDMediaSyncManager photoStorageManager = new PDMediaSyncManager(
                        mContext, repositoryKey);
                mListDataClassPDSyncInstance.put(instanceMapKey.toString(),
                        photoStorageManager);
                break;
            case CALENDAR:
                mListDataClassPDSyncInstance.put(instanceMapKey.toString(),
                        new PDEventSyncManager(mContext, repositoryKey));
                break;
            }

        }

        // Returns null for data classes without a sync manager, which callers have to check.
        return mListDataClassPDSyncInstance.get(instanceMapKey.toString());
    }

    /**
     * Retrieves an instance of IPDSearchManager, which enables search operation
     * on the local entity.
     * 
     * @return the pd search manager
     * @throws CloudSDKException
     */
    public IPDSearchManager getPDSearchManager() throws CloudSDKException {
        try {
            // Built once on first request; later calls return the same manager even after close,
            // since close does not touch this field.
            if (mSearchManager == null) {
                mSearchManager = new PDSearchManager(mContext, "1");
            }
        } catch (Exception e) {
            // Construction failures are wrapped with code OTHER_EXCEPTION unless the cause is
            // itself a CloudSDKException, and the field stays null so the next call retries.
            throw new CloudSDKException(e);
        }

        return mSearchManager;
    }

    /**
     * Allows to set the SDK preferences.
     * 
     * @param preferences
     */
    public void setPreference(IPDPreferences preferences) {
        // Without a shared object the preferences are dropped, and getPreference then returns
        // null.
        if (mICloudSDKShareObject != null) {
            mICloudSDKShareObject.setPDPreferences(preferences);
        }
    }

    /**
     * Allows to get the SDK preferences.
     * 
     * @return the preferences, or null if not available
     */
    public IPDPreferences getPreference() {
        // Read from the shared object on every call rather than cached here, so
        // getAuthenticationManager sees the current value each time it looks.
        if (mICloudSDKShareObject != null) {
            return mICloudSDKShareObject.getPDPreferences();
        }
        return null;
    }

}
