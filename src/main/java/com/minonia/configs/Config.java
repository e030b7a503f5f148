package com.minonia.configs;

import com.minonia.configs.carrier.CarrierDetails;
import com.minonia.configs.parsers.XmlCarrierParser;
import com.minonia.configs.parsers.XmlConfigParser;
import com.minonia.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds settings that the XML parsers created in parseConfigStream and parseCarrierStream write
 * into. No field is synchronized, so values written on one thread and read on another need outside
 * coordination.
 */
public class Config {
    private final Log log;

    /**
     * The four retry settings have no initializer, so they read 0 until a setter runs.
     */
    private int retryCount;
    private int retryDelay;
    private int retryBackoff;
    private int retryLimit;
    /**
     * Stays null until setDefaultName is called, and getNameForMimeType returns it when no recipe
     * matches.
     */
    private String defaultName;
    /** The appFolder. */
    private String appFolder = "MyDrive";
    private String uploadFolder = null;
    private String downloadFolder = null;
    private String upgradeUrl = "http://vendor.example/web/upgrade/upgrade.html";
    private String text1;
    private String text2;
    private String text3;
    private String text4;
    private String text5;
    private String text6;
    private String text7;
    private String text8;
    private String text9;
    private String text10;
    private String text11;
    /** The search query */
    private String searchQuery = "";
    private int thumbnailWidth = 50;
    private int thumbnailHeight = 50;
    private int pageSize = 50;
    private int pageLimit = 50;
    private int cacheLimit = 50;
    private int bufferSize = 50;
    private int queueSize = 40;
    private int maxItems = 100;
    private int maxPages = 100;
    private int maxThreads = 100;
    private int minItems = 20;
    private int minPages = 20;
    private int minThreads = 5;
    private int quality = 90;
    private int qualityHigh = 90;
    /**
     * Evaluated left to right. 50 * 1024 * 1024 = 52,428,800 is computed as an int, then * 10L
     * widens it, giving 524,288,000. If the int factors ever passed Integer.MAX_VALUE they would
     * overflow before the widening.
     */
    private long maxFileSize = 50 * 1024 * 1024 * 10L;
    private int compressionLevel = 80;
    private int maxBitrate = 98;
    private int bitmapFlags = 9728;
    private float ratio = 0.2f;
    /**
     * Final, and getCarriers hands out this same list.
     */
    private final List<CarrierDetails> carrierList = new ArrayList<CarrierDetails>();
    /**
     * Comma separated with no spaces. setAudioExtensions stores its argument as given, without
     * splitting or checking.
     */
    private String audioExtensions = "aiff,aif,aifc,m4a,flac,mp3,mp2,ogv,oga,ogx,ogg,spx,wav,wma";
    private String documentExtensions = "csv,doc,docx,dot,htm,html,pdf,pps,ppt,pptx,ps,rtf,txt,wpd,wps,wpt,xls,xlsx,xml";
    private boolean enabledFlag = true;
    // default media type
    private final String defaultMimeType = "MP3";
    /**
     * 10 * 1024 * 1024 * 2 = 20,971,520 in int arithmetic, well below Integer.MAX_VALUE.
     */
    private int maxUploadSize = 10 * 1024 * 1024 * 2;
    private int maxDownloadSize = 10 * 1024 * 1024 * 2;
    /**
     * 350 * 1024 = 358,400.
     */
    private int maxChunkSize = 350 * 1024;
    private int chunkSize = 1024;
    private int threadCount = 4;
    private int poolSize = 4;
    private int bufferLimit = 512;
    private int maxRetries = 3;
    /**
     * 20 * 1024 = 20,480 as a long. The constructor assigns the same value again.
     */
    private long cacheAge = 20 * 1024l;
    private String downloadDir = "";
    private String cloudDownloadFolder = "CloudDownloads";

