/*
 * Adds only key creation to the shared storage manager base, with no repository named.
 */
package com.minonia.cloudsdk.impl.pdstorage.media;

import android.content.Context;

import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryStorageManager;

/** Repositories of the account. */
public class PDRepositoryStorageManager extends PDStorageManagerBase<IPDRepositoryKey, IPDRepositoryItem>
        implements IPDRepositoryStorageManager {

    public PDRepositoryStorageManager(Context context) {
        super(context, null);
    }

    @Override
    public IPDRepositoryKey createKey(String name) {
        // Any string, null included, becomes a key; nothing here checks it against the server.
        return new PDRepositoryKey(name);
    }
}
