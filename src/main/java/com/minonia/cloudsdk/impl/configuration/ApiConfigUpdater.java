package com.minonia.cloudsdk.impl.configuration;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.utils.Converter;
import com.minonia.cloudsdk.utils.NabAccount.NabAccountValidator;
import com.minonia.cloudsdk.utils.PreferenceManager;
import com.minonia.cloudsdk.utils.PreferencesEndPoint;
import com.minonia.android.transport.http.HttpRequest;
import com.minonia.android.transport.http.HttpRequestData;
import com.minonia.cloudsdk.utils.transport.http.HttpRequestDataFactory;
import com.minonia.android.transport.http.HttpResponseData;
import com.minonia.configs.Config;
import com.minonia.configs.carrier.CarrierDetails;
import com.minonia.configs.snc.SncConfig;
import com.minonia.configs.snc.SncConfiguration;
import com.minonia.storage.DataStorage;
import com.minonia.storage.HandsetStorageDetectionReason;
import com.minonia.storage.exceptions.FallbackException;
import com.minonia.storage.factory.FileFactory;
import com.minonia.storage.factory.FileInputStreamFactory;
import com.minonia.storage.io.CustomFileInputStream;
import com.minonia.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The updater of server config.
 */
public class ApiConfigUpdater {

    /** Which part of the configuration a change touched. */
    public enum ConfigChangedType {
        CARRIER, CLIENT, CARRIER_AND_CLIENT
    }


    private final String versionKey = "version";
    private final Log logger;
    private final Converter converter;
    private final HttpRequest httpRequest;
    private final HttpRequestDataFactory requestDataFactory;
    private final DataStorage storage;
    private final List<Config> configs;
    private final Context context;
    private final SncConfiguration sncConfiguration;
    private final FileFactory fileFactory;
    private final FileInputStreamFactory fileInputStreamFactory;
    private final PreferenceManager preferenceManager;
    private String locationUri;
    /**
     * Guarded by its own lock, because adding and notifying happen outside the synchronized
     * methods.
     */
    private final List<SncConfigurationChangeListener> listeners = new ArrayList<SncConfigurationChangeListener>();
    private boolean enabled = false;
    private boolean updateInProgress = false;

    public ApiConfigUpdater(final Log logger, final Context context, final List<Config> configs,
                            final Converter converter, final HttpRequest httpRequest,
                            final HttpRequestDataFactory requestDataFactory, final DataStorage storage,
                            final FileFactory fileFactory, final FileInputStreamFactory fileInputStreamFactory,
                            final PreferenceManager preferenceManager,
                            final PreferencesEndPoint preferencesEndPoint) {
        this.logger = logger;
        this.context = context;
        this.configs = configs;
        this.converter = converter;
        this.httpRequest = httpRequest;
        this.requestDataFactory = requestDataFactory;
        this.storage = storage;
        this.fileFactory = fileFactory;
        this.fileInputStreamFactory = fileInputStreamFactory;
        this.preferenceManager = preferenceManager;
        final String url = preferencesEndPoint.getUrl();

        // Built once and never replaced. Every update and restore changes this instance in place.
        sncConfiguration = new SncConfiguration(this.logger, url , 20480L, 168L, "480", "default");
    }