    private String userName = "";
    private String password = "";
    private String accountId = "";
    private String deviceId = "";
    private String sessionToken = "";
    private String refreshToken = "";
    private String clientId = "";
    private String clientSecret = "";
    /**
     * 24 * 7 = 168. The constructor assigns the same value again.
     */
    private long expiryHours = 24 * 7;
    private int sampleRate = 6;
    private int connectTimeout = 30000;
    private int startIndex = 0;
    private int readTimeout = 28799;
    /**
     * 30 * 60 = 1,800.
     */
    private int idleTimeout = 30 * 60;
    /**
     * Every recipe lookup iterates this list. After setRecipes(null), each lookup throws
     * NullPointerException.
     */
    private List<Recipe> recipes = new ArrayList<Recipe>();
    /**
     * Arrays.asList gives a fixed-size list. set works, but add or remove throws
     * UnsupportedOperationException until setIgnoredModels replaces the list.
     */
    private List<String> ignoredModels = Arrays.asList("EK-GC120");
    private int keepAlive = 120;
    private String region = "";
    private long sizeLimitA = 0x3b63;
    private long sizeLimitB = 0x5d98c;
    private long sizeLimitC = 0x3e800;
    private long sizeLimitD = 0xa00;
    private long sizeLimitE = 0xa00;
    private long intervalMillis = 60000;
    private boolean debugEnabled = false;
    private boolean verboseEnabled = false;
    /** CSAB API details */
    private String csabUrl;
    private String csabToken;
    private String csabRegion;
    /**
     * Holds -1 until setScale is called.
     */
    private float scale = -1;
    private String locale;
    private long lastSyncTime;
    private String dateFormat = "MM";
    private final UpgradeMessages upgradeMessages = new UpgradeMessages();
    /**
     * Field initializers run before the constructor body. Config$Analytics and Config$CsabImport
     * therefore receive this while log and downloadDir are still null, and must not read them
     * during their own construction.
     */
    private final Config$Analytics analytics = new Config$Analytics(this);
    private final Config$CsabImport csabImport = new Config$CsabImport(this);

    public final UpgradeMessages getUpgradeMessages() {
        return upgradeMessages;
    }

    /**
     * Writes through to the nested Config$CsabImport. isCsabImportEnabled reads the same object.
     */
    public final void setCsabImportEnabled(final boolean enabled) {
        this.csabImport.importEnabled = enabled;
    }

    public final void setCsabAutoImport(final boolean autoImport) {
        this.csabImport.autoImport = autoImport;
    }

    public final void setCsabTimeoutMillis(final long timeoutMillis) {
        this.csabImport.timeoutMillis = timeoutMillis;
    }

    public final void setDownloadDir(final String downloadDir) {
        this.downloadDir = downloadDir;
    }

    public final String getDownloadDir() {
        return downloadDir;
    }

    public final void setCloudDownloadFolder(final String downloadDir) {
        this.cloudDownloadFolder = downloadDir;
    }

    /**
     * Always appends "/". A null folder yields "null/".
     */
    public final String getCloudDownloadPath() {
        return cloudDownloadFolder + "/";
    }

    /**
     * Sets the app folder.
     * 
     * @param folder the new app folder
     */
    public final void setAppFolder(final String folder) {
        appFolder = folder;
    }

    /**
     * Gets the app folder.
     * 
     * @return the app folder
     */
    public final String getAppFolder() {
        return appFolder;
    }

    /**
     * Sets the appplication upload folder name.
     * 
     * @param folder the new upload folder name
     */
    public final void setUploadFolder(final String folder) {
        uploadFolder = folder;
    }

    /**
     * Gets the appplication upload folder name.
     * 
     * @return the upload folder
     */
    public final String getUploadFolder() {
        return uploadFolder;
    }

    /**
     * Sets the appplication download folder name.
     * 
     * @param folder the new download folder name
     */
    public final void setDownloadFolder(final String folder) {
        downloadFolder = folder;
    }

    /**
     * Gets the appplication download folder name.
     * 
     * @return the download folder
     */
    public final String getDownloadFolder() {
        return downloadFolder;
    }

    /**
     * Gets the text8.
     * 
     * @return the text8
     */
    public final String getText8() {
        return text8;
    }

    /**
     * Sets the text8.
     * 
     * @param text8 the new text8
     */
    public final void setText8(final String text8) {
        this.text8 = text8;
    }

    /**
     * Gets the text9.
     * 
     * @return the text9
     */
    public final String getText9() {
        return text9;
    }

    /**
     * Sets the text9.
     * 
     * @param text the new text9
     */
    public final void setText9(final String text) {
        text9 = text;
    }

    /**
     * Gets the text10.
     * 
     * @return the text10
     */
    public final String getText10() {
        return text10;
    }

    /**
     * Sets the text10.
     * 
     * @param text the new text10
     */
    public final void setText10(final String text) {
        text10 = text;
    }

