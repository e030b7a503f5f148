package com.minonia.android.vault.sync.dv.provider;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Vault content provider contract. 
 */
@Singleton
public class VaultContract {
    private final Context context;

    @Inject
    public VaultContract(Context context) {
        this.context = context;
    }

    /**
     * Built from the package name, so every app bundling this provider gets its own authority.
     */
    public final String getAuthority() {
        return context.getPackageName() + ".vault.sync";
    }

    public final Uri getContentUri() {
        return Uri.parse("content://" + getAuthority());
    }

    /**
     * File table.
     */
    @Singleton
    public static class File implements BaseColumns {
        /** File name. */
        public static final String NAME = "name";
        /** File media type. */
        public static final String MEDIA_TYPE = "mediaType";
        /** File parent path. */
        public static final String PARENT_PATH = "parentPath";
        /**
         * These constants are the column names used in the VaultDatabase DDL, so renaming one changes
         * the schema, and existing installs rebuild only when VERSION is raised.
         */
        public static final String FILE = "file";
        /** File version creation time. */
        public static final String VERSION_CREATED = "versionCreated";
        /** File content token. */
        public static final String CONTENT_TOKEN = "contentToken";
        /** File favorite status. */
        public static final String FAVORITE = "favorite";
        /** File timeline date. */
        public static final String TIMELINE_DATE = "timelineDate";
        /** Repository name. */
        public static final String REPOSITORY = "repository";
        /** File extension. */
        public static final String EXTENSION = "extension";
        /** File checksum. */
        public static final String CHECKSUM = "checksum";
        /** File content type. */
        public static final String MIME_TYPE = "mimeType";
        /** File size. */
        public static final String SIZE = "size";
        /** File content permissions. */
        public static final String CONTENT_PERMISSIONS = "contentPermissions";
        /** More content permission info. */
        public static final String CONTENT_PERMISSIONS_DETAIL = "contentPermissionsDetail";
        /** Name of a song's artist. */
        public static final String ARTIST = "artist";
        /** Name of a song's album. */
        public static final String ALBUM = "album";
        /** Name of a song. */
        public static final String TITLE = "title";
        /** Track number of a song. */
        public static final String TRACK = "track";
        /** Name of a song's genre. */
        public static final String GENRE = "genre";
        /** Song duration. */
        public static final String DURATION = "duration";
        /** Media width. */
        public static final String WIDTH = "width";
        /** Media height. */
        public static final String HEIGHT = "height";

        /**
         * Used only to derive URIs, so the file URI always shares the contract's authority.
         */
        private final VaultContract contract;

        @Inject
        public File(VaultContract contract) {
            this.contract = contract;
        }

        public final Uri getFileUri() {
            return contract.getContentUri().buildUpon().appendPath("file").build();
        }
    }

    /**
     * Repository table.
     */
    @Singleton
    public static class Repository implements BaseColumns {
        /** Repository name. */
        public static final String NAME = "name";
        /** Repository version. */
        public static final String VERSION = "version";
        /** Repository device type. */
        public static final String DEVICE_TYPE = "deviceType";
        /** Repository device display name. */
        public static final String DEVICE_DISPLAY_NAME = "deviceDisplayName";

        /**
         * Used only to derive URIs, so the repository URI always shares the contract's authority.
         */
        private final VaultContract contract;

        @Inject
        public Repository(VaultContract contract) {
            this.contract = contract;
        }

        public final Uri getRepositoryUri() {
            return contract.getContentUri().buildUpon().appendPath("repository").build();
        }
    }
}
