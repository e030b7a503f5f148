package com.minonia.cloudsdk.api.configuration;

/**
 * List of possible data in Global config.
 */
public enum EConfigInfoKey {
  /** Global config. */
  SNCR_CLOUD_SDK_GLOBAL_CONFIG, 
  /** Battery level. */
  SNCR_CLOUD_SDK_CONFIG_BATTERY_LEVEL,
  /** Carriers. */
  SNCR_CLOUD_SDK_CONFIG_CARRIERS,  
  /** ConfirmAfterMobileUploadSizeKB. */
  SNCR_CLOUD_SDK_CONFIG_CONFIRM_AFTER_MOBILE_UPLOAD_SIZE_KB,  
  /** Default repository name. */
  SNCR_CLOUD_SDK_CONFIG_DEFAULT_REPOSITORY_NAME,
  /** Default tablet repository name. */
  SNCR_CLOUD_SDK_CONFIG_DEFAULT_TABLET_REPOSITORY_NAME,
  /** Cloud Share feature. */
  SNCR_CLOUD_SDK_CONFIG_FEATURES_CLOUD_SHARE,
  /** Music Share feature. */
  SNCR_CLOUD_SDK_CONFIG_FEATURES_MUSIC_SHARE,
  /** AudioExtensions. */
  SNCR_CLOUD_SDK_CONFIG_FILE_EXTENSIONS_AUDIO_EXTENSIONS,
  /** DocumentExtensions. */
  SNCR_CLOUD_SDK_CONFIG_FILE_EXTENSIONS_DOCUMENT_EXTENSIONS,
  /** Force Media Stream Over http. */
  SNCR_CLOUD_SDK_CONFIG_FORCE_MEDIA_STREAM_OVER_HTTP,
  /** GrantType. */
  SNCR_CLOUD_SDK_CONFIG_GRANTTYPE,
  /** Initial storage size. */
  SNCR_CLOUD_SDK_CONFIG_INITIAL_STORAGE_SIZE,
  /** Max download size. */
  SNCR_CLOUD_SDK_CONFIG_MAX_DOWNLOAD_SIZE_KB,
  /** Max Email size. */
  SNCR_CLOUD_SDK_CONFIG_MAX_EMAIL_SIZE_KB,
  /** Max transcode size. */
  SNCR_CLOUD_SDK_CONFIG_MAX_TRANSCODE_SIZE_KB,
  /** Max upload size. */
  SNCR_CLOUD_SDK_CONFIG_MAX_UPLOAD_SIZE_KB,
  /** Concurrent chunks. */
  SNCR_CLOUD_SDK_CONFIG_CONCURRENT_CHUNKS,
  /** Page Size Browse All Files. */
  SNCR_CLOUD_SDK_CONFIG_PAGE_SIZE_BROWSE_ALL_FILES,
  /** Page Size My Documents. */
  SNCR_CLOUD_SDK_CONFIG_PAGE_SIZE_MY_DOCUMENTS,
  /** Page Size My Music. */
  SNCR_CLOUD_SDK_CONFIG_PAGE_SIZE_MY_MUSIC,
  /** Page Size My Pictures. */
  SNCR_CLOUD_SDK_CONFIG_PAGE_SIZE_MY_PICTURES,
  /** Page Size My Videos. */
  SNCR_CLOUD_SDK_CONFIG_PAGE_SIZE_MY_VIDEOS,
  /** Page Size Recently Uploaded. */
  SNCR_CLOUD_SDK_CONFIG_PAGE_SIZE_RECENTLY_UPLOADED,
  /** SNC Config URL. */
  SNCR_CLOUD_SDK_CONFIG_SNC_CONFIG_URL,
  /** Percentage to upgrade storage. */
  SNCR_CLOUD_SDK_CONFIG_UPGRADE_STORAGE_PERCENTAGE,
  /** Percentage persistent to upgrade storage. */
  SNCR_CLOUD_SDK_CONFIG_UPGRADE_STORAGE_PERCENTAGE_PERSISTENT,
  /** Media URL. */
  SNCR_CLOUD_SDK_CONFIG_URLS_MEDIA_URL,
  /** OSG URL. */
  SNCR_CLOUD_SDK_CONFIG_URLS_OSG_URL,
  /** DV URL. */
  SNCR_CLOUD_SDK_CONFIG_URLS_DV_URL,
  /** TV URL. */
  SNCR_CLOUD_SDK_CONFIG_URLS_TV_URL,
  /** DVEXT URL. */
  SNCR_CLOUD_SDK_CONFIG_URLS_DVEXT_URL,
  /** ATP URL. */
  SNCR_CLOUD_SDK_CONFIG_URLS_ATP_URL,
  /** PVA URL. */
  SNCR_CLOUD_SDK_CONFIG_URLS_PVA_URL,
  /** CS Url. */
  SNCR_CLOUD_SDK_CONFIG_URLS_CS_URL,
  /** MM Url. */
  SNCR_CLOUD_SDK_CONFIG_URLS_MM_URL,
  /** Notifier URL. */
  SNCR_CLOUD_SDK_CONFIG_URLS_NOTIFIER_URL,
  /** Msg URL. */
  SNCR_CLOUD_SDK_CONFIG_URLS_MSG_URL,
  /** TandC URL. */
  SNCR_CLOUD_SDK_CONFIG_URLS_TANDC_URL,
  /** Help URL. */
  SNCR_CLOUD_SDK_CONFIG_URLS_HELP_URL,
  /** Privacy policy URL. */
  SNCR_CLOUD_SDK_CONFIG_URLS_PRIVACY_POLICY_URL,
  /** Audio recipe. */
  SNCR_CLOUD_SDK_CONFIG_AUDIO_RECIPE,
  /** Thumbnail recipe. */
  SNCR_CLOUD_SDK_CONFIG_THUMBNAIL_RECIPE,
  /** Video Transcode recipe width. */
  SNCR_CLOUD_SDK_CONFIG_VIDEO_TRANSCODE_RECIPE_WDITH,
  /** Video Transcode Recipe. */
  SNCR_CLOUD_SDK_CONFIG_VIDEO_TRANSCODE_RECIPE,
  /** Thumbnail width. */
  SNCR_CLOUD_SDK_CONFIG_TW,
  /** Thumbnail height. */
  SNCR_CLOUD_SDK_CONFIG_TH,
  /** Optional version of the application. */
  SNCR_CLOUD_SDK_CONFIG_APP_OPTIONAL_VERSION,
  /** Mandatory version of the application. */
  SNCR_CLOUD_SDK_CONFIG_APP_MANDATORY_VERSION,
  /** Application upgrade URL. */
  SNCR_CLOUD_SDK_CONFIG_APP_UPGRADE_URL,
  /** Feature upgrade URL. */
  SNCR_CLOUD_SDK_CONFIG_UPGRADE_URL,
  /** Unknown timeline date. */
  SNCR_CLOUD_SDK_CONFIG_TIMELINE_DATE_UNKNOWN,
  /** Estimated DV download rate. */
  SNCR_CLOUD_SDK_CONFIG_ESTIMATED_DV_DOWNLOAD_RATE,
  /** Background Upload Max File Size. */
  SNCR_CLOUD_SDK_CONFIG_BACKGROUND_UPLOAD_MAX_FILE_SIZE,
  /** Background Upload Max Queue Size. */
  SNCR_CLOUD_SDK_CONFIG_BACKGROUND_UPLOAD_MAX_QUEUE_SIZE,
  /** Max Chunk Size. */
  SNCR_CLOUD_SDK_CONFIG_MAX_CHUNK_SIZE,
  /** Min Chunk Size. */
  SNCR_CLOUD_SDK_CONFIG_MIN_CHUNK_SIZE,
  /** Carriers array. */
  SNCR_CLOUD_SDK_CONFIG_CARRIERS_ARRAY,
  /** Carrier MCC. */
  SNCR_CLOUD_SDK_CONFIG_CARRIER_MCC,
  /** Carrier ICC. */
  SNCR_CLOUD_SDK_CONFIG_CARRIER_ICC,
  /** Carrier Name. */
  SNCR_CLOUD_SDK_CONFIG_CARRIER_NAME,
  /** Carrier OPCO. */
  SNCR_CLOUD_SDK_CONFIG_CARRIER_OPCO,
  /** Carrier allow MSISDN enriched authentication. */
  SNCR_CLOUD_SDK_CONFIG_CARRIER_ALLOW_MSISDN_ENRICHED_AUTH,
  /** Carrier country. */
  SNCR_CLOUD_SDK_CONFIG_CARRIER_COUNTRY,
  /** Carrier NAB URL. */
  SNCR_CLOUD_SDK_CONFIG_CARRIER_NAB_URL,
  /** Carrier CSAB import URL. */
  SNCR_CLOUD_SDK_CONFIG_CARRIER_CSAB_CONTACTS_IMPORT_URL,
  /** Carrier forgot password. */
  SNCR_CLOUD_SDK_CONFIG_CARRIER_FORGOT_PASSWORD_URL,
  /** Carrier Help URL. */
  SNCR_CLOUD_SDK_CONFIG_CARRIER_HELP_URL,
  /** Carrier Privacy Policy URL. */
  SNCR_CLOUD_SDK_CONFIG_CARRIER_PRIVACY_POLICY_URL,
  /** Carrier registration URL. */
  SNCR_CLOUD_SDK_CONFIG_CARRIER_REGISTRATION_URL,
  /** Carrier Service. */
  SNCR_CLOUD_SDK_CONFIG_CARRIER_SERVICE,
  /** Carrier TandC. */
  SNCR_CLOUD_SDK_CONFIG_CARRIER_TANDC_URL,
  /** Carrier self registration on iOS. */
  SNCR_CLOUD_SDK_CONFIG_CARRIER_SELF_REGISTRATION_IOS,
  /** Carrier disable registration password. */
  SNCR_CLOUD_SDK_CONFIG_CARRIER_DISABLE_REGISTRATION_PASSWORD,
  /** Carrier ATPProxy URL. */
  SNCR_CLOUD_SDK_CONFIG_CARRIER_ATPPROXY_URL,
  /** Device folder path. */
  SNCR_CLOUD_SDK_CONFIG_DEVICE_FOLDER_PATH,
  /** Alternate folder path. */
  SNCR_CLOUD_SDK_CONFIG_ALTERNATE,
  /** Is client config retrieved. */
  SNCR_CLOUD_SDK_CONFIG_IS_CLIENT_CONFIG_RETRIEVED,
  /** Pictures include paths. */
  SNCR_CLOUD_SDK_CONFIG_LOCAL_INCLUDE_PATHS_PICTURES,
  /** Videos include paths. */
  SNCR_CLOUD_SDK_CONFIG_LOCAL_INCLUDE_PATHS_VIDEOS,
  /** Music include paths. */
  SNCR_CLOUD_SDK_CONFIG_LOCAL_INCLUDE_PATHS_MUSIC,
  /** Documents include paths. */
  SNCR_CLOUD_SDK_CONFIG_LOCAL_INCLUDE_PATHS_DOCUMENTS,
  /** Pictures exclude paths. */
  SNCR_CLOUD_SDK_CONFIG_LOCAL_EXCLUDE_PATHS_PICTURES,
  /** Videos exclude paths. */
  SNCR_CLOUD_SDK_CONFIG_LOCAL_EXCLUDE_PATHS_VIDEOS,
  /** Music exclude paths. */
  SNCR_CLOUD_SDK_CONFIG_LOCAL_EXCLUDE_PATHS_MUSIC,
  /** Documents exclude paths. */
  SNCR_CLOUD_SDK_CONFIG_LOCAL_EXCLUDE_PATHS_DOCUMENTS,
  /** Message list page size. */
  SNCR_CLOUD_SDK_CONFIG_MESSAGE_LIST_PAGE_SIZE,
  /** MMS delete page size. */
  SNCR_CLOUD_SDK_CONFIG_MMS_DELETE_PAGE_SIZE,
  /** SMS delete page size. */
  SNCR_CLOUD_SDK_CONFIG_SMS_DELETE_PAGE_SIZE,
  /** Call delete page size. */
  SNCR_CLOUD_SDK_CONFIG_CALL_DELETE_PAGE_SIZE,
  /** MMS import page size. */
  SNCR_CLOUD_SDK_CONFIG_MMS_IMPORT_PAGE_SIZE,
  /** SMS import page size. */
  SNCR_CLOUD_SDK_CONFIG_SMS_IMPORT_PAGE_SIZE,
  /** Call import page size. */
  SNCR_CLOUD_SDK_CONFIG_CALL_IMPORT_PAGE_SIZE,
  /** Message DB page size. */
  SNCR_CLOUD_SDK_CONFIG_MESSAGE_DB_PAGE_SIZE,
  /** SMS backup days since. */
  SNCR_CLOUD_SDK_CONFIG_SMS_BACKUP_DAYS_SINCE,
  /** MMS backup page size. */
  SNCR_CLOUD_SDK_CONFIG_MMS_BACKUP_PAGE_SIZE,
  /** Http max attempt. */
  SNCR_CLOUD_SDK_CONFIG_HTTP_MAX_ATTEMPT,
  /** Http initial retry interval. */
  SNCR_CLOUD_SDK_CONFIG_HTTP_INITIAL_RETRY_INTERVAL,
  /** Backup don't start secs. */
  SNCR_CLOUD_SDK_CONFIG_BACKUP_DONT_START_SECS,
  /** Nightly Backup Window start secs. */
  SNCR_CLOUD_SDK_CONFIG_NIGHTLY_BACKUP_WINDOW_START_SECS,
  /** Nightly Backup Window end secs. */
  SNCR_CLOUD_SDK_CONFIG_NIGHTLY_BACKUP_WINDOW_END_SECS,
  /** Feature is camera. */
  SNCR_CLOUD_SDK_CONFIG_IS_CAMERA,
  /** Location URI. */
  SNCR_CLOUD_SDK_CONFIG_SNC_LOCATION_URI,
  /** Remind me later interval, in milliseconds. */
  SNCR_CLOUD_SDK_CONFIG_REMINDME_LATER_INTERVAL_MS,
  /** File create socket timeout, in seconds. */
  SNCR_CLOUD_SDK_CONFIG_FILE_CREATE_SOCKET_TIMEOUT_SECS,
  /** Estimate MM download rate. */
  SNCR_CLOUD_SDK_CONFIG_ESTIMATE_MM_DOWNLOAD_RATE,
  /** Average call size. */
  SNCR_CLOUD_SDK_CONFIG_AVERAGE_CALL_SIZE,
  /** Average SMS size. */
  SNCR_CLOUD_SDK_CONFIG_AVERAGE_SMS_SIZE,
  /** Average MMS size. */
  SNCR_CLOUD_SDK_CONFIG_AVERAGE_MMS_SIZE,
  /** Message delta. */
  SNCR_CLOUD_SDK_CONFIG_MESSAGE_DELTA,
  /** Page size. */
  SNCR_CLOUD_SDK_CONFIG_PAGE_SIZE,
  /** Service ID. */
  SNCR_CLOUD_SDK_CONFIG_SERVICE_ID,
  /** Download folder. */
  SNCR_CLOUD_SDK_CONFIG_DOWNLOAD_FOLDER,
  /** Analytics enabled. */
  SNCR_CLOUD_SDK_CONFIG_ANALYTICS_ENABLED,
  /** Analytics provider. */
  SNCR_CLOUD_SDK_CONFIG_ANALYTICS_PROVIDER,
  /** Analytics App id. */
  SNCR_CLOUD_SDK_CONFIG_ANALYTICS_APPID,
  /** Analytics app key. */
  SNCR_CLOUD_SDK_CONFIG_ANALYTICS_APPKEY,
  /** Analytics URL. */
  SNCR_CLOUD_SDK_CONFIG_ANALYTICS_URL,
  /** Analytics periodic send interval. */
  SNCR_CLOUD_SDK_CONFIG_ANALYTICS_PERIODICSENDINTERVAL,
  /** CSAB Import enabled. */
  SNCR_CLOUD_SDK_CONFIG_CSAB_IMPORT_ENABLED,
  /** CSAB Import Polling enabled. */
  SNCR_CLOUD_SDK_CONFIG_CSAB_IMPORT_POLLING_ENABLED,
  /** CSAB Import Polling delay. */
  SNCR_CLOUD_SDK_CONFIG_CSAB_IMPORT_POLLING_DELAY,
  /** CSAB Import Polling limit. */
  SNCR_CLOUD_SDK_CONFIG_CSAB_IMPORT_POLLING_LIMIT,
  /** Limit share count for uploads. */
  SNCR_CLOUD_SDK_CONFIG_SHARE_NOTIFICATION_ITEM_LIMIT,
  /** Smart Album count for uploads. */
  SNCR_CLOUD_SDK_CONFIG_SMART_ALBUM_NOTIFICATION_ITEM_LIMIT,
  /** NAB account URL. */
  SNCR_CLOUD_SDK_CONFIG_NAB_ACCOUNT_URL,
  /** NAB account file path. */
  SNCR_CLOUD_SDK_CONFIG_NAB_ACCOUNT_FILE_PATH,
  /** Folder name pattern. */
  SNCR_CLOUD_SDK_CONFIG_FOLDER_NAME_PATTERN
}
