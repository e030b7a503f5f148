/*
 * Exposes the SDK's configuration as values looked up by an EConfigInfoKey. Each key is forwarded
 * to a matching getter on the injected ApiConfigManager, or on the CarrierDetails that the manager
 * returns. The private int, long, float and boolean readers, and the public string and list
 * readers, each map only their own keys. They return null for any other key, for a null key, or
 * when a getter throws. The public typed getters wrap those readers and turn null into a fixed
 * default. getValue(EConfigInfoKey) serves a few object-valued keys directly and otherwise tries
 * the readers in turn until one gives a non-null value.
 */
package com.minonia.cloudsdk.impl.configuration;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import android.net.Uri;

import com.minonia.cloudsdk.api.configuration.EConfigInfoKey;
import com.minonia.cloudsdk.api.configuration.IConfigInfo;
import com.minonia.configs.carrier.CarrierDetails;
import com.minonia.util.Log;

import java.util.List;

/**
 * No value is cached in this class. Each lookup calls the manager again, so repeated calls may
 * return different results if the manager's data changes in between.
 */
public class ConfigInfoImpl implements IConfigInfo {

    /**
     * Source of every configured value. Each lookup dereferences it without a null check. The
     * typed readers catch the resulting exception and return null, but the three early cases of
     * getValue(EConfigInfoKey) do not.
     */
    private final ApiConfigManager apiConfigManager;
    private final ApiConfigUpdater apiConfigUpdater;
    /**
     * Optional logger that may be null, so both logging catch blocks check it before use. Only
     * readIntValue and getStringValue log; the other readers drop their exceptions silently.
     */
    private Log log;

    /**
     * Stores the collaborators as given, without validation. A null log only turns off error
     * logging, whereas a null manager makes the typed readers return null for every mapped key.
     */
    public ConfigInfoImpl (Log log, ApiConfigManager apiConfigManager, ApiConfigUpdater apiConfigUpdater) {
        this.log = log;
        this.apiConfigManager = apiConfigManager;
        this.apiConfigUpdater = apiConfigUpdater;
    }

    /**
     * Returns an untyped value: a String, a boxed Integer, Long, Boolean or Float, or a List,
     * whichever reader maps the key. Example: for SNCR_CLOUD_SDK_CONFIG_PAGE_SIZE, getStringValue
     * gives null at i = 0, then readIntValue returns the page size at i = 1 and the loop stops.
     * Unlike the public typed getters, a missing value comes back as null, not -1, 0 or false.
     */
    @Override
    public Object getValue(EConfigInfoKey key) {
        Object objectValue = null;
        // This switch sits outside any try block. A null key therefore throws NullPointerException
        // here, and an exception from the manager in these three cases reaches the caller instead
        // of becoming null.
        switch (key) {
            case SNCR_CLOUD_SDK_GLOBAL_CONFIG:
                // Returns the whole CarrierDetails object, or null, without entering the fallback
                // loop below.
                return (Object)((apiConfigManager.getCarrierDetails() != null) ? apiConfigManager.getCarrierDetails() : null);
            // Gives null when no carrier details are loaded. That null is returned at once and
            // never falls through to the typed readers.
            case SNCR_CLOUD_SDK_CONFIG_CARRIER_SELF_REGISTRATION_IOS: {
                CarrierDetails carrierDetails = apiConfigManager.getCarrierDetails();
                return (Object)((carrierDetails != null) ? carrierDetails.getSelfRegistrationIos() : null);
            }
            // Returned exactly as the manager provides it, with no conversion.
            case SNCR_CLOUD_SDK_CONFIG_THUMBNAIL_RECIPE:
                return apiConfigManager.getThumbnailRecipe();
        }
        // Try each typed lookup in turn until one yields a value
        int i = 0;
        // The loop continues while no reader has produced a value. The first reader that returns
        // non-null wins, so a key mapped by two readers would take the type of the earlier one in
        // this order.
        while (objectValue == null) {
            switch (i) {
                case 0:
                    objectValue = (Object)getStringValue(key);
                    break;
                case 1:
                    objectValue = (Object)readIntValue(key);
                    break;
                case 2:
                    objectValue =  (Object)readLongValue(key);
                    break;
                case 3:
                    objectValue =  readBooleanValue(key);
                    break;
                case 4:
                    objectValue =  readFloatValue(key);
                    break;
                case 5:
                    objectValue =  (Object)getListOfValues(key);
                    break;
                case 6:
                    objectValue =  getUriValue(key);
                    break;
                // Reached at i = 7 once every lookup has returned null. This happens for a key no
                // reader maps, or for a carrier key while no carrier details are loaded. It ends
                // the loop with null instead of spinning.
                default:
                    return null;
            }
            // Advancing i after each miss is what guarantees the loop ends through the default
            // branch.
            i++;

        }
        // Reached only after some reader returned a non-null value.
        return objectValue;
    }