    /**
     * Gets the text2.
     * 
     * @return the text2
     */
    public final String getText2() {
        return text2;
    }

    /**
     * Sets the text2.
     * 
     * @param text the new text2
     */
    public final void setText2(final String text) {
        text2 = text;
    }

    /**
     * Gets the text.
     * 
     * @return the text
     */
    public final String getText() {
        // This pair reads and writes text1. The other text accessors carry their number.
        return text1;
    }

    /**
     * Sets the text.
     * 
     * @param text the new text
     */
    public final void setText(final String text) {
        text1 = text;
    }

    /**
     * Gets the text3.
     * 
     * @return the text3
     */
    public final String getText3() {
        return text3;
    }

    /**
     * Sets the text3.
     * 
     * @param text the new text3
     */
    public final void setText3(final String text) {
        text3 = text;
    }

    /**
     * Gets the text5.
     * 
     * @return the text5
     */
    public final String getText5() {
        return text5;
    }

    /**
     * Sets the text5.
     * 
     * @param text the new text5
     */
    public final void setText5(final String text) {
        text5 = text;
    }

    /**
     * Gets the text4.
     * 
     * @return the text4
     */
    public final String getText4() {
        return text4;
    }

    /**
     * Sets the text4.
     * 
     * @param text the new text4
     */
    public final void setText4(final String text) {
        text4 = text;
    }

    /**
     * Gets the thumbnail width.
     * 
     * @return the thumbnail width
     */
    public final int getThumbnailWidth() {
        return thumbnailWidth;
    }

    /**
     * Sets the thumbnail width.
     * 
     * @param value the thumbnail width
     */
    public final void setThumbnailWidth(final String value) {
        // Integer.parseInt throws NumberFormatException for null, empty or non-numeric input, and
        // the old width stays in place.
        thumbnailWidth = Integer.parseInt(value);
    }

    /**
     * Gets the thumbnail height.
     * 
     * @return the thumbnail height
     */
    public final int getThumbnailHeight() {
        return thumbnailHeight;
    }

    /**
     * Sets the thumbnail height.
     * 
     * @param value the thumbnail height
     */
    public final void setThumbnailHeight(final String value) {
        // Same parsing rule as setThumbnailWidth: bad input throws and keeps the old value.
        thumbnailHeight = Integer.parseInt(value);
    }

    /**
     * Gets the page size.
     * 
     * @return the page size
     */
    public final int getPageSize() {
        return pageSize;
    }

    /**
     * Sets the page size.
     * 
     * @param value the page size
     */
    public final void setPageSize(final String value) {
        // Same parsing rule as setThumbnailWidth: bad input throws and keeps the old value.
        pageSize = Integer.parseInt(value);
    }

    /**
     * Gets the page size limit
     * 
     * @return the page size limit
     */
    public final int getPageLimit() {
        return pageLimit;
    }

    /**
     * Sets the page size limit.
     * 
     * @param value the page size limit
     */
    public final void setPageLimit(final String value) {
        // Same parsing rule as setThumbnailWidth: bad input throws and keeps the old value.
        pageLimit = Integer.parseInt(value);
    }

    /**
     * Gets the cache limit
     * 
     * @return the cache limit
     */
    public final int getCacheLimit() {
        return cacheLimit;
    }

    /**
     * Sets the cache limit.
     * 
     * @param value the cache limit
     */
    public final void setCacheLimit(final String value) {
        // Same parsing rule as setThumbnailWidth: bad input throws and keeps the old value.
        cacheLimit = Integer.parseInt(value);
    }

    /**
     * @return the maxUploadSize
     */
    public final int getMaxUploadSize() {
        return maxUploadSize;
    }

    /**
     * @param maxUploadSize the maxUploadSize to set
     */
    public final void setMaxUploadSize(final int maxUploadSize) {
        this.maxUploadSize = maxUploadSize;
    }

    /**
     * @return the maxChunkSize
     */
    public final int getMaxChunkSize() {
        return maxChunkSize;
    }

    /**
     * @param maxChunkSize the maxChunkSize to set
     */
    public final void setMaxChunkSize(final int maxChunkSize) {
        this.maxChunkSize = maxChunkSize;
    }

    /**
     * @param chunkSize the chunkSize to set
     */
    public final void setChunkSize(final int chunkSize) {
        this.chunkSize = chunkSize;
    }

    /**
     * @param threadCount the threadCount to set
     */
    public final void setThreadCount(final int threadCount) {
        this.threadCount = threadCount;
    }

