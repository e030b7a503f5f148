package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.TransportCallback;

/**
 * Makes the DV file manager that a transfer runs on; it reports transport events to the callback
 * (null for none).
 */
public interface RemoteFileManagerFactory {

    RemoteFileManager create(TransportCallback callback, boolean useCache, boolean albums, boolean autoDownload);
}