    /**
     * Callers of this and the other synchronized methods are serialized on this instance. The
     * global list is fetched with the reserved opco name "default", and the result is compared
     * against the stored global version.
     */
    public final synchronized CarrierDetails downloadGlobalConfig(final boolean isForceRemote) throws CloudSDKException {

        SncConfig sncConfig = downloadSncConfig("default");
        if (sncConfig == null) {
            // The second attempt covers only a null result, meaning the file failed to parse or
            // validate. An exception from the first attempt propagates and no retry happens.
            sncConfig = downloadSncConfig("default");
        }

        if (sncConfig != null) {
            final int currentVersion = preferenceManager.getGlobalConfigVersion();
            final int newVersion = Converter.toInt(sncConfig.getVersion());

            CarrierDetails carrier = null;
            // The server version must be strictly greater to count as new, so an equal version
            // keeps the cache. Passing isForceRemote always reloads.
            if (newVersion > currentVersion || isForceRemote) {
                final Config newConfig = loadCarrierConfig(sncConfig.getCarriers(), storage.getCarrierConfigPath());

                if (newConfig != null && newConfig.getCarriers() != null && !newConfig.getCarriers().isEmpty()) {
                    // update config
                    sncConfiguration.setCarrierList(newConfig.getCarriers());
                    // This re-reads the carrier file that loadCarrierConfig just wrote. It
                    // replaces the list set above with the parsed one and notifies CARRIER
                    // listeners.
                    restoreConfigFromFiles(true);

                    if (sncConfiguration.getCurrentCarrierIndex() == -1) {
                        // no carrier selected yet, use the first one
                        carrier = newConfig.getCarriers().get(0);
                    } else {
                        // use the currently selected carrier
                        carrier = getCurrentCarrierDetails();
                    }
                    // The version is stored only after the carrier list is applied. If loading
                    // throws, the old version stays, and the next call downloads again.
                    preferenceManager.setGlobalConfigVersion(newVersion);

                } else {
                    // An empty or missing carrier list is an error. The stored global version is
                    // not advanced.
                    throw new CloudSDKException(CloudSDKException.ErrorCode.ERR_ILLEGAL,
                            "[downloadGlobalConfig] No carrier found in response");
                }

            } else {
                // no new version
                restoreConfigFromFiles(true);

                // use cached
                carrier = getCachedCarrierDetails();
            }

            return carrier;
        } else {
            throw new CloudSDKException(CloudSDKException.ErrorCode.ERR_ILLEGAL, "[downloadGlobalConfig] SNC config is null");
        }
    }

    /**
     * Get carrier details from the current configuration, falling back to the first carrier.
     *
     * @return carrier details, return null if no carrier details
     */
    private CarrierDetails getCachedCarrierDetails() {
        final List<CarrierDetails> carriers = sncConfiguration.getCarrierList();
        final int currentCarrier = sncConfiguration.getCurrentCarrierIndex();
        if (carriers == null || carriers.isEmpty()) {
            return null;
        }
        // An index of -1 or one past the end lands in the catch. There it falls back to the first
        // carrier, which exists because the list is known to be non-empty.
        try {
            return carriers.get(currentCarrier);
        } catch (Exception e) {
            try {
                return carriers.get(0);
            } catch (Exception ee) {
                return null;
            }
        }
    }

    /**
     * Downloads the CarrierDetails from the remote location.
     *
     * @return The CarrierDetails or null if not found.
     * @throws CloudSDKException if the CarrierDetails could not be downloaded.
     */
    public final synchronized CarrierDetails downloadCarrierDetails() throws CloudSDKException {
        // This is always a forced reload, regardless of the stored global version.
        return downloadGlobalConfig(true);
    }

    /**
     * Updates the opco config if a newer version is available.
     *
     * @param manager The ApiConfigManager
     */
    public final synchronized void updateConfig(final ApiConfigManager manager) throws CloudSDKException {
        applyOpCoConfig(manager, manager.getOpco(), false/* forced */);
    }

    /**
     * Force an update of the opco config.
     *
     * @param manager The ApiConfigManager
     * @param enable  The boolean.
     */
    public final synchronized void forceUpdateConfig(final ApiConfigManager manager,
                                                     final boolean enable) throws CloudSDKException {
        applyOpCoConfig(manager, manager.getOpco(), true/* forced */);
    }