    /**
     * @param poolSize the poolSize to set
     */
    public final void setPoolSize(final int poolSize) {
        this.poolSize = poolSize;
    }

    /**
     * @return the threadCount
     */
    public final int getThreadCount() {
        return threadCount;
    }

    /**
     * @return the chunkSize
     */
    public final int getChunkSize() {
        return chunkSize;
    }

    /**
     * @return the poolSize
     */
    public final int getPoolSize() {
        return poolSize;
    }

    /**
     * @param bufferLimit the bufferLimit to set
     */
    public final void setBufferLimit(final int bufferLimit) {
        this.bufferLimit = bufferLimit;
    }

    /**
     * @return the bufferLimit
     */
    public final int getBufferLimit() {
        return bufferLimit;
    }

    /**
     * @param maxRetries the maxRetries to set
     */
    public final void setMaxRetries(final int maxRetries) {
        this.maxRetries = maxRetries;
    }

    /**
     * @return the maxRetries
     */
    public final int getMaxRetries() {
        return maxRetries;
    }

    /**
     * @return the maxDownloadSize
     */
    public final int getMaxDownloadSize() {
        return maxDownloadSize;
    }

    /**
     * @param maxDownloadSize the maxDownloadSize to set
     */
    public final void setMaxDownloadSize(final int maxDownloadSize) {
        this.maxDownloadSize = maxDownloadSize;
    }

    /**
     * @return the bufferSize
     */
    public final int getBufferSize() {
        return bufferSize;
    }

    /**
     * @param bufferSize the bufferSize to set
     */
    public final void setBufferSize(final int bufferSize) {
        this.bufferSize = bufferSize;
    }

    /**
     * @return the queueSize
     */
    public final int getQueueSize() {
        return queueSize;
    }

    /**
     * @param queueSize the queueSize to set
     */
    public final void setQueueSize(final int queueSize) {
        this.queueSize = queueSize;
    }

    /**
     * @return the maxItems
     */
    public final int getMaxItems() {
        return maxItems;
    }

    /**
     * @param maxItems the maxItems to set
     */
    public final void setMaxItems(final int maxItems) {
        this.maxItems = maxItems;
    }

    /**
     * @return the maxPages
     */
    public final int getMaxPages() {
        return maxPages;
    }

    /**
     * @param maxPages the maxPages to set
     */
    public final void setMaxPages(final int maxPages) {
        this.maxPages = maxPages;
    }

    /**
     * @return the maxThreads
     */
    public final int getMaxThreads() {
        return maxThreads;
    }

    /**
     * @param maxThreads the maxThreads to set
     */
    public final void setMaxThreads(final int maxThreads) {
        this.maxThreads = maxThreads;
    }

    /**
     * @return the minItems
     */
    public final int getMinItems() {
        return minItems;
    }

    /**
     * @param minItems the minItems to set
     */
    public final void setMinItems(final int minItems) {
        this.minItems = minItems;
    }

    /**
     * @return the minPages
     */
    public final int getMinPages() {
        return minPages;
    }

    /**
     * @param minPages the minPages to set
     */
    public final void setMinPages(final int minPages) {
        this.minPages = minPages;
    }

    /**
     * @return the minThreads
     */
    public final int getMinThreads() {
        return minThreads;
    }

    /**
     * @param minThreads the minThreads to set
     */
    public final void setMinThreads(final int minThreads) {
        this.minThreads = minThreads;
    }

    /**
     * Gets the quality.
     * 
     * @return the quality
     */
    public final int getQuality() {
        return quality;
    }

    /**
     * Sets the quality.
     * 
     * @param quality the quality to set
     */
    public final void setQuality(final int quality) {
        this.quality = quality;
    }

    /**
     * Sets the high quality setting.
     * 
     * @param value the quality high
     */
    public final void setQualityHigh(final int value) {
        qualityHigh = value;
    }

    /**
     * Gets the high quality setting.
     * 
     * @return the quality high
     */
    public final int getQualityHigh() {
        return qualityHigh;
    }

    /**
     * Gets the search query.
     * 
     * @return the search query
     */
    public final String getSearchQuery() {
        return searchQuery;
    }

    /**
     * Sets the search query.
     * 
     * @param query the search query
     */
    public final void setSearchQuery(final String query) {
        searchQuery = query;
    }

