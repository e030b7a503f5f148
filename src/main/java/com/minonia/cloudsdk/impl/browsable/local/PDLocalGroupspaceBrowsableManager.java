/*
 * Exposes the inherited groupspace storage manager through the groupspace browsing interface,
 * adding nothing beyond a constructor that hands the context to the superclass.
 */
package com.minonia.cloudsdk.impl.browsable.local;

import android.content.Context;

import com.minonia.cloudsdk.api.pdbrowsable.IPDGroupspaceBrowsableManager;
import com.minonia.cloudsdk.impl.pdstorage.media.PDGroupspaceStorageManager;

/** Browses the user's groupspaces, or the files of one. */
public class PDLocalGroupspaceBrowsableManager extends PDGroupspaceStorageManager implements IPDGroupspaceBrowsableManager {
    public PDLocalGroupspaceBrowsableManager(Context context, String repository) {
        super(context);
    }
}
