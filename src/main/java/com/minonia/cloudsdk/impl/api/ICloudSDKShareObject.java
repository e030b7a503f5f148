package com.minonia.cloudsdk.impl.api;

import com.bridato.syncdrive.android.model.configuration.Client;
import com.minonia.android.transport.http.HttpRequest;
import com.minonia.android.transport.http.HttpRequestHelper;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.IPDPreferences;
import com.minonia.cloudsdk.api.configuration.IConfigurationManager;
import com.minonia.cloudsdk.impl.test.PDTestEnv;
import com.minonia.cloudsdk.utils.Converter;
import com.minonia.cloudsdk.utils.PreferenceManager;
import com.minonia.storage.DataStorage;
import com.minonia.util.Log;

/** What every part of the SDK shares: log, settings, HTTP, the app's services it was handed. */
public interface ICloudSDKShareObject {

    /** Null when requests may go out, else why not (maintenance). */
    CloudSDKException checkEnvironment();

    void close();

    Log getLog();

    IConfigurationManager getConfigurationManager();

    IPDPreferences getPDPreferences();

    void setPDPreferences(IPDPreferences preferences);

    MaintenanceMode getMaintenanceMode();

    boolean isDefaultRepository(String repositoryName);

    Client getClient();

    Converter getConverter();

    PreferenceManager getPreferenceManager();

    HttpRequest getHttpRequest();

    HttpRequestHelper getHttpRequestHelper();

    DataStorage getDataStorage();

    /** Where the SDK records the repositories the user reaches (the app's vault, once handed in). */
    VaultAccessInfos getVaultCache();

    /** Records repositories the user reaches. */
    interface VaultAccessInfos {
        void addAccessInfo(com.minonia.cloudsdk.api.authentication.IAccessInfo accessInfo);
    }

    PDTestEnv getPDTestEnv();
}