    /**
     * Sets the default recipe name.
     * 
     * @param name the default recipe name
     */
    public final void setDefaultName(final String name) {
        defaultName = name;
    }

    /**
     * Gets the name for a given mime type.
     * 
     * @param mimeType the mime type
     * @return the name associated with the mime type
     */
    public final String getNameForMimeType(final String mimeType) {
        // Starts from defaultName, which is null unless setDefaultName was called.
        String result = defaultName;
        for (final Recipe recipe : recipes) {
            // The first recipe whose mime type equals the argument wins. A null argument throws
            // NullPointerException once any recipe exists.
            if (mimeType.equals(recipe.getMimeType())) {
                result = recipe.getName();
                break;
            }
        }
        return result;
    }

    /**
     * Find a recipe for the given parameters.
     * 
     * @param mimeType the mime type
     * @param width width
     * @param height height
     * @return a matching {@link Recipe} or <code>null</code>
     */
    public final Recipe findRecipe(final String mimeType, final int width, final int height) {
        Recipe result = null;
        for (final Recipe recipe : recipes) {
            // The recipe's width, height and mime type must all be non-null and equal the
            // arguments. The first such recipe wins, and null is returned when none match.
            if (recipe.getWidth() != null && width == recipe.getWidth().intValue()
                    && recipe.getHeight() != null && height == recipe.getHeight().intValue()
                    && recipe.getMimeType() != null && mimeType.equals(recipe.getMimeType())) {
                result = recipe;
                break;
            }
        }
        return result;
    }

    /**
     * Gets the name for a given mime type.
     * 
     * @param mimeType the mime type
     * @return the name associated with the mime type
     */
    public final String getNameOrDefault(final String mimeType) {
        // Same search as getNameForMimeType, but the fallback is "MP3" instead of defaultName.
        String result = defaultMimeType;
        for (final Recipe recipe : recipes) {
            if (mimeType.equals(recipe.getMimeType())) {
                result = recipe.getName();
                break;
            }
        }
        return result;
    }

    /**
     * The log is kept for the parsers built in parseCarrierStream and parseConfigStream.
     */
    public Config(final Log log, final String downloadDir, final long intervalMillis,
            final long durationMillis) {
        this.log = log;
        this.downloadDir = downloadDir;
        expiryHours = 24 * 7;
        cacheAge = 20 * 1024l;
    }

    public final void clearCarriers() {
        carrierList.clear();
    }

    public final void addCarrier(final CarrierDetails carrierDetails) {
        carrierList.add(carrierDetails);
    }

    /**
     * Returns the live list, so changes made by the caller change this config.
     */
    public final List<CarrierDetails> getCarriers() {
        return carrierList;
    }

    /**
     * Sets the maximum file size.
     * 
     * @param fileSize the maximum file size
     */
    public final void setMaxFileSize(final long fileSize) {
        maxFileSize = fileSize;
    }

    /**
     * Gets the maximum file size.
     * 
     * @return the maximum file size
     */
    public final long getMaxFileSize() {
        return maxFileSize;
    }

    /**
     * Sets the maximum bitrate.
     * 
     * @param bitrate the maximum bitrate
     */
    public final void setMaxBitrate(final int bitrate) {
        maxBitrate = bitrate;
    }

    /**
     * Gets the maximum bitrate.
     * 
     * @return the maximum bitrate
     */
    public final int getMaxBitrate() {
        return maxBitrate;
    }

    /**
     * Sets the compression level.
     * 
     * @param level the new compression level
     */
    public final void setCompressionLevel(final int level) {
        compressionLevel = level;
    }

    /**
     * Gets the compression level.
     * 
     * @return the compression level
     */
    public final int getCompressionLevel() {
        return compressionLevel;
    }

    public final String getText6() {
        return text6;
    }

    public final void setText6(final String text6) {
        this.text6 = text6;
    }

    public final String getText7() {
        return text7;
    }

    public final void setText7(final String text7) {
        this.text7 = text7;
    }

    public final String getText11() {
        return text11;
    }

    public final void setText11(final String text11) {
        this.text11 = text11;
    }

    public final void setUpgradeUrl(final String url) {
        upgradeUrl = url.startsWith("http") ? url : "http://" + url;
    }

    public final String getUpgradeUrl() {
        return upgradeUrl;
    }