    /**
     * Gets the opco config.
     *
     * @param manager The ApiConfigManager
     * @param opco    The opco used to downloadd the config.
     */
    private synchronized void applyOpCoConfig(final ApiConfigManager manager, final String opco, final boolean isForced)
            throws CloudSDKException {
        // "default" is reserved for the global config, so an opco must be a non-empty, different
        // name.
        final boolean nullOpco = TextUtils.isEmpty(opco) || "default".equals(opco);
        if (nullOpco) {
            throw new CloudSDKException(CloudSDKException.ErrorCode.ERR_ILLEGAL,
                    String.format("Invalid OpCo (%s) - Can not download local config", opco));
        }

        updateInProgress = true;
        try {
            final File currentAcctFile = fileFactory.create(storage.getHandsetConfigPath());
            // Without a handset config file on disk, the opco version resets to 0. Then any server
            // version above 0 counts as newer, and the file is downloaded again.
            if (!currentAcctFile.exists()) {
                preferenceManager.setOpcoConfigVersion(0);
            }

            // grab carrier config if it is not cached yet
            if (!hasCachedCarrierConfig()) {
                // Failures here are swallowed by the catch below, so the opco update goes on
                // without carrier details.
                downloadCarrierDetails();
            }
        } catch (CloudSDKException e) {
            // carrier details are not required here; continue with the opco config
        }

        try {
            // This is read after the possible reset above, so a missing handset file forces an
            // update.
            final int currentVersion = preferenceManager.getOpcoConfigVersion();

            SncConfig sncConfig = downloadSncConfig(opco);
            if (sncConfig == null) {
                sncConfig = downloadSncConfig(opco);
            }

            if (sncConfig != null) {
                final int newVersion = Converter.toInt(sncConfig.getVersion());

                if (isForced || newVersion > currentVersion) {
                    sncConfiguration.setSncConfig(sncConfig);

                    // An empty handset config URL skips all handset and NAB account work. The opco
                    // version is still stored below.
                    if (!TextUtils.isEmpty(sncConfiguration.getSncConfig().getHandsetConfig())) {
                        final Config newAccountConfig = loadHandsetConfig(sncConfig.getHandsetConfig(), storage.getHandsetConfigPath());
                        if (newAccountConfig != null) {
                            applyConfigChange(newAccountConfig, ConfigChangedType.CARRIER_AND_CLIENT);
                            final String nabUrl = sncConfiguration.getNabAccountFileUrl();
                            final float nabaccountversion = sncConfiguration.getNabAccountVersion();
                            if (!TextUtils.isEmpty(nabUrl)) {
                                // A NAB URL with a version of 0 or below throws and leaves
                                // applyOpCoConfig. The opco version is then not stored, and
                                // markOpcoConfigApplied is not reached.
                                if (nabaccountversion > 0) {
                                    final String destination = (fileFactory
                                            .create(storage.getAccountDirectory(context), "Account_" + nabaccountversion + ".xml"))
                                            .getAbsolutePath();
                                    try {
                                        // Only a version above the stored current one is
                                        // downloaded. For example, with current 3.0, a server
                                        // version of 3.0 is skipped.
                                        final boolean newVersionAvailable = (nabaccountversion > preferenceManager.getFloat("nabaccountcurrentversion"));
                                        if (newVersionAvailable) {
                                            // The same path is passed as both the first and the
                                            // fallback destination.
                                            downloadNabAccountFile(nabUrl, destination, destination);
                                            final NabAccountValidator nabAccountParse = new NabAccountValidator(logger);
                                            // A file that fails validation is deleted. A valid
                                            // file whose inner version differs from the advertised
                                            // one is also deleted. Only a matching file is rotated
                                            // into the version slots.
                                            if (!TextUtils.isEmpty(destination)
                                                    && !nabAccountParse.isValid(destination)) {
                                                final File tempAccountFile = new File(destination);
                                                tempAccountFile.delete();
                                            } else {
                                                if (nabaccountversion != nabAccountParse.getVersion()) {
                                                    final File tempAccountFile = new File(destination);
                                                    tempAccountFile.delete();
                                                } else {
                                                    manageAccountFile(nabaccountversion);
                                                }
                                            }
                                        }
                                    } catch (final CloudSDKException ex) {
                                        // a failed NAB account download does not stop the config update
                                    }
                                } else {
                                    throw new CloudSDKException(CloudSDKException.ErrorCode.ERR_PARS_INT,
                                            "NabAccount Invalid version for Nab Account file:" + nabaccountversion);
                                }
                            }
                        }
                    } else {
                        manager.onHandsetConfigMissing();
                    }

                    // This is sent after every applied opco update, whether or not a handset
                    // config was present.
                    final Intent intent = new Intent("com.minonia.cloudsdk.intent.action.MIN_BATTERY_CONFIG_LEVEL_CHANGED");
                    context.sendBroadcast(intent);
                    // This is reached only when forced or when the version is newer. The stored
                    // version is written after the broadcast.
                    preferenceManager.setOpcoConfigVersion(newVersion);
                }
            }
        } catch (CloudSDKException e) {
            throw e;
        }
        // This runs whenever no exception escaped, including when both download attempts returned
        // null.
        preferenceManager.markOpcoConfigApplied();

        // A full restore reloads the handset, carrier and SNC files. It marks the opco config as
        // loaded.
        restoreConfigFromFiles(false);
    }

