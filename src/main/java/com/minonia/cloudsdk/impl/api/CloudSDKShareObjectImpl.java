/*
 * Holds the SDK-wide objects and settings that every part of the SDK reads. createInstance builds
 * it from a Context and Log, creating the preference manager, converter and client immediately.
 * The app's services stay null until setServices is called. The configuration manager is created
 * on first request and closed by close. The maintenance flag decides what checkEnvironment
 * returns, and isDefaultRepository consults the configuration.
 */
package com.minonia.cloudsdk.impl.api;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.Client;
import com.minonia.android.transport.http.HttpRequest;
import com.minonia.android.transport.http.HttpRequestHelper;
import com.minonia.android.vault.sync.dv.VaultCache;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.IPDPreferences;
import com.minonia.cloudsdk.api.configuration.IConfigurationManager;
import com.minonia.cloudsdk.impl.configuration.CloudSDKConfigurationManager;
import com.minonia.cloudsdk.impl.test.PDTestEnv;
import com.minonia.cloudsdk.utils.Converter;
import com.minonia.cloudsdk.utils.PreferenceManager;
import com.minonia.storage.DataStorage;
import com.minonia.storage.factory.FileFactory;
import com.minonia.storage.factory.FileInputStreamFactory;
import com.minonia.util.Log;

/**
 * The one shared object of the SDK, made with it. Services that belong to the app (HTTP, storage,
 * vault cache) are handed in with setServices once the app's object graph exists.
 */
public class CloudSDKShareObjectImpl implements ICloudSDKShareObject {

    /**
     * Set only by createInstance; getInstance returns null before the first call.
     */
    private static CloudSDKShareObjectImpl instance;

    private final Context context;
    private final Log log;
    private final PreferenceManager preferenceManager;
    private final Converter converter;
    private final Client client;
    /**
     * A single flag owned here, so getMaintenanceMode and checkEnvironment see the same state.
     */
    private final MaintenanceMode maintenanceMode = new MaintenanceMode();
    private final PDTestEnv testEnv = new PDTestEnv();
    /**
     * Default preferences, which setPDPreferences can replace.
     */
    private IPDPreferences preferences = new PDPreferencesImpl();
    private CloudSDKConfigurationManager configurationManager;
    private HttpRequest httpRequest;
    private HttpRequestHelper httpRequestHelper;
    private DataStorage dataStorage;
    private VaultCache vaultCache;
    private FileFactory fileFactory;
    private FileInputStreamFactory fileInputStreamFactory;

    private CloudSDKShareObjectImpl(Context context, Log log) {
        this.context = context;
        this.log = log;
        this.preferenceManager = new PreferenceManager(context);
        // The converter is built from the app's package name followed by ".vault.sync".
        this.converter = new Converter(context.getPackageName() + ".vault.sync");
        this.client = new Client(context.getResources());
    }

    public static synchronized CloudSDKShareObjectImpl createInstance(Context context, Log log) {
        // Each call replaces the previous instance; code that still holds the old object keeps
        // using it.
        instance = new CloudSDKShareObjectImpl(context, log);
        return instance;
    }

    public static CloudSDKShareObjectImpl getInstance() {
        return instance;
    }

    /** Hands the app's services to the SDK. */
    public void setServices(HttpRequest httpRequest, HttpRequestHelper httpRequestHelper, DataStorage dataStorage,
            VaultCache vaultCache, FileFactory fileFactory, FileInputStreamFactory fileInputStreamFactory) {
        // These stay null until this call, so their getters return null before it.
        this.httpRequest = httpRequest;
        this.httpRequestHelper = httpRequestHelper;
        this.dataStorage = dataStorage;
        this.vaultCache = vaultCache;
        this.fileFactory = fileFactory;
        this.fileInputStreamFactory = fileInputStreamFactory;
    }

    public FileFactory getFileFactory() {
        return fileFactory;
    }

    public FileInputStreamFactory getFileInputStreamFactory() {
        return fileInputStreamFactory;
    }

    @Override
    public CloudSDKException checkEnvironment() {
        // Maintenance is the only condition checked, and a new exception is built on each call.
        if (maintenanceMode.isEnabled()) {
            return new CloudSDKException(CloudSDKException.ErrorCode.ERR_MAINTENANCE_MODE);
        }
        return null;
    }

    @Override
    public void close() {
        // The configuration manager exists only if getConfigurationManager was called before;
        // nothing else is closed here.
        if (configurationManager != null) {
            configurationManager.close();
        }
    }

    @Override
    public Log getLog() {
        return log;
    }

    @Override
    public synchronized IConfigurationManager getConfigurationManager() {
        // Synchronized so concurrent first calls create only one manager.
        if (configurationManager == null) {
            configurationManager = new CloudSDKConfigurationManager(context);
        }
        return configurationManager;
    }

    @Override
    public IPDPreferences getPDPreferences() {
        return preferences;
    }

    @Override
    public void setPDPreferences(IPDPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public MaintenanceMode getMaintenanceMode() {
        return maintenanceMode;
    }

    /** Null, empty, "1" and the configured default repository name all mean the default repository. */
    @Override
    public boolean isDefaultRepository(String repositoryName) {
        // Example: null, "" and "1" return true without touching the configuration.
        if (repositoryName == null || repositoryName.isEmpty() || "1".equals(repositoryName)) {
            return true;
        }
        // Goes through getConfigurationManager, which creates the manager if needed; the cast
        // holds because the field it returns is a CloudSDKConfigurationManager.
        CloudSDKConfigurationManager manager = (CloudSDKConfigurationManager) getConfigurationManager();
        // The comparison ignores case, so with a configured default "Main" the name "main"
        // matches. Without an API config manager the result is false.
        return manager.getApiConfigManager() != null
                && repositoryName.equalsIgnoreCase(manager.getApiConfigManager().getDefaultRepositoryName());
    }

    @Override
    public Client getClient() {
        return client;
    }

    @Override
    public Converter getConverter() {
        return converter;
    }

    @Override
    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    @Override
    public HttpRequest getHttpRequest() {
        return httpRequest;
    }

    @Override
    public HttpRequestHelper getHttpRequestHelper() {
        return httpRequestHelper;
    }

    @Override
    public DataStorage getDataStorage() {
        return dataStorage;
    }

    /** Forwards to the app's vault cache; before it was handed in, nothing is recorded. */
    @Override
    public VaultAccessInfos getVaultCache() {
        // Builds a new wrapper on each call that reads vaultCache only when addAccessInfo runs. A
        // wrapper fetched before setServices therefore starts forwarding once the services are
        // set.
        return new VaultAccessInfos() {
            @Override
            public void addAccessInfo(com.minonia.cloudsdk.api.authentication.IAccessInfo accessInfo) {
                if (vaultCache != null) {
                    vaultCache.addAccessInfo(accessInfo);
                }
            }
        };
    }

    @Override
    public PDTestEnv getPDTestEnv() {
        return testEnv;
    }
}