    /**
     * Sets the ratio.
     * 
     * @param ratio the new ratio
     */
    public final void setRatio(final String ratio) {
        // Float.parseFloat throws NumberFormatException on bad input and NullPointerException on
        // null. The old ratio stays in both cases.
        this.ratio = Float.parseFloat(ratio);
    }

    /**
     * Gets the ratio.
     * 
     * @return the ratio
     */
    public final float getRatio() {
        return ratio;
    }

    /**
     * Checks if is enabled flag.
     * 
     * @return the enabled flag
     */
    public final boolean isEnabledFlag() {
        return enabledFlag;
    }

    /**
     * Sets the enabled flag.
     * 
     * @param flag the enabled flag
     */
    public final void setEnabledFlag(final boolean flag) {
        enabledFlag = flag;
    }

    /**
     * Sets the bitmap flags.
     * 
     * @param flags the bitmap flags
     */
    public final void setBitmapFlags(final int flags) {
        bitmapFlags = flags;
    }

    /**
     * Gets the bitmap flags.
     * 
     * @return the bitmap flags
     */
    public final int getBitmapFlags() {
        return bitmapFlags;
    }

    /**
     * Gets the audio extensions.
     * 
     * @return the audioExtensions
     */
    public final String getAudioExtensions() {
        return audioExtensions;
    }

    /**
     * Sets the audio extensions.
     * 
     * @param extensions the comma separated list of audio file extensions
     */
    public final void setAudioExtensions(final String extensions) {
        audioExtensions = extensions;
    }

    /**
     * Gets the document extensions.
     * 
     * @return the documentExtensions
     */
    public final String getDocumentExtensions() {
        return documentExtensions;
    }

    /**
     * Sets the document extensions.
     * 
     * @param extensions the comma separated list of document file extensions
     */
    public final void setDocumentExtensions(final String extensions) {
        documentExtensions = extensions;
    }

    /**
     * Gets the cache age.
     * 
     * @return the cacheAge
     */
    public final long getCacheAge() {
        return cacheAge;
    }

    /**
     * Sets the cache age.
     * 
     * @param age the cacheAge to set
     */
    public final void setCacheAge(final long age) {
        cacheAge = age;
    }

    /**
     * Gets the retry count.
     * 
     * @return the retry count
     */
    public final int getRetryCount() {
        return retryCount;
    }

    /**
     * Sets the retry count.
     * 
     * @param count the retry count
     */
    public final void setRetryCount(final int count) {
        retryCount = count;
    }

    /**
     * Gets the retry delay.
     * 
     * @return the retry delay
     */
    public final int getRetryDelay() {
        return retryDelay;
    }

    /**
     * Sets the retry delay.
     * 
     * @param delay the retry delay
     */
    public final void setRetryDelay(final int delay) {
        retryDelay = delay;
    }

    /**
     * Gets the retry backoff.
     * 
     * @return the retry backoff
     */
    public final int getRetryBackoff() {
        return retryBackoff;
    }

    /**
     * Sets the retry backoff.
     * 
     * @param value the retry backoff
     */
    public final void setRetryBackoff(final int value) {
        retryBackoff = value;
    }

    /**
     * Gets the retry limit.
     * 
     * @return the retry limit
     */
    public final int getRetryLimit() {
        return retryLimit;
    }

    /**
     * Sets the retry limit.
     * 
     * @param limit the retry limit
     */
    public final void setRetryLimit(final int limit) {
        retryLimit = limit;
    }

    /**
     * @param userName the userName to set
     */
    public final void setUserName(final String userName) {
        this.userName = userName;
    }

    /**
     * @param password the password to set
     */
    public final void setPassword(final String password) {
        this.password = password;
    }

    /**
     * @param accountId the account Id to set
     */
    public final void setAccountId(final String accountId) {
        this.accountId = accountId;
    }

    /**
     * @param deviceId the device Id to set
     */
    public final void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * @param sessionToken the sessionToken to set
     */
    public final void setSessionToken(final String sessionToken) {
        this.sessionToken = sessionToken;
    }

