/*
 * Keeps, per content type, a list of absolute folder prefixes, each ending in a separator.
 * isExcluded builds the lists on first use and tests a path by plain string prefix;
 * refreshExcludePaths clears and rebuilds them. All three public methods lock the instance, so
 * isExcluded never sees a map that a refresh has half rebuilt.
 */
package com.minonia.storage.configuration;

import com.minonia.storage.HandsetStorageDetectionReason;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The folders a backup leaves out: where the app restores each kind of content and where it
 * downloads files, so that what came from the cloud is not uploaded again. A relative folder lies
 * under the shared storage.
 */
public class ExcludePathsHelper {
    private final com.minonia.storage.Storage storage;
    /**
     * Each load fills a list for every ContentType, so after the first load this map is never
     * empty and get never returns null.
     */
    private final Map<ContentType, List<String>> excludedPaths = new EnumMap<ContentType, List<String>>(ContentType.class);

    public ExcludePathsHelper(com.minonia.util.Log log, com.minonia.storage.Storage storage, com.minonia.storage.DataStorage dataStorage) {
        this.storage = storage;
    }

    /**
     * A null path or type gives false. Matching is by string prefix, so the path must be absolute
     * and in the same form: with shared root /s and download folder Download, /s/Download/a.jpg is
     * excluded for every type.
     */
    public synchronized boolean isExcluded(String path, com.minonia.storage.configuration.ExcludePathsHelper.ContentType contentType, com.minonia.storage.configuration.PathsConfig pathsConfig) {
        if (excludedPaths.isEmpty()) {
            loadExcludedPaths(pathsConfig);
        }
        if (path != null && contentType != null) {
            for (String folder : excludedPaths.get(contentType)) {
                if (path.startsWith(folder)) {
                    return true;
                }
            }
        }
        return false;
    }

    public synchronized void loadExcludedPaths(com.minonia.storage.configuration.PathsConfig pathsConfig) {
        // Indexed by ContentType ordinal (DOCUMENTS 0, MUSIC 1, PICTURES 2, VIDEOS 3), so this
        // order must follow the enum's.
        String[] restorePaths = {pathsConfig.getDocumentsRestorePath(), pathsConfig.getMusicRestorePath(),
                pathsConfig.getPicturesRestorePath(), pathsConfig.getVideosRestorePath()};
        for (ContentType type : ContentType.values()) {
            List<String> folders = new ArrayList<String>();
            addFolder(folders, restorePaths[type.ordinal()]);
            addFolder(folders, pathsConfig.getDownloadPath());
            excludedPaths.put(type, folders);
        }
    }

    public synchronized void refreshExcludePaths(com.minonia.storage.configuration.PathsConfig pathsConfig) {
        excludedPaths.clear();
        loadExcludedPaths(pathsConfig);
    }

    private void addFolder(List<String> folders, String folder) {
        // Null, empty or blank folders add nothing, so a type can end up with an empty list.
        if (folder == null || folder.trim().isEmpty()) {
            return;
        }
        File file = new File(folder);
        if (!file.isAbsolute()) {
            File shared = storage.getExternalStorageDir("ExcludePathsHelper", HandsetStorageDetectionReason.READ_ONLY_ACCESS);
            // With no shared storage (state MEDIA_REMOVED) a relative folder is dropped and stays
            // out until the next refresh.
            if (shared == null) {
                return;
            }
            file = new File(shared, folder);
        }
        // The trailing separator stops /s/Music/ from matching /s/Music2/song.mp3.
        folders.add(file.getAbsolutePath() + File.separator);
    }

    public static enum ContentType {
        DOCUMENTS, MUSIC, PICTURES, VIDEOS
    }
}