    @Override
    public Object getValue(String configKey) {
        return null;
    }

    /**
     * Both carrier-list keys share one manager getter. Every other key, a null key, or an
     * exception from the getter yields null. Nothing is logged.
     */
    @Override
    public List<?> getListOfValues(EConfigInfoKey key) {
        try{
            switch (key) {
                case SNCR_CLOUD_SDK_CONFIG_CARRIERS:
                case SNCR_CLOUD_SDK_CONFIG_CARRIERS_ARRAY:
                    return apiConfigManager.getCarriers();
            }
        }catch (Exception e) {
        }
        return null;
    }

    /**
     * Turns a missing value into -1, so callers cannot tell an absent setting from one configured
     * as -1. Example: a null key makes readIntValue catch the NullPointerException, log it and
     * return null, and this method then returns -1.
     */
    @Override
    public Integer getIntValue(EConfigInfoKey key) {
        final Integer intValue = readIntValue(key);
        return (intValue != null) ? intValue : -1;
    }

    /**
     * Maps integer-valued keys to manager or carrier getters. It returns null for unmapped keys
     * and on any exception, which is logged when a logger is present. getValue(EConfigInfoKey)
     * calls this reader rather than getIntValue, so that it sees null instead of the -1 default
     * and can move on.
     */
    private Integer readIntValue(EConfigInfoKey key) {
        // Stays null. The return at the end is reached only for keys outside the switch or after a
        // caught exception.
        Integer integerValue = null;
        try {
            switch (key) {
                case SNCR_CLOUD_SDK_CONFIG_MAX_DOWNLOAD_SIZE_KB:
                    return apiConfigManager.getMaxDownloadSizeKb();
                case SNCR_CLOUD_SDK_CONFIG_MAX_TRANSCODE_SIZE_KB:
                    return apiConfigManager.getMaxTranscodeSizeKb();
                case SNCR_CLOUD_SDK_CONFIG_MAX_UPLOAD_SIZE_KB:
                    return apiConfigManager.getMaxUploadSizeKb();
                case SNCR_CLOUD_SDK_CONFIG_PAGE_SIZE_BROWSE_ALL_FILES:
                    return apiConfigManager.getPageSizeBrowseAllFiles();
                case SNCR_CLOUD_SDK_CONFIG_PAGE_SIZE_MY_DOCUMENTS:
                    return apiConfigManager.getPageSizeMyDocuments();
                case SNCR_CLOUD_SDK_CONFIG_PAGE_SIZE_MY_MUSIC:
                    return apiConfigManager.getPageSizeMyMusic();
                case SNCR_CLOUD_SDK_CONFIG_PAGE_SIZE_MY_PICTURES:
                    return apiConfigManager.getPageSizeMyPictures();
                case SNCR_CLOUD_SDK_CONFIG_PAGE_SIZE_MY_VIDEOS:
                    return apiConfigManager.getPageSizeMyVideos();
                case SNCR_CLOUD_SDK_CONFIG_PAGE_SIZE_RECENTLY_UPLOADED:
                    return apiConfigManager.getPageSizeRecentlyUploaded();
                case SNCR_CLOUD_SDK_CONFIG_UPGRADE_STORAGE_PERCENTAGE:
                    return apiConfigManager.getUpgradeStoragePercentage();
                case SNCR_CLOUD_SDK_CONFIG_UPGRADE_STORAGE_PERCENTAGE_PERSISTENT:
                    return apiConfigManager.getUpgradeStoragePercentagePersistent();
                case SNCR_CLOUD_SDK_CONFIG_MAX_EMAIL_SIZE_KB:
                    return apiConfigManager.getMaxEmailSizeKb();
                case SNCR_CLOUD_SDK_CONFIG_CONCURRENT_CHUNKS:
                    return apiConfigManager.getConcurrentChunks();
                case SNCR_CLOUD_SDK_CONFIG_TW:
                    return apiConfigManager.getTw();
                case SNCR_CLOUD_SDK_CONFIG_TH:
                    return apiConfigManager.getTh();
                case SNCR_CLOUD_SDK_CONFIG_BACKGROUND_UPLOAD_MAX_QUEUE_SIZE:
                    return apiConfigManager.getConcurrentChunks();
                case SNCR_CLOUD_SDK_CONFIG_MAX_CHUNK_SIZE:
                    return apiConfigManager.getMaxChunkSize();
                case SNCR_CLOUD_SDK_CONFIG_MIN_CHUNK_SIZE:
                    return apiConfigManager.getMinChunkSize();
                // Reads the mobile country code from the carrier details, giving null when none
                // are loaded instead of throwing.
                case SNCR_CLOUD_SDK_CONFIG_CARRIER_MCC: {
                    CarrierDetails carrierDetails = apiConfigManager.getCarrierDetails();
                    return ((carrierDetails != null) ?
                            carrierDetails.getMobileCountryCode() : null);
                }
                // Uses the same getter as SNCR_CLOUD_SDK_CONFIG_MAX_UPLOAD_SIZE_KB, so both keys
                // report the same number.
                case SNCR_CLOUD_SDK_CONFIG_BACKGROUND_UPLOAD_MAX_FILE_SIZE:
                    return apiConfigManager.getMaxUploadSizeKb();
                case SNCR_CLOUD_SDK_CONFIG_MESSAGE_LIST_PAGE_SIZE:
                    return apiConfigManager.getMessageListPageSize();
                case SNCR_CLOUD_SDK_CONFIG_MMS_DELETE_PAGE_SIZE:
                    return apiConfigManager.getMmsDeletePageSize();
                case SNCR_CLOUD_SDK_CONFIG_SMS_DELETE_PAGE_SIZE:
                    return apiConfigManager.getSmsDeletePageSize();
                case SNCR_CLOUD_SDK_CONFIG_CALL_DELETE_PAGE_SIZE:
                    return apiConfigManager.getCallDeletePageSize();
                case SNCR_CLOUD_SDK_CONFIG_MMS_IMPORT_PAGE_SIZE:
                    return apiConfigManager.getMmsImportPageSize();
                case SNCR_CLOUD_SDK_CONFIG_SMS_IMPORT_PAGE_SIZE:
                    return apiConfigManager.getSmsImportPageSize();
                case SNCR_CLOUD_SDK_CONFIG_CALL_IMPORT_PAGE_SIZE:
                    return apiConfigManager.getCallImportPageSize();
                // Fixed at 100 here rather than read from the manager, so configuration has no
                // effect on this key.
                case SNCR_CLOUD_SDK_CONFIG_MESSAGE_DB_PAGE_SIZE:
                    return 100;
                case SNCR_CLOUD_SDK_CONFIG_SMS_BACKUP_DAYS_SINCE:
                    return apiConfigManager.getSmsBackupDaysSince();
                case SNCR_CLOUD_SDK_CONFIG_MMS_BACKUP_PAGE_SIZE:
                    return apiConfigManager.getMmsBackupPageSize();
                case SNCR_CLOUD_SDK_CONFIG_HTTP_MAX_ATTEMPT:
                    return apiConfigManager.getHttpMaxAttempt();
                case SNCR_CLOUD_SDK_CONFIG_HTTP_INITIAL_RETRY_INTERVAL:
                    return apiConfigManager.getHttpInitialRetryInterval();
                case SNCR_CLOUD_SDK_CONFIG_BACKUP_DONT_START_SECS:
                    return apiConfigManager.getBackupDontStartSecs();
                case SNCR_CLOUD_SDK_CONFIG_NIGHTLY_BACKUP_WINDOW_START_SECS:
                    return apiConfigManager.getNightlyBackupWindowStartSecs();
                case SNCR_CLOUD_SDK_CONFIG_NIGHTLY_BACKUP_WINDOW_END_SECS:
                    return apiConfigManager.getNightlyBackupWindowEndSecs();
                case SNCR_CLOUD_SDK_CONFIG_FILE_CREATE_SOCKET_TIMEOUT_SECS:
                    return apiConfigManager.getFileCreateSocketTimeoutSecs();
                case SNCR_CLOUD_SDK_CONFIG_PAGE_SIZE:
                    return apiConfigManager.getPageSize();
                case SNCR_CLOUD_SDK_CONFIG_ANALYTICS_PERIODICSENDINTERVAL:
                    return apiConfigManager.getAnalyticsPeriodicSendInterval();
                case SNCR_CLOUD_SDK_CONFIG_SHARE_NOTIFICATION_ITEM_LIMIT:
                    return apiConfigManager.getShareNotificationItemLimit();
                case SNCR_CLOUD_SDK_CONFIG_SMART_ALBUM_NOTIFICATION_ITEM_LIMIT:
                    return apiConfigManager.getSmartAlbumNotificationItemLimit();
                case SNCR_CLOUD_SDK_CONFIG_CSAB_IMPORT_POLLING_LIMIT:
                    return apiConfigManager.getCsabImportPollingLimit();
            }
        } catch (Exception e) {
            // The message says getIntValue, although the same text also appears when
            // getValue(EConfigInfoKey) reaches this reader. The exception is passed along so its
            // stack trace is kept.
            if (log != null) {
                log.e("ConfigInfoImpl", new StringBuilder("getIntValue Exception ").append(e.getMessage()).toString(), e);
            }
        }
        return integerValue;
    }