    /**
     * @param refreshToken the refreshToken to set
     */
    public final void setRefreshToken(final String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * @param clientId the clientId to set
     */
    public final void setClientId(final String clientId) {
        this.clientId = clientId;
    }

    /**
     * @param clientSecret the clientSecret to set
     */
    public final void setClientSecret(final String clientSecret) {
        this.clientSecret = clientSecret;
    }

    /**
     * @return the userName
     */
    public final String getUserName() {
        return userName;
    }

    /**
     * @return the password
     */
    public final String getPassword() {
        return password;
    }

    /**
     * @return the accountId
     */
    public final String getAccountId() {
        return accountId;
    }

    /**
     * @return the deviceId
     */
    public final String getDeviceId() {
        return deviceId;
    }

    /**
     * @return the sessionToken
     */
    public final String getSessionToken() {
        return sessionToken;
    }

    /**
     * @return the refreshToken
     */
    public final String getRefreshToken() {
        return refreshToken;
    }

    /**
     * @return the clientId
     */
    public final String getClientId() {
        return clientId;
    }

    /**
     * @return the clientSecret
     */
    public final String getClientSecret() {
        return clientSecret;
    }

    /**
     * @return the sampleRate
     */
    public final int getSampleRate() {
        return sampleRate;
    }

    /**
     * @param sampleRate the sampleRate to set
     */
    public final void setSampleRate(final int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * Gets the connectTimeout
     * 
     * @return the connectTimeout
     */
    public final int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * Sets the connectTimeout
     * 
     * @param value the connectTimeout
     */
    public final void setConnectTimeout(final int value) {
        connectTimeout = value;
    }

    /**
     * Gets the idleTimeout
     * 
     * @return the idleTimeout
     */
    public final int getIdleTimeout() {
        return idleTimeout;
    }

    /**
     * Sets the idleTimeout
     * 
     * @param value the idleTimeout
     */
    public final void setIdleTimeout(final int value) {
        idleTimeout = value;
    }

    /**
     * @return the startIndex
     */
    public final int getStartIndex() {
        return startIndex;
    }

    /**
     * @param startIndex the startIndex to set
     */
    public final void setStartIndex(final int startIndex) {
        this.startIndex = startIndex;
    }

    /**
     * @return the readTimeout
     */
    public final int getReadTimeout() {
        return readTimeout;
    }

    /**
     * @param readTimeout the readTimeout to set
     */
    public final void setReadTimeout(final int readTimeout) {
        this.readTimeout = readTimeout;
    }

    /**
     * Sets the recipes.
     * 
     * @param recipes the recipes
     */
    public final void setRecipes(final List<Recipe> recipes) {
        // Stores the given list itself, so later changes by the caller show up in lookups.
        this.recipes = recipes;
    }

    public final long getExpiryHours() {
        return expiryHours;
    }

    public final void setExpiryHours(final long expiryHours) {
        this.expiryHours = expiryHours;
    }

    public final void setIgnoredModels(final List<String> ignoredModels) {
        // Replaces the fixed-size default and stores the list as given.
        this.ignoredModels = ignoredModels;
    }

    public final List<String> getIgnoredModels() {
        return ignoredModels;
    }

    public final int getKeepAlive() {
        return keepAlive;
    }

    public final void setKeepAlive(final int keepAlive) {
        this.keepAlive = keepAlive;
    }

    public final long getLastSyncTime() {
        return lastSyncTime;
    }

    public final void setLastSyncTime(final long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public final String getRegion() {
        return region;
    }

    public final void setRegion(final String region) {
        this.region = region;
    }

    /**
     * Returns the sizeLimitA
     * 
     * @return the sizeLimitA
     */
    public final long getSizeLimitA() {
        return sizeLimitA;
    }

    /**
     * Returns the sizeLimitB
     * 
     * @return the sizeLimitB
     */
    public final long getSizeLimitB() {
        return sizeLimitB;
    }

    /**
     * Returns the sizeLimitE
     * 
     * @return the sizeLimitE
     */
    public final long getSizeLimitE() {
        return sizeLimitE;
    }

    /**
     * Returns the sizeLimitD
     * 
     * @return the sizeLimitD
     */
    public final long getSizeLimitD() {
        return sizeLimitD;
    }

    /**
     * Returns the sizeLimitC
     * 
     * @return the sizeLimitC
     */
    public final long getSizeLimitC() {
        return sizeLimitC;
    }

    /**
     * Sets the sizeLimitA
     * 
     * @param value the sizeLimitA to set
     */
    public final void setSizeLimitA(final long value) {
        sizeLimitA = value;
    }

    /**
     * Sets the sizeLimitB
     * 
     * @param value the sizeLimitB to set
     */
    public final void setSizeLimitB(final long value) {
        sizeLimitB = value;
    }

    /**
     * Sets the sizeLimitE
     * 
     * @param value the sizeLimitE to set
     */
    public final void setSizeLimitE(final long value) {
        sizeLimitE = value;
    }

    /**
     * Sets the sizeLimitD
     * 
     * @param value the sizeLimitD to set
     */
    public final void setSizeLimitD(final long value) {
        sizeLimitD = value;
    }

    /**
     * Sets the sizeLimitC
     * 
     * @param value the sizeLimitC to set
     */
    public final void setSizeLimitC(final long value) {
        sizeLimitC = value;
    }

    /**
     * Returns the interval in milliseconds
     * 
     * @return the interval in milliseconds
     */
    public final long getIntervalMillis() {
        return intervalMillis;
    }

    /**
     * Sets the interval in milliseconds
     * 
     * @param value milliseconds
     */
    public final void setIntervalMillis(final long value) {
        intervalMillis = value;
    }

    /**
     * Returns the debugEnabled
     * 
     * @return the debugEnabled
     */
    public final boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Sets the debugEnabled
     * 
     * @param value the debugEnabled to set
     */
    public final void setDebugEnabled(final boolean value) {
        debugEnabled = value;
    }

    /**
     * Returns the verboseEnabled
     * 
     * @return the verboseEnabled
     */
    public final boolean isVerboseEnabled() {
        return verboseEnabled;
    }

    /**
     * Sets the verboseEnabled
     * 
     * @param value the verboseEnabled to set
     */
    public final void setVerboseEnabled(final boolean value) {
        verboseEnabled = value;
    }

    /**
     * Gets the CSAB URL.
     * 
     * @return the URL for CSAB
     */
    public final String getCsabUrl() {
        return csabUrl;
    }

    /**
     * Sets the CSAB URL.
     * 
     * @param value the URL for CSAB
     */
    public final void setCsabUrl(final String value) {
        csabUrl = value;
    }

    /**
     * Gets the CSAB token.
     * 
     * @return the token for CSAB
     */
    public final String getCsabToken() {
        return csabToken;
    }

    /**
     * Sets the CSAB token.
     * 
     * @param value the token for CSAB
     */
    public final void setCsabToken(final String value) {
        csabToken = value;
    }

    /**
     * Gets the CSAB region.
     * 
     * @return the region for CSAB
     */
    public final String getCsabRegion() {
        return csabRegion;
    }

    /**
     * Sets the CSAB region.
     * 
     * @param value the region for CSAB
     */
    public final void setCsabRegion(final String value) {
        csabRegion = value;
    }

    /**
     * Set fixed scale.
     * 
     * @param scale the fixed scale
     */
    public final void setScale(final float scale) {
        this.scale = scale;
    }

    /**
     * Get fixed scale.
     * 
     * @return the scale
     */
    public final float getScale() {
        return scale;
    }

    /**
     * Sets the locale.
     * 
     * @param value the locale
     */
    public final void setLocale(final String value) {
        locale = value;
    }

    /**
     * Gets the locale.
     * 
     * @return the locale
     */
    public final String getLocale() {
        return locale;
    }

    public final Config$Analytics getAnalytics() {
        return analytics;
    }

    public final boolean isCsabImportEnabled() {
        return csabImport.importEnabled;
    }

    public final boolean isCsabAutoImport() {
        return csabImport.autoImport;
    }

    public final long getCsabTimeoutMillis() {
        // Starts at 10,000 ms unless setCsabTimeoutMillis changes it.
        return csabImport.timeoutMillis;
    }

    /**
     * Returns the csabRetryCount
     * 
     * @return the csabRetryCount
     */
    public final int getCsabRetryCount() {
        // Config has no setter for this. The value starts at 3 in Config$CsabImport.
        return csabImport.retryCount;
    }

    public final void setDateFormat(final String format) {
        dateFormat = format;
    }

    public final String getDateFormat() {
        return dateFormat;
    }

    /**
     * I/O and XML errors from the parser propagate unchanged to the caller.
     */
    public final boolean parseCarrierStream(final InputStream in) throws IOException,
        XmlPullParserException {
        // A new parser per call, writing its results into this config through parse(this).
        return new XmlCarrierParser(log, in).parse(this);
    }

    public final boolean parseConfigStream(final InputStream in) throws IOException,
        XmlPullParserException {
        // A new parser per call, writing its results into this config through parse(this).
        return new XmlConfigParser(log, in).parse(this);
    }
}
