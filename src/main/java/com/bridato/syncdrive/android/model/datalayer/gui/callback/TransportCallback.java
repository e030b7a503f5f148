package com.bridato.syncdrive.android.model.datalayer.gui.callback;

import com.minonia.storage.file.Status;

public interface TransportCallback {
    void onStatusChanged(Status arg0);
    void onChunkRef(ChunkRef arg0);
    void onProgress(int arg0);

    class ChunkRef {
    }
}