    /**
     * Returns -1L when the key is not one of the long-valued keys or the read fails.
     */
    @Override
    public Long getLongValue(EConfigInfoKey key) {
        final Long longValue = readLongValue(key);
        return (longValue != null) ? longValue : -1L;
    }

    /**
     * Unlike readIntValue, this reader swallows failures without logging. The result is null for
     * unmapped keys, for a null key, or when a getter throws.
     */
    private Long readLongValue(EConfigInfoKey key) {
        try {
            switch (key) {
                case SNCR_CLOUD_SDK_CONFIG_CONFIRM_AFTER_MOBILE_UPLOAD_SIZE_KB:
                    return apiConfigManager.getConfirmAfterMobileUploadSizeKb();
                case SNCR_CLOUD_SDK_CONFIG_INITIAL_STORAGE_SIZE:
                    return apiConfigManager.getInitialStorageSize();
                case SNCR_CLOUD_SDK_CONFIG_TIMELINE_DATE_UNKNOWN:
                    return apiConfigManager.getTimelineDateUnknown();
                case SNCR_CLOUD_SDK_CONFIG_ESTIMATED_DV_DOWNLOAD_RATE:
                    return apiConfigManager.getEstimatedDvDownloadRate();
                case SNCR_CLOUD_SDK_CONFIG_REMINDME_LATER_INTERVAL_MS:
                    return apiConfigManager.getRemindMeLaterIntervalMs();
                case SNCR_CLOUD_SDK_CONFIG_ESTIMATE_MM_DOWNLOAD_RATE:
                    return apiConfigManager.getEstimatedMmDownloadRate();
                case SNCR_CLOUD_SDK_CONFIG_AVERAGE_CALL_SIZE:
                    return apiConfigManager.getAverageCallSize();
                case SNCR_CLOUD_SDK_CONFIG_AVERAGE_SMS_SIZE:
                    return apiConfigManager.getAverageSmsSize();
                case SNCR_CLOUD_SDK_CONFIG_AVERAGE_MMS_SIZE:
                    return apiConfigManager.getAverageMmsSize();
                case SNCR_CLOUD_SDK_CONFIG_MESSAGE_DELTA:
                    return apiConfigManager.getMessageDelta();
                case SNCR_CLOUD_SDK_CONFIG_CSAB_IMPORT_POLLING_DELAY:
                    return apiConfigManager.getCsabImportPollingDelay();
            }
        }catch (Exception e) {
        }
        return null;
    }

