package com.bridato.syncdrive.android.model.configuration;

import android.app.Activity;
import android.net.Uri;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.activities.SplashLogoActivity;
import com.bridato.syncdrive.android.ui.nativeintegration.IntentActivityManagerImpl;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.configs.carrier.CarrierDetails;
import com.minonia.containers.DescriptionItem;
import java.util.Date;
import java.util.List;

public class ApiConfigManager {
    public boolean apiEnabled;
    public String getOpco() {
        return null;
    }
    public void onHandsetConfigMissing() {
        
    }
    public List<CarrierDetails> getCarrierDetails() {
        return null;
    }
    public Object getThumbnailRecipe() {
        return null;
    }
    public List<Object> getCarriers() {
        return null;
    }
    public Integer getMaxDownloadSizeKb() {
        return null;
    }
    public Integer getMaxTranscodeSizeKb() {
        return null;
    }
    public Integer getMaxUploadSizeKb() {
        return null;
    }
    public Integer getPageSizeBrowseAllFiles() {
        return null;
    }
    public Integer getPageSizeMyDocuments() {
        return null;
    }
    public Integer getPageSizeMyMusic() {
        return null;
    }
    public Integer getPageSizeMyPictures() {
        return null;
    }
    public Integer getPageSizeMyVideos() {
        return null;
    }
    public Integer getPageSizeRecentlyUploaded() {
        return null;
    }
    public Integer getUpgradeStoragePercentage() {
        return null;
    }
    public Integer getUpgradeStoragePercentagePersistent() {
        return null;
    }
    public Integer getMaxEmailSizeKb() {
        return null;
    }
    public Integer getConcurrentChunks() {
        return null;
    }
    public Integer getTw() {
        return null;
    }
    public Integer getTh() {
        return null;
    }
    public Integer getMaxChunkSize() {
        return null;
    }
    public Integer getMinChunkSize() {
        return null;
    }
    public Integer getMessageListPageSize() {
        return null;
    }
    public Integer getMmsDeletePageSize() {
        return null;
    }
    public Integer getSmsDeletePageSize() {
        return null;
    }
    public Integer getCallDeletePageSize() {
        return null;
    }
    public Integer getMmsImportPageSize() {
        return null;
    }
    public Integer getSmsImportPageSize() {
        return null;
    }
    public Integer getCallImportPageSize() {
        return null;
    }
    public Integer getSmsBackupDaysSince() {
        return null;
    }
    public Integer getMmsBackupPageSize() {
        return null;
    }
    public Integer getHttpMaxAttempt() {
        return null;
    }
    public Integer getHttpInitialRetryInterval() {
        return null;
    }
    public Integer getBackupDontStartSecs() {
        return null;
    }
    public Integer getNightlyBackupWindowStartSecs() {
        return null;
    }
    public Integer getNightlyBackupWindowEndSecs() {
        return null;
    }
    public Integer getFileCreateSocketTimeoutSecs() {
        return null;
    }
    public Integer getPageSize() {
        return null;
    }
    public Integer getAnalyticsPeriodicSendInterval() {
        return null;
    }
    public Integer getShareNotificationItemLimit() {
        return null;
    }
    public Integer getSmartAlbumNotificationItemLimit() {
        return null;
    }
    public Integer getCsabImportPollingLimit() {
        return null;
    }
    public Long getConfirmAfterMobileUploadSizeKb() {
        return null;
    }
    public Long getInitialStorageSize() {
        return null;
    }
    public Long getTimelineDateUnknown() {
        return null;
    }
    public Long getEstimatedDvDownloadRate() {
        return null;
    }
    public Long getRemindMeLaterIntervalMs() {
        return null;
    }
    public Long getEstimatedMmDownloadRate() {
        return null;
    }
    public Long getAverageCallSize() {
        return null;
    }
    public Long getAverageSmsSize() {
        return null;
    }
    public Long getAverageMmsSize() {
        return null;
    }
    public Long getMessageDelta() {
        return null;
    }
    public Long getCsabImportPollingDelay() {
        return null;
    }
    public Float getBatteryLevel() {
        return null;
    }
    public Boolean isCloudShareEnabled() {
        return null;
    }
    public Boolean isMusicShareEnabled() {
        return null;
    }
    public Boolean isForceMediaStreamOverHttp() {
        return null;
    }
    public Boolean isClientConfigRetrieved() {
        return null;
    }
    public Boolean isCamera() {
        return null;
    }
    public Boolean isAnalyticsEnabled() {
        return null;
    }
    public Boolean isCsabImportEnabled() {
        return null;
    }
    public Boolean isCsabImportPollingEnabled() {
        return null;
    }
    public String getDefaultRepositoryName() {
        return null;
    }
    public String getVideoTranscodeRecipeWidth() {
        return null;
    }
    public String getAudioExtensions() {
        return null;
    }
    public String getDocumentExtensions() {
        return null;
    }
    public String getGrantType() {
        return null;
    }
    public String getSncConfigUrl() {
        return null;
    }
    public String getOsgUrl() {
        return null;
    }
    public String getDvUrl() {
        return null;
    }
    public String getDvExtUrl() {
        return null;
    }
    public String getAtpUrl(boolean arg0) {
        return null;
    }
    public String getMediaUrl() {
        return null;
    }
    public String getPvaUrl() {
        return null;
    }
    public String getTvUrl() {
        return null;
    }
    public String getCsUrl() {
        return null;
    }
    public String getMmUrl() {
        return null;
    }
    public String getNotifierUrl() {
        return null;
    }
    public String getMsgUrl() {
        return null;
    }
    public String getTermsAndConditionsUrl() {
        return null;
    }
    public String getHelpUrl() {
        return null;
    }
    public String getPrivacyPolicyUrl() {
        return null;
    }
    public String getAudioRecipe() {
        return null;
    }
    public String getVideoTranscodeRecipe() {
        return null;
    }
    public String getAppOptionalVersion() {
        return null;
    }
    public String getAppMandatoryVersion() {
        return null;
    }
    public String getAppUpgradeUrl() {
        return null;
    }
    public String getUpgradeUrl() {
        return null;
    }
    public String getDeviceFolderPath() {
        return null;
    }
    public String getLocalIncludePathsPictures() {
        return null;
    }
    public String getLocalIncludePathsVideos() {
        return null;
    }
    public String getLocalIncludePathsMusic() {
        return null;
    }
    public String getLocalIncludePathsDocuments() {
        return null;
    }
    public String getLocalExcludePathsPictures() {
        return null;
    }
    public String getLocalExcludePathsVideos() {
        return null;
    }
    public String getLocalExcludePathsMusic() {
        return null;
    }
    public String getLocalExcludePathsDocuments() {
        return null;
    }
    public String getSncLocationUri() {
        return null;
    }
    public String getServiceId() {
        return null;
    }
    public String getDownloadFolder() {
        return null;
    }
    public String getAnalyticsProvider() {
        return null;
    }
    public String getAnalyticsAppId() {
        return null;
    }
    public String getAnalyticsAppKey() {
        return null;
    }
    public String getAnalyticsUrl() {
        return null;
    }
    public String getNabAccountUrl() {
        return null;
    }
    public String getNabAccountFilePath() {
        return null;
    }
    public String getFolderNamePattern() {
        return null;
    }
    public String getDvConfigurationPath() {
        return null;
    }
    public String getServerUrl() {
        return null;
    }
    public String getDeviceDisplayName() {
        return null;
    }
    public int getUserPathSegment() {
        return 0;
    }
    public int getRepositoryPathSegment() {
        return 0;
    }
    public int getFilesPathSegment() {
        return 0;
    }
    public Object getDefaultStorageLocation() {
        return null;
    }
    public String getOpCo() {
        return null;
    }
    public boolean checkDate(Date arg0) {
        return false;
    }
    public static boolean useExactAlarms() {
        return false;
    }
    public void reloadConfiguration() {
        
    }
    public static boolean isContentSyncEnabled() {
        return false;
    }
    public CharSequence getPassword() {
        return null;
    }
    public boolean isContactsSyncSupported() {
        return false;
    }
    public String getNabServerUrl() {
        return null;
    }
    public int getAppStorageFolder() {
        return 0;
    }
    public boolean shouldFilterPictures() {
        return false;
    }
    public boolean shouldFilterVideos() {
        return false;
    }
    public boolean shouldFilterSongs() {
        return false;
    }
    public boolean shouldFilterDocuments() {
        return false;
    }
    public int getBatteryThreshold() {
        return 0;
    }
    public int getMessagesBatchSize() {
        return 0;
    }
    public int getMessagesRetryCount() {
        return 0;
    }
    public int getMessagesTimeout() {
        return 0;
    }
    public long getMessagesSessionTimeout() {
        return 0L;
    }
    public String getStorageLocation() {
        return null;
    }
    public int getMessagesPort() {
        return 0;
    }
    public int getMessagesMaxAttempts() {
        return 0;
    }
    public int getMessagesPriority() {
        return 0;
    }
    public int getMessagesThreadCount() {
        return 0;
    }
    public int getMinBatteryLevel() {
        return 0;
    }
    public int getRetryDelay() {
        return 0;
    }
    public int getMaxRetries() {
        return 0;
    }
    public boolean isVaultCacheEnabled() {
        return false;
    }
    public int getSyncBaseUrl() {
        return 0;
    }
    public int getSyncUserPath() {
        return 0;
    }
    public int getSyncRepositoryPath() {
        return 0;
    }
    public int getVaultSyncRetryCount() {
        return 0;
    }
    public String getVaultSyncToken() {
        return null;
    }
    public boolean isVaultSyncEnabled() {
        return false;
    }
    public long getVaultSyncTimestamp() {
        return 0L;
    }
    public String getVaultSyncRepository() {
        return null;
    }
    public String getPlaylistsPath() {
        return null;
    }
    public String getPlaylistPath() {
        return null;
    }
    public String getUserPath() {
        return null;
    }
    public Object getRepositoryPath() {
        return null;
    }
    public String getFilePath() {
        return null;
    }
    public String getFileContentPath() {
        return null;
    }
    public String getPlaylistDefinitionsPath() {
        return null;
    }
    public boolean isPlaylistsEnabled() {
        return false;
    }
    public int getPlaylistsPageSize() {
        return 0;
    }
    public int getPlaylistsMaxItems() {
        return 0;
    }
    public int getThumbnailWidth() {
        return 0;
    }
    public int getThumbnailHeight() {
        return 0;
    }
    public String getPlaylistsServerUrl() {
        return null;
    }
    public boolean getConfigChangedType() {
        return false;
    }
    public String getSongExtensions() {
        return null;
    }
    public String getBaseUrl() {
        return null;
    }
    public boolean isConfigured() {
        return false;
    }
    public String getLastSelectedOpco() {
        return null;
    }
    public List<CarrierDetails> getCarrierDetailsList() {
        return null;
    }
    public CarrierDetails getCarrierDetails(String arg0) {
        return null;
    }
    public Object getStorageMode() {
        return null;
    }
    public Object getUserUid() {
        return null;
    }
    public String getApplicationId() {
        return null;
    }
    public String getUserAgent() {
        return null;
    }
    public String getAuthToken() {
        return null;
    }
    public String getThumbnailPath() {
        return null;
    }
    public String getThumbnailHost() {
        return null;
    }
    public String getAccountPath() {
        return null;
    }
    public int getWritableFreeSpaceThreshold() {
        return 0;
    }
    public void setWritableFreeSpaceThreshold(int arg0) {
        
    }
    public int getConnectionTimeout() {
        return 0;
    }
    public int getSocketTimeout() {
        return 0;
    }
    public String getApplicationName() {
        return null;
    }
    public int getRetryCount() {
        return 0;
    }
    public String getPicturesPath() {
        return null;
    }
    public String getPicturesRestorePath() {
        return null;
    }
    public String getVideosPath() {
        return null;
    }
    public String getVideosRestorePath() {
        return null;
    }
    public String getMusicPath() {
        return null;
    }
    public String getMusicRestorePath() {
        return null;
    }
    public String getDocumentsPath() {
        return null;
    }
    public String getDocumentsRestorePath() {
        return null;
    }
    public String getDownloadPath() {
        return null;
    }
    public boolean isConcurrentQueriesEnabled() {
        return false;
    }
    public void applyDefaultOpCo() {
        
    }
    public CharSequence getSncConfig() {
        return null;
    }
    public String getNabConfig() {
        return null;
    }
    public boolean isLinkParsingDisabled() {
        return false;
    }
    public int getSummaryLinkWidth() {
        return 0;
    }
    public int getSummaryLinkHeight() {
        return 0;
    }
    public void setLastHttpStatus(int arg0) {
        
    }
    public Object getDefaultRetryAfter() {
        return null;
    }
    public boolean getSearchExtensions() {
        return false;
    }
    public int getSearchPath() {
        return 0;
    }
    public boolean isExcludeAlternates() {
        return false;
    }
    public String getAcceptHeaderName() {
        return null;
    }
    public String getPageParam() {
        return null;
    }
    public String getCountParam() {
        return null;
    }
    public String getQueryParam() {
        return null;
    }
    public String getSortParam() {
        return null;
    }
    public int getSummaryPath() {
        return 0;
    }
    public String getFieldParam() {
        return null;
    }
    public Object getAcceptHeaderValue() {
        return null;
    }
    public void setLastStatusCode(int arg0) {
        
    }
    public int getQueryConjunction() {
        return 0;
    }
    public int getQuerySeparator() {
        return 0;
    }
    public Object getSearchPathSuffix() {
        return null;
    }
    public String getRepositoryName() {
        return null;
    }
    public String getDvServerUrl() {
        return null;
    }
    public String getDvUserPath() {
        return null;
    }
    public String getDvRepositoryPath() {
        return null;
    }
    public String getDvFolderPath() {
        return null;
    }
    public int getDvMediaType() {
        return 0;
    }
    public String getContentTypeHeaderName() {
        return null;
    }
    public String getPathParamName() {
        return null;
    }
    public String getNameParamName() {
        return null;
    }
    public String getPurgeParamName() {
        return null;
    }
    public String getVersionUidParamName() {
        return null;
    }
    public String getShowDeletedParamName() {
        return null;
    }
    public String getSortParamName() {
        return null;
    }
    public String getPageParamName() {
        return null;
    }
    public String getCountParamName() {
        return null;
    }
    public boolean isUploadPauseSupported() {
        return false;
    }
    public String getMimeType(String arg0, Uri arg1) {
        return null;
    }
    public String getAcceptHeader() {
        return null;
    }
    public String getUrlLogin() {
        return null;
    }
    public int getBufferSize() {
        return 0;
    }
    public String getDefaultRepoName() {
        return null;
    }
    public boolean isAlreadySynced() {
        return false;
    }
    public boolean isDirectQueryEnabled() {
        return false;
    }
    public String adjustFileName(String arg0, String arg1) {
        return null;
    }
    public boolean isOutFileEnabled() {
        return false;
    }
    public boolean isSyncDownloadEnabled() {
        return false;
    }
    public boolean getPauseThreshold() {
        return false;
    }
    public String getEncryptionKey() {
        return null;
    }
    public int getAlbumThumbnailSize() {
        return 0;
    }
    public int getThumbnailMaxHeight() {
        return 0;
    }
    public int getThumbnailMaxWidth() {
        return 0;
    }
    public String getThumbnailServiceName() {
        return null;
    }
    public String getThumbnailFormat() {
        return null;
    }
    public int getThumbnailQuality() {
        return 0;
    }
    public String getThumbnailBaseUrl() {
        return null;
    }
    public int getVideoSizeThresholdKb() {
        return 0;
    }
    public String getRootFolderName() {
        return null;
    }
    public boolean isContentTokenForAllTypesEnabled() {
        return false;
    }
    public int getUserId() {
        return 0;
    }
    public String getNabBaseUrl() {
        return null;
    }
    public int getAlternativeStreamRel() {
        return 0;
    }
    public int getViewMode() {
        return 0;
    }
    public String getFolderDateFormat() {
        return null;
    }
    public String getCacheDirName() {
        return null;
    }
    public void init() {
        
    }
    public void initConfiguration() {
        
    }
    public void setThumbnailSize(int arg0) {
        
    }
    public void setClientIdentifier(String arg0) {
        
    }
    public void setThumbnailKind(int arg0) {
        
    }
    public void setThumbnailKindName(String arg0) {
        
    }
    public void setScreenWidth(int arg0) {
        
    }
    public void setScreenHeight(int arg0) {
        
    }
    public void setDeviceDisplayName(String arg0) {
        
    }
    public Object getStorageConfig() {
        return null;
    }
    public void resetConfiguration() {
        
    }
    public String getTempUploadPath() {
        return null;
    }
    public boolean isCallLogsSyncSupported() {
        return false;
    }
    public boolean isMessagesSyncSupported() {
        return false;
    }
    public String getNabConfiguration() {
        return null;
    }
    public void ensureConfigured() {
        
    }
    public String getSyncFolderName() {
        return null;
    }
    public void setPaused(boolean arg0) {
        
    }
    public void onApplicationStarted() {
        
    }
    public void setLastConfigurationPerformed(String arg0) {
        
    }
    public CharSequence getCurrentConfiguration() {
        return null;
    }
    public int getMaxFileSize() {
        return 0;
    }
    public int getMaxSongSize() {
        return 0;
    }
    public int getThumbnailApiVersion() {
        return 0;
    }
    public int getClientVersion() {
        return 0;
    }
    public Object getClientPlatform() {
        return null;
    }
    public String getThumbnailServerUrl() {
        return null;
    }
    public void setLogoutInProgress(boolean arg0) {
        
    }
    public int getLargeFileThresholdKb() {
        return 0;
    }
    public static String hashImsi(String arg0) {
        return null;
    }
    public int getTransferSizeLimit() {
        return 0;
    }
    public static Object formatTitle(String arg0, String arg1) {
        return null;
    }
    public boolean isContentRestoreEnabled() {
        return false;
    }
    public boolean isCsabFeatureEnabled() {
        return false;
    }
    public int getLowBatteryThreshold() {
        return 0;
    }
    public String getNatco() {
        return null;
    }
    public String getApplicationState() {
        return null;
    }
    public boolean isGalleryUploadEnabled() {
        return false;
    }
    public boolean isMusicUploadEnabled() {
        return false;
    }
    public boolean isDocumentUploadEnabled() {
        return false;
    }
    public int getThresholdFraction() {
        return 0;
    }
    public boolean isAppInForeground() {
        return false;
    }
    public void setAppInForeground(boolean arg0) {
        
    }
    public boolean isMessageCountEnabled() {
        return false;
    }
    public boolean isSentCountEnabled() {
        return false;
    }
    public boolean isPermissionCheckEnabled() {
        return false;
    }
    public boolean isUploadDisabled() {
        return false;
    }
    public int getMaxFileSizeKb() {
        return 0;
    }
    public static ShareDescriptionItem a(String arg0, String arg1) {
        return null;
    }
    public int getRepositoryKey() {
        return 0;
    }
    public boolean cz() {
        return false;
    }
    public Object getRepositoryPrefix() {
        return null;
    }
    public boolean isRestoreNotificationEnabled() {
        return false;
    }
    public int getHomeScreenFirstLimit() {
        return 0;
    }
    public int getHomeScreenSecondLimit() {
        return 0;
    }
    public boolean isContactsBackupEnabled() {
        return false;
    }
    public boolean isVaultEnabled() {
        return false;
    }
    public boolean isToolsEnabled() {
        return false;
    }
    public boolean isContactsEnabled() {
        return false;
    }
    public boolean isSharingEnabled() {
        return false;
    }
    public boolean isGalleryEnabled() {
        return false;
    }
    public boolean isMusicEnabled() {
        return false;
    }
    public boolean isDocumentsEnabled() {
        return false;
    }
    public boolean isRepositoryEnabled() {
        return false;
    }
    public String getTermsUrl() {
        return null;
    }
    public String getPrivacyUrl() {
        return null;
    }
    public boolean isSongPickerDisabled() {
        return false;
    }
    public long getMeterThresholdBytes() {
        return 0L;
    }
    public int getMeterLowerPercent() {
        return 0;
    }
    public int getMeterUpperPercent() {
        return 0;
    }
    public boolean isContactsBackupHidden() {
        return false;
    }
    public boolean isContactsBackupSupported() {
        return false;
    }
    public boolean isPhotosBackupEnabled() {
        return false;
    }
    public boolean isVideosBackupEnabled() {
        return false;
    }
    public boolean isMusicBackupEnabled() {
        return false;
    }
    public boolean isDocumentsBackupEnabled() {
        return false;
    }
    public boolean isMessagesBackupEnabled() {
        return false;
    }
    public boolean isCallLogsBackupEnabled() {
        return false;
    }
    public boolean isConfigReady() {
        return false;
    }
    public boolean requiresPermissionCheck() {
        return false;
    }
    public boolean hideAccountOptions() {
        return false;
    }
    public CharSequence getTermsOfServiceUrl() {
        return null;
    }
    public String getChangePasswordUrl() {
        return null;
    }
    public boolean isSdCardToastEnabled() {
        return false;
    }
    public Object getThumbnailQuery() {
        return null;
    }
    public String getDvContextPath() {
        return null;
    }
    public boolean isContactsMigrationNotificationEnabled() {
        return false;
    }
    public boolean isDelayedAnalyticsEnabled() {
        return false;
    }
    public String getSelectedShareServer() {
        return null;
    }
    public void addChangeListener(IntentActivityManagerImpl arg0) {
        
    }
    public String getCloudShareServerUrl() {
        return null;
    }
    public void setStoragePath(String arg0) {
        
    }
    public void setCachePath(String arg0) {
        
    }
    public void setApplicationState(String arg0) {
        
    }
    public void updateApplicationState(String arg0) {
        
    }
    public boolean isExitRequested() {
        return false;
    }
    public void onActivityResumed(BaseActivity arg0) {
        
    }
    public boolean getStorageUrl() {
        return false;
    }
    public void reload() {
        
    }
    public void onRepositoriesLoaded() {
        
    }
    public boolean getAuthenticationUrl(boolean arg0) {
        return false;
    }
    public Object getDataStorageMode() {
        return null;
    }
    public void saveApplicationState(String arg0) {
        
    }
    public void setStartupFlag(boolean arg0) {
        
    }
    public void initOnLaunch() {
        
    }
    public void setActivity(SplashLogoActivity arg0) {
        
    }
    public AndroidVersion getAndroidVersion() {
        return null;
    }
    public Object getMsisdn() {
        return null;
    }
    public int getFileSizeThresholdKb() {
        return 0;
    }
    public Activity getCurrentActivity() {
        return null;
    }
    public void setRefreshRequired(boolean arg0) {
        
    }
    public boolean isGroupFeatureEnabled() {
        return false;
    }
    public boolean isRuntimePermissionRequired() {
        return false;
    }
    public String getSelectedOpco() {
        return null;
    }
    public boolean isShareEnabled() {
        return false;
    }
    public boolean isAddToGroupEnabled() {
        return false;
    }
    public boolean isFavoritesEnabled() {
        return false;
    }
    public boolean isGroupShareEnabled() {
        return false;
    }
    public void onAuthSuccess() {
        
    }
    public void prepareForAuth() {
        
    }
    public Object getDefaultOpCo() {
        return null;
    }
    public int getAuthClientId() {
        return 0;
    }

    public static interface ApiConfigManagerChangeListener {
    }
}