    /**
     * Get the configuration updated.
     *
     * @return The ApiConfigManager.
     */
    public final SncConfiguration getSncConfiguration() {
        return sncConfiguration;
    }

    /**
     * Download the servers snc config.
     *
     * @param opco     The opco used to update the config.
     * @return The config, or null if the downloaded config is not valid.
     */
    private SncConfig downloadSncConfig(final String opco) throws CloudSDKException {
        CustomFileInputStream stream = null;

        // Prepare storage: Make sure we have a file here to write & restore from
        String snc = storage.getSncConfigPath();
        // Storage is initialised when the SNC path is empty, contains the text "null", or is only
        // "/sncconfig" with no directory in front.
        if (TextUtils.isEmpty(snc) || snc.contains("null") || String.format("/%s", "sncconfig").equals(snc)) {
            storage.initHandsetStorage("cloudsdk.ApiConfigUpdater", false, sncConfiguration.getStorageConfig());
        }

        String response = null;

        // The global config uses the in-memory URI from setLocationUri. Opco configs use the URI
        // persisted in "ch_prefs".
        if ("default".equals(opco)) {
            response = getLocationUri();
        } else {
            final String locationUri = getStoredLocationUri();
            if (TextUtils.isEmpty(locationUri)) {
                throw new CloudSDKException(CloudSDKException.ErrorCode.ERR_URL,
                        "Can not download local SNC config: NabUtil.SNC_LOCATION_URI is empty");
            } else {
                response = locationUri;
            }
        }
        // A base of "a/b" and an opco of "xx" give "a/b/xx". A base already ending in "/" gets no
        // second slash.
        if (response != null && !response.endsWith("/")) {
            response += "/";
        }
        response = response + opco;

        SncConfig sncConfig = new SncConfig(logger);
        final HttpRequestData requestData = requestDataFactory.create(response);

        if (!"default".equals(opco)) {
            // Only opco requests carry the version header, with the value 0.
            requestData.addHeader(versionKey, 0);
        }

        httpRequest.setFollowRedirects(true);

        // The request is sent with no Authorization and no Accept-encoding header.
        requestData.removeHeader("Authorization");
        requestData.removeHeader("Accept-encoding");

        final HttpResponseData httpResponse;
        try {
            httpResponse = httpRequest.execute(requestData);
        } catch (final IOException e) {
            throw new CloudSDKException(CloudSDKException.ErrorCode.ERR_IO, e);
        }

        try {
            if (httpResponse.getStatusCode() == 200) {
                final ArrayList buffer = new ArrayList<>();

                final int length = storage.readToBuffer(httpResponse.getInputStream(), buffer);

                try {
                    // On FallbackException, storage is detected again. getSncConfigPath is then
                    // re-read, so the retry writes to the newly detected location. A second
                    // failure is reported as ERR_NO_SPACE.
                    storage.writeBuffer(buffer, storage.getSncConfigPath(), length);
                } catch (final FallbackException e) {
                    // Prepare storage: Make sure we have a file here to write & restore from
                    storage.detectHandsetStorage("cloudsdk.ApiConfigUpdater",
                            HandsetStorageDetectionReason.READ_WRITE_ACCESS, sncConfiguration.getStorageConfig());
                    try {
                        storage.writeBuffer(buffer, storage.getSncConfigPath(), length);
                    } catch (final FallbackException _e) {
                        throw new CloudSDKException(CloudSDKException.ErrorCode.ERR_NO_SPACE);
                    }
                }

                // The config is parsed from the file just written rather than from the response.
                // This way the cached file matches what was applied, and restoreConfigFromFiles
                // can read it back later.
                stream = storage.openInputStream(storage.getSncConfigPath());
                sncConfig = new SncConfig(logger);

                if (sncConfig.parseConfig(stream) && sncConfig.isValid()) {
                    return sncConfig;
                }

                // An unparseable or invalid file is removed so a later restore does not load it.
                // The caller sees null and may retry once.
                final File tempSNC = new File(storage.getSncConfigPath());
                tempSNC.delete();
                return null;
            } else {
                this.httpRequest.release(httpResponse);
                throw new CloudSDKException(CloudSDKException.ErrorCode.ERR_HTTP_CODE,
                        httpResponse.getStatusCode(), 0, httpResponse.getStatusMessage());
            }
        } catch (final IOException e) {
            throw new CloudSDKException(CloudSDKException.ErrorCode.ERR_IO, e);
        } catch (final XmlPullParserException e) {
            // an unparseable file is removed and null is returned, as for an invalid one
            final File tempSNC = new File(storage.getSncConfigPath());
            tempSNC.delete();
            return null;
        } finally {
            this.httpRequest.release(httpResponse);

            IOUtils.closeQuietly(stream);
        }
    }

