package com.minonia.storage.file;

/** Progress of one file transfer: bytes moved so far out of the total (negative total: failure). */
public interface Status {
    long getTotalBytes();

    long getBytesTransferred();
}
