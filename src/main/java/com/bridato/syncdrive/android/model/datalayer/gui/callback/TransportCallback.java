package com.bridato.syncdrive.android.model.datalayer.gui.callback;

import com.minonia.storage.file.Status;

/**
 * Hears a file transfer as the file manager runs it: its status, each chunk sent or received, and
 * its progress; the manager can also cancel it.
 */
public interface TransportCallback {

    void onStatusChanged(Status status);

    void onChunkRef(ChunkRef chunkRef);

    void onProgress(int progress);

    void cancel();

    /** A reference to one chunk of a chunked transfer: its index and its size in bytes. */
    class ChunkRef {

        private final int index;
        private final long size;

        public ChunkRef(int index, long size) {
            this.index = index;
            this.size = size;
        }

        public int getIndex() {
            return index;
        }

        public long getSize() {
            return size;
        }
    }
}