    /**
     * Verifies if a specific file exists or not
     *
     * @param filePath The file path.
     * @return Whether the file exists.
     */
    private boolean fileExists(final String filePath) {
        final File f = fileFactory.create(filePath);
        return f.exists();
    }

    /**
     * Download file from given URL to given local filepath.
     *
     * @param locationUrl            The location url
     * @param fileDestination        The file path to write to.
     * @param storageFileDestination The file path to write to after the storage was detected again.
     */
    private void downloadNabAccountFile(final String locationUrl, final String fileDestination, final String storageFileDestination) throws CloudSDKException {
        // This method downloads the carrier and handset config files as well as NAB account files.
        // storageFileDestination is used only for the single retry after storage is detected
        // again.
        HttpResponseData httpResponse = null;
        final HttpRequestData requestData = requestDataFactory.create(locationUrl);
        httpRequest.setFollowRedirects(true);
        requestData.removeHeader("Authorization");
        requestData.removeHeader("Accept-encoding");

        try {
            httpResponse = httpRequest.execute(requestData);
            if (httpResponse.getStatusCode() == 200) {
                final ArrayList buffer = new ArrayList<>();
                final int length = storage.readToBuffer(httpResponse.getInputStream(), buffer);
                try {
                    // Success means HTTP 200 only. Any other status throws ERR_HTTP_CODE.
                    storage.writeBuffer(buffer, fileDestination, length);
                } catch (final FallbackException e) {
                    // Prepare storage: Make sure we have a file here to write & restore from
                    storage.detectHandsetStorage("cloudsdk.ApiConfigUpdater",
                            HandsetStorageDetectionReason.READ_WRITE_ACCESS, sncConfiguration.getStorageConfig());

                    try {
                        storage.writeBuffer(buffer, storageFileDestination, length);
                    } catch (final FallbackException _e) {
                        throw new CloudSDKException(CloudSDKException.ErrorCode.ERR_NO_SPACE);
                    }
                }
            } else {
                httpRequest.release(httpResponse);
                throw new CloudSDKException(CloudSDKException.ErrorCode.ERR_HTTP_CODE, httpResponse.getStatusCode());
            }
        } catch (final IOException e) {
            throw new CloudSDKException(CloudSDKException.ErrorCode.ERR_IO, e);
        } finally {
            httpRequest.release(httpResponse);
        }
    }

    /**
     * Update the carrier configuration.
     *
     * @param locationUrl     The carrier config url.
     * @param accountFileName The file to store the carrier config in.
     * @return The Config.
     */
    private Config loadCarrierConfig(final String locationUrl, final String accountFileName) throws CloudSDKException {

        // grab config xml file and store it

        CustomFileInputStream stream = null;
        // configs must be non-empty. The first entry is shared by both load methods and by
        // restore, and each reset() clears what was parsed into it before.
        final Config newConfig = configs.get(0);
        try {
            downloadNabAccountFile(locationUrl, accountFileName, storage.getCarrierConfigPath());
            stream = storage.openInputStream(storage.getCarrierConfigPath());
            newConfig.clearCarriers();
            newConfig.parseCarrierStream(stream);
        } catch (final IOException e) {
            throw new CloudSDKException(CloudSDKException.ErrorCode.ERR_IO, e);
        } catch (final XmlPullParserException e) {
            throw new CloudSDKException(CloudSDKException.ErrorCode.ERR_XML, e);
        } catch (final Exception e) {
            // Any other failure, including a runtime one while parsing, is wrapped as ERR_GENERIC.
            throw new CloudSDKException(CloudSDKException.ErrorCode.ERR_GENERIC, e);
        } finally {
            IOUtils.closeQuietly(stream);
        }
        return newConfig;
    }