    /**
     * Defaults to 0.0F, so for the battery key a failed read and a configured level of zero look
     * alike.
     */
    @Override
    public Float getFloatValue(EConfigInfoKey key) {
        final Float floatValue = readFloatValue(key);
        return (floatValue != null) ? floatValue : 0.0F;
    }

    /**
     * Maps only the battery-level key. Any other key returns null, which in
     * getValue(EConfigInfoKey) lets the loop move on to the list lookup.
     */
    private Float readFloatValue(EConfigInfoKey key) {
        try{
            switch (key) {
                case SNCR_CLOUD_SDK_CONFIG_BATTERY_LEVEL:
                    return apiConfigManager.getBatteryLevel();
            }
        }catch (Exception e) {
        }
        return null;
    }

    /**
     * Defaults to false, so a missing carrier record or an unmapped key reads the same as a
     * feature that is switched off.
     */
    @Override
    public Boolean getBooleanValue(EConfigInfoKey key) {
        final Boolean booleanValue = readBooleanValue(key);
        return (booleanValue != null) ? booleanValue : false;
    }

    /**
     * Returns a boxed Boolean so that null can mean "not mapped" or "not available". The
     * carrier-based keys give null when no carrier details are loaded.
     */
    private Boolean readBooleanValue(EConfigInfoKey key) {
        try{
            switch (key) {
                case SNCR_CLOUD_SDK_CONFIG_FEATURES_CLOUD_SHARE:
                    return apiConfigManager.isCloudShareEnabled();
                case SNCR_CLOUD_SDK_CONFIG_FEATURES_MUSIC_SHARE:
                    return apiConfigManager.isMusicShareEnabled();
                case SNCR_CLOUD_SDK_CONFIG_FORCE_MEDIA_STREAM_OVER_HTTP:
                    return apiConfigManager.isForceMediaStreamOverHttp();
                // The conditional's result stays boxed, so the no-carrier branch returns null
                // rather than false.
                case SNCR_CLOUD_SDK_CONFIG_CARRIER_ALLOW_MSISDN_ENRICHED_AUTH: {
                    CarrierDetails carrierDetails = apiConfigManager.getCarrierDetails();
                    return ((carrierDetails != null) ?
                            carrierDetails.isAllowMsisdnEnrichedAuth() : null);
                }
                case SNCR_CLOUD_SDK_CONFIG_CARRIER_DISABLE_REGISTRATION_PASSWORD: {
                    CarrierDetails carrierDetails = apiConfigManager.getCarrierDetails();
                    return ((carrierDetails != null) ?
                            carrierDetails.isDisableRegistrationPassword() : null);
                }
                // Always true, whatever the configuration holds.
                case SNCR_CLOUD_SDK_CONFIG_ALTERNATE:
                    return true;
                case SNCR_CLOUD_SDK_CONFIG_IS_CLIENT_CONFIG_RETRIEVED:
                    return apiConfigManager.isClientConfigRetrieved();
                case SNCR_CLOUD_SDK_CONFIG_IS_CAMERA: {
                    return apiConfigManager.isCamera();
                }
                case SNCR_CLOUD_SDK_CONFIG_ANALYTICS_ENABLED:
                    return apiConfigManager.isAnalyticsEnabled();
                case SNCR_CLOUD_SDK_CONFIG_CSAB_IMPORT_ENABLED:
                    return apiConfigManager.isCsabImportEnabled();
                case SNCR_CLOUD_SDK_CONFIG_CSAB_IMPORT_POLLING_ENABLED: {
                    return apiConfigManager.isCsabImportPollingEnabled();
                }
            }
        }catch (Exception e) {
        }
        return null;
    }

