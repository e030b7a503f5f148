package com.minonia.android.vault.sync.dv.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Repository table.
 */
@Singleton
public class VaultContract$Repository implements BaseColumns {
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
    public VaultContract$Repository(VaultContract contract) {
        this.contract = contract;
    }

    public final Uri getRepositoryUri() {
        return contract.getContentUri().buildUpon().appendPath("repository").build();
    }
}