    /**
     * Update the handset configuration.
     *
     * @param locationUrl     The handset config url.
     * @param accountFileName the account file filename.
     * @return The Config.
     */

    private Config loadHandsetConfig(final String locationUrl, final String accountFileName) throws CloudSDKException {

        // grab config xml file and store it

        CustomFileInputStream stream = null;
        final Config newConfig = configs.get(0);
        try {
            downloadNabAccountFile(locationUrl, accountFileName, storage.getHandsetConfigPath());
            stream = storage.openInputStream(storage.getHandsetConfigPath());
            newConfig.clearCarriers();
            newConfig.parseConfigStream(stream);
        } catch (final IOException e) {
            throw new CloudSDKException(CloudSDKException.ErrorCode.ERR_IO, e);
        } catch (final XmlPullParserException e) {
            throw new CloudSDKException(CloudSDKException.ErrorCode.ERR_XML, e);
        } catch (final Exception e) {
            throw new CloudSDKException(CloudSDKException.ErrorCode.ERR_GENERIC, e);
        } finally {
            IOUtils.closeQuietly(stream);
        }
        return newConfig;
    }

    /**
     * @return the path to the NabAccount file
     */
    public final String getNabAccountPath() {
        String path = null;
        final float currentVersion = sncConfiguration.getNabAccountVersion();
        // The file name uses Java float formatting, so version 2 maps to "Account_2.0.xml". A
        // version of 0 or below, or a missing file, gives null.
        if (currentVersion > 0) {
            path = (fileFactory.create(storage.getAccountDirectory(context), "Account_" + currentVersion + ".xml"))
                    .getAbsolutePath();
            if (fileExists(path)) {// file with correct path + version exists
                return path;
            }
        }
        return null;
    }

    /**
     * @return the path to the account location url
     */
    public final String getNabAccountLocation() {
        return sncConfiguration.getNabAccountLocationUrl();
    }

    /**
     * Shifts the stored NAB account versions (current, N-1, N-2) so that the new version becomes
     * current, and deletes the account file of the dropped N-2 version.
     *
     * @param newversion The new current version.
     */
    private void manageAccountFile(final float newversion) {
        // Example: current 3.0, N-1 2.0, N-2 1.0, new 4.0. The slots become 4.0, 3.0 and 2.0, and
        // "Account_1.0.xml" is deleted, so at most three files are kept.
        final float versionN = preferenceManager.getFloat("nabaccountcurrentversion");
        final float versionN1 = preferenceManager.getFloat("nabaccountn1version");
        final float versionN2 = preferenceManager.getFloat("nabaccountn2version");
                /*start moving version*/
        preferenceManager.putFloat("nabaccountcurrentversion", newversion);
        preferenceManager.putFloat("nabaccountn1version", versionN);
        preferenceManager.putFloat("nabaccountn2version", versionN1);
                /*delete the file of the oldest version*/
        if (versionN2 > 0) {
            // An N-2 value of 0 or below means the slot is empty, and nothing is deleted.
            final String oldAccountFileN2 = (fileFactory.create(storage.getAccountDirectory(context), "Account_" + versionN2 + ".xml"))
                    .getAbsolutePath();
            deleteNabAccountFile(oldAccountFileN2);
        }
    }

    /**
     * Function to remove account file it the file exists
     */
    private void deleteNabAccountFile(final String fileAccount) {
        if (fileExists(fileAccount)) {
            final File tempAccount = new File(fileAccount);
            tempAccount.delete();
        }
    }