    /**
     * Public, and also the first lookup tried by getValue(EConfigInfoKey), so string keys resolve
     * there without calling the other readers. Failures are logged when a logger is present and
     * become null.
     */
    @Override
    public String getStringValue(EConfigInfoKey key) {
        try{
        switch (key) {
            // The tablet key falls through to the same getter, so both keys return the same
            // repository name.
            case SNCR_CLOUD_SDK_CONFIG_DEFAULT_REPOSITORY_NAME:
            case SNCR_CLOUD_SDK_CONFIG_DEFAULT_TABLET_REPOSITORY_NAME:
                return apiConfigManager.getDefaultRepositoryName();
            case SNCR_CLOUD_SDK_CONFIG_VIDEO_TRANSCODE_RECIPE_WDITH:
                return apiConfigManager.getVideoTranscodeRecipeWidth();
            case SNCR_CLOUD_SDK_CONFIG_FILE_EXTENSIONS_AUDIO_EXTENSIONS:
                return apiConfigManager.getAudioExtensions();
            case SNCR_CLOUD_SDK_CONFIG_FILE_EXTENSIONS_DOCUMENT_EXTENSIONS:
                return apiConfigManager.getDocumentExtensions();
            case SNCR_CLOUD_SDK_CONFIG_GRANTTYPE:
                return apiConfigManager.getGrantType();
            case SNCR_CLOUD_SDK_CONFIG_SNC_CONFIG_URL:
                return apiConfigManager.getSncConfigUrl();
            case SNCR_CLOUD_SDK_CONFIG_URLS_OSG_URL:
                return apiConfigManager.getOsgUrl();
            case SNCR_CLOUD_SDK_CONFIG_URLS_DV_URL:
                return apiConfigManager.getDvUrl();
            case SNCR_CLOUD_SDK_CONFIG_URLS_DVEXT_URL:
                return apiConfigManager.getDvExtUrl();
            case SNCR_CLOUD_SDK_CONFIG_URLS_ATP_URL:
                return apiConfigManager.getAtpUrl(true);
            case SNCR_CLOUD_SDK_CONFIG_URLS_MEDIA_URL:
                return apiConfigManager.getMediaUrl();
            case SNCR_CLOUD_SDK_CONFIG_URLS_PVA_URL:
                return apiConfigManager.getPvaUrl();
            case SNCR_CLOUD_SDK_CONFIG_URLS_TV_URL:
                return apiConfigManager.getTvUrl();
            case SNCR_CLOUD_SDK_CONFIG_URLS_CS_URL:
                return apiConfigManager.getCsUrl();
            case SNCR_CLOUD_SDK_CONFIG_URLS_MM_URL:
                return apiConfigManager.getMmUrl();
            case SNCR_CLOUD_SDK_CONFIG_URLS_NOTIFIER_URL:
                return apiConfigManager.getNotifierUrl();
            case SNCR_CLOUD_SDK_CONFIG_URLS_MSG_URL:
                return apiConfigManager.getMsgUrl();
            case SNCR_CLOUD_SDK_CONFIG_URLS_TANDC_URL:
                return apiConfigManager.getTermsAndConditionsUrl();
            case SNCR_CLOUD_SDK_CONFIG_URLS_HELP_URL:
                return apiConfigManager.getHelpUrl();
            case SNCR_CLOUD_SDK_CONFIG_URLS_PRIVACY_POLICY_URL:
                return apiConfigManager.getPrivacyPolicyUrl();
            case SNCR_CLOUD_SDK_CONFIG_AUDIO_RECIPE:
                return apiConfigManager.getAudioRecipe();
            case SNCR_CLOUD_SDK_CONFIG_VIDEO_TRANSCODE_RECIPE:
                return apiConfigManager.getVideoTranscodeRecipe();
            case SNCR_CLOUD_SDK_CONFIG_APP_OPTIONAL_VERSION:
                return apiConfigManager.getAppOptionalVersion();
            case SNCR_CLOUD_SDK_CONFIG_APP_MANDATORY_VERSION:
                return apiConfigManager.getAppMandatoryVersion();
            case SNCR_CLOUD_SDK_CONFIG_APP_UPGRADE_URL:
                return apiConfigManager.getAppUpgradeUrl();
            case SNCR_CLOUD_SDK_CONFIG_UPGRADE_URL:
                return apiConfigManager.getUpgradeUrl();
            // Each carrier-field case from here on fetches the carrier details afresh and returns
            // null when none are loaded. A missing carrier therefore yields null rather than an
            // exception.
            case SNCR_CLOUD_SDK_CONFIG_CARRIER_ICC: {
                CarrierDetails carrierDetails = apiConfigManager.getCarrierDetails();
                return ((carrierDetails != null) ?
                        carrierDetails.getIcc() : null);
            }
            case SNCR_CLOUD_SDK_CONFIG_CARRIER_NAME: {
                CarrierDetails carrierDetails = apiConfigManager.getCarrierDetails();
                return ((carrierDetails != null) ?
                        carrierDetails.getName() : null);
            }
            case SNCR_CLOUD_SDK_CONFIG_CARRIER_OPCO: {
                CarrierDetails carrierDetails = apiConfigManager.getCarrierDetails();
                return ((carrierDetails != null) ?
                        carrierDetails.getOpco() : null);
            }
            case SNCR_CLOUD_SDK_CONFIG_CARRIER_COUNTRY: {
                CarrierDetails carrierDetails = apiConfigManager.getCarrierDetails();
                return ((carrierDetails != null) ?
                        carrierDetails.getCountry() : null);
            }
            case SNCR_CLOUD_SDK_CONFIG_CARRIER_NAB_URL: {
                CarrierDetails carrierDetails = apiConfigManager.getCarrierDetails();
                return ((carrierDetails != null) ?
                        carrierDetails.getNabUrl() : null);
            }
            case SNCR_CLOUD_SDK_CONFIG_CARRIER_CSAB_CONTACTS_IMPORT_URL: {
                CarrierDetails carrierDetails = apiConfigManager.getCarrierDetails();
                return ((carrierDetails != null) ?
                        carrierDetails.getCsabContactsImportUrl() : null);
            }
            case SNCR_CLOUD_SDK_CONFIG_CARRIER_FORGOT_PASSWORD_URL: {
                CarrierDetails carrierDetails = apiConfigManager.getCarrierDetails();
                return ((carrierDetails != null) ?
                        carrierDetails.getForgotPasswordUrl() : null);
            }
            case SNCR_CLOUD_SDK_CONFIG_CARRIER_HELP_URL: {
                CarrierDetails carrierDetails = apiConfigManager.getCarrierDetails();
                return ((carrierDetails != null) ?
                        carrierDetails.getHelpUrl() : null);
            }
            case SNCR_CLOUD_SDK_CONFIG_CARRIER_PRIVACY_POLICY_URL: {
                CarrierDetails carrierDetails = apiConfigManager.getCarrierDetails();
                return ((carrierDetails != null) ?
                        carrierDetails.getPrivacyPolicyUrl() : null);
            }
            case SNCR_CLOUD_SDK_CONFIG_CARRIER_REGISTRATION_URL: {
                CarrierDetails carrierDetails = apiConfigManager.getCarrierDetails();
                return ((carrierDetails != null) ?
                        carrierDetails.getRegistrationUrl() : null);
            }
            case SNCR_CLOUD_SDK_CONFIG_CARRIER_SERVICE: {
                CarrierDetails carrierDetails = apiConfigManager.getCarrierDetails();
                return ((carrierDetails != null) ?
                        carrierDetails.getService() : null);
            }
            case SNCR_CLOUD_SDK_CONFIG_CARRIER_TANDC_URL: {
                CarrierDetails carrierDetails = apiConfigManager.getCarrierDetails();
                return ((carrierDetails != null) ?
                        carrierDetails.getTermsAndConditionsUrl() : null);
            }
            case SNCR_CLOUD_SDK_CONFIG_CARRIER_ATPPROXY_URL: {
                CarrierDetails carrierDetails = apiConfigManager.getCarrierDetails();
                return ((carrierDetails != null) ?
                        carrierDetails.getAtpProxyUrl() : null);
            }
            // Include and exclude path settings are returned as single strings, exactly as the
            // manager gives them; no splitting or parsing happens here.
            case SNCR_CLOUD_SDK_CONFIG_DEVICE_FOLDER_PATH:
                return apiConfigManager.getDeviceFolderPath();
            case SNCR_CLOUD_SDK_CONFIG_LOCAL_INCLUDE_PATHS_PICTURES:
                return apiConfigManager.getLocalIncludePathsPictures();
            case SNCR_CLOUD_SDK_CONFIG_LOCAL_INCLUDE_PATHS_VIDEOS:
                return apiConfigManager.getLocalIncludePathsVideos();
            case SNCR_CLOUD_SDK_CONFIG_LOCAL_INCLUDE_PATHS_MUSIC:
                return apiConfigManager.getLocalIncludePathsMusic();
            case SNCR_CLOUD_SDK_CONFIG_LOCAL_INCLUDE_PATHS_DOCUMENTS:
                return apiConfigManager.getLocalIncludePathsDocuments();
            case SNCR_CLOUD_SDK_CONFIG_LOCAL_EXCLUDE_PATHS_PICTURES:
                return apiConfigManager.getLocalExcludePathsPictures();
            case SNCR_CLOUD_SDK_CONFIG_LOCAL_EXCLUDE_PATHS_VIDEOS:
                return apiConfigManager.getLocalExcludePathsVideos();
            case SNCR_CLOUD_SDK_CONFIG_LOCAL_EXCLUDE_PATHS_MUSIC:
                return apiConfigManager.getLocalExcludePathsMusic();
            case SNCR_CLOUD_SDK_CONFIG_LOCAL_EXCLUDE_PATHS_DOCUMENTS:
                return apiConfigManager.getLocalExcludePathsDocuments();
            case SNCR_CLOUD_SDK_CONFIG_SNC_LOCATION_URI:
                return apiConfigManager.getSncLocationUri();
            case SNCR_CLOUD_SDK_CONFIG_SERVICE_ID:
                return apiConfigManager.getServiceId();
            case SNCR_CLOUD_SDK_CONFIG_DOWNLOAD_FOLDER:
                return apiConfigManager.getDownloadFolder();
            case SNCR_CLOUD_SDK_CONFIG_ANALYTICS_PROVIDER:
                return apiConfigManager.getAnalyticsProvider();
            case SNCR_CLOUD_SDK_CONFIG_ANALYTICS_APPID:
                return apiConfigManager.getAnalyticsAppId();
            case SNCR_CLOUD_SDK_CONFIG_ANALYTICS_APPKEY:
                return apiConfigManager.getAnalyticsAppKey();
            case SNCR_CLOUD_SDK_CONFIG_ANALYTICS_URL:
                return apiConfigManager.getAnalyticsUrl();
            case SNCR_CLOUD_SDK_CONFIG_NAB_ACCOUNT_URL:
                return apiConfigManager.getNabAccountUrl();
            case SNCR_CLOUD_SDK_CONFIG_NAB_ACCOUNT_FILE_PATH:
                return apiConfigManager.getNabAccountFilePath();
            case SNCR_CLOUD_SDK_CONFIG_FOLDER_NAME_PATTERN:
                return apiConfigManager.getFolderNamePattern();
        }
        }catch (Exception e){
            // Logged with the tag ConfigInfoImpl. StringBuilder appends the text "null" when the
            // exception carries no message.
            if (log != null) {
                log.e("ConfigInfoImpl", new StringBuilder("getStringValue Exception ").append(e.getMessage()).toString(), e);
            }
        }
        // Reached for keys outside the switch and after a caught exception. This includes the
        // NullPointerException that a null key raises at the switch, since that switch sits inside
        // the try block.
        return null;
    }

    @Override
    public Uri getUriValue(EConfigInfoKey key) {
        return null;
    }
}