    /**
     * Clear NABACCOUNT versions managed (all files and preferences) like fresh install
     */
    public final void clearNabAccountVersions() {
        // Names are built even for unset versions. Files that do not exist are skipped by
        // deleteNabAccountFile.
        final float versionN = preferenceManager.getFloat("nabaccountcurrentversion");
        final float versionN1 = preferenceManager.getFloat("nabaccountn1version");
        final float versionN2 = preferenceManager.getFloat("nabaccountn2version");
        final String oldAccountFileN = (fileFactory
                .create(storage.getAccountDirectory(context), "Account_" + versionN + ".xml")).getAbsolutePath();
        final String oldAccountFileN1 = (fileFactory
                .create(storage.getAccountDirectory(context), "Account_" + versionN1 + ".xml")).getAbsolutePath();
        final String oldAccountFileN2 = (fileFactory
                .create(storage.getAccountDirectory(context), "Account_" + versionN2 + ".xml")).getAbsolutePath();
        /*start delete*/
        deleteNabAccountFile(oldAccountFileN);
        deleteNabAccountFile(oldAccountFileN1);
        deleteNabAccountFile(oldAccountFileN2);
        // All three version keys are removed so the next download is treated like a first install.
        final List<String> keys = new ArrayList<>();
        keys.add("nabaccountcurrentversion");
        keys.add("nabaccountn1version");
        keys.add("nabaccountn2version");
        preferenceManager.remove(keys);
    }

    /**
     * Gets the current ch location uri.
     *
     * @return The local URI.
     */
    public final String getLocationUri() {
        return this.locationUri;
    }

    /**
     * Sets the value for ch location uri.
     *
     * @param uri The local URI.
     */
    public final void setLocationUri(final String uri) {
        this.locationUri = uri;
    }

    /**
     * Gets the current stored ch location uri.
     *
     * @return The local URI.
     */
    public final String getStoredLocationUri() {
        String uri = null;

        // Returns null when "location.uri" was never stored or has been removed.
        final SharedPreferences sharedPreferences = context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);
        uri = sharedPreferences.getString("location.uri", null);

        return uri;
    }

    /**
     * Sets the current stored ch location uri.
     *
     * @param uri The local URI.
     */
    public final void setStoredLocationUri(final String uri) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);
        // An empty or null URI removes the key instead of storing an empty string. commit() writes
        // synchronously.
        if (TextUtils.isEmpty(uri)) {
            sharedPreferences.edit().remove("location.uri").commit();
        } else {
            sharedPreferences.edit().putString("location.uri", uri).commit();
        }
    }

    /**
     * Sets the previous ch location uri.
     *
     * @param uri The previous local URI.
     */
    public final void setPreviousLocationUri(final String uri) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);
        if (TextUtils.isEmpty(uri)) {
            sharedPreferences.edit().remove("prev_location.uri").commit();
        } else {
            sharedPreferences.edit().putString("prev_location.uri", uri).commit();
        }
    }

    /**
     * Attempts to reconstruct the configuration from files stored.
     *
     * @return Whether the configuration was restored.
     */
    public final boolean restoreConfigFromFiles(final boolean isCarrierConfigOnly) {
        // The return value reports only whether the carrier config was restored. Any caught
        // exception leaves it as it was at that point. In that case, applySettings and
        // setOpcoConfigLoaded are skipped.
        boolean restored = false;
        CustomFileInputStream stream = null;
        CustomFileInputStream storageStream = null;
        try {

            final Config newConfig = configs.get(0);

            // Only restore the carrier config if it is cached
            if (!hasCachedCarrierConfig()) {
                // no SNC config file to restore from either
                if (storage.getSncConfigPath() == null) {
                    // Without a carrier cache or an SNC path, nothing can be restored, and the
                    // method returns false.
                    throw new FileNotFoundException();
                }
            } else {
                // Without a carrier cache but with an SNC path, only the SNC config is restored
                // when not carrier-only, and false is still returned.
                if (isCarrierConfigOnly) {
                    // only load carrier config
                } else {
                    // The handset file is parsed before the carrier file into the same shared
                    // Config.
                    storageStream = storage.openInputStream(storage.getHandsetConfigPath());
                    newConfig.parseConfigStream(storageStream);
                    // The stream is closed here because storageStream is reused for the SNC file
                    // below. The finally block only closes whatever is still open.
                    storageStream.close();
                }

                stream = storage.openInputStream(storage.getCarrierConfigPath());
                newConfig.clearCarriers();
                newConfig.parseCarrierStream(stream);
                stream.close();
                // A carrier-only restore sets just the carrier list and notifies CARRIER. A full
                // restore applies the whole config and notifies CARRIER_AND_CLIENT.
                if (!isCarrierConfigOnly) {
                    applyConfigChange(newConfig, ConfigChangedType.CARRIER_AND_CLIENT);
                } else {
                    sncConfiguration.setCarrierList(newConfig.getCarriers());
                    notifyListeners(ConfigChangedType.CARRIER);
                }

                restored = true;
            }

            // Restore the SNC config as well unless only the carrier config is wanted
            if (!isCarrierConfigOnly) {
                // A missing SNC file ends up in the FileNotFoundException catch and skips the
                // settings below.
                storageStream = storage.openInputStream(storage.getSncConfigPath());
                final SncConfig sncConfig = new SncConfig(logger);
                sncConfig.parseConfig(storageStream);
                storageStream.close();
                sncConfiguration.setSncConfig(sncConfig);
            }

            // This runs only after every requested file has been read without an exception.
            sncConfiguration.applySettings(sncConfiguration.getStoredSettings());
            sncConfiguration.setOpcoConfigLoaded(!isCarrierConfigOnly);

            return restored;
        } catch (final FileNotFoundException e) {
            // restore failed; report what was restored so far
        } catch (final StreamCorruptedException e) {
            // restore failed; report what was restored so far
        } catch (final IOException e) {
            // restore failed; report what was restored so far
        } catch (final SecurityException e) {
            // restore failed; report what was restored so far
        } catch (final XmlPullParserException e) {
            // restore failed; report what was restored so far
        } catch (final ArrayIndexOutOfBoundsException e) {
            // restore failed; report what was restored so far
        } finally {
            try {
                IOUtils.closeQuietly(storageStream);
                IOUtils.closeQuietly(stream);
            } catch (final Exception e) {
                // ignored
            }
        }

        return restored;
    }

    /**
     * Determines if the config file exists, which means we should have the carrier specific configs.
     *
     * @return True or false.
     */
    public final boolean hasCachedCarrierConfig() {
        // The carrier config file on disk is the marker that a cached carrier config exists.
        return fileFactory.create(storage.getCarrierConfigPath()).exists();
    }

    /**
     * Removes all the previously saved configs
     */
    public final void deleteCachedConfigs() {
        final String[] files = {storage.getHandsetConfigPath(), storage.getCarrierConfigPath(),
                storage.getSncConfigPath()};
        for (final String file : files) {
            if (fileExists(file)) {
                // A SecurityException on one file does not stop deleting the others.
                try {
                    final File f = fileFactory.create(file);
                    f.delete();
                } catch (final SecurityException e) {
                    // ignored
                }
            }
        }
    }

    /**
     * Applies the given config to the SNC configuration and notifies listeners
     *
     * @param newConfig The Config.
     */
    private void applyConfigChange(final Config newConfig, final ConfigChangedType type) {
        sncConfiguration.applyConfig(newConfig, "video/mp4");
        notifyListeners(type);
    }

    /**
     * Notify all listeners about configuration change
     */
    private void notifyListeners(final ConfigChangedType configType) {
        // Listeners are called while this lock is held. A callback must not register a listener
        // itself, because the list would change during iteration.
        synchronized (listeners) {
            for (final SncConfigurationChangeListener listener : listeners) {
                listener.onConfigurationChanged(configType);
            }
        }
    }

    /**
     * Adds a new listener to be notified for sncConfiguration changes
     *
     * @param listener The SncConfigurationChangeListener.
     */
    public final void addConfigChangeListener(final SncConfigurationChangeListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Get the currently configured CarrierDetails object.
     *
     * @return The CarrierDetails or null if one is not associated (e.g. first app startup)
     */
    public final CarrierDetails getCurrentCarrierDetails() {
        // Unlike getCachedCarrierDetails, this never falls back. An index of -1 or one out of
        // range gives null.
        final List<CarrierDetails> carriers = sncConfiguration.getCarrierList();
        final int currentCarrier = sncConfiguration.getCurrentCarrierIndex();
        if (carriers != null && !carriers.isEmpty() && currentCarrier >= 0) {
            try {
                return carriers.get(currentCarrier);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

}
