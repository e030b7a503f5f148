/*
 * Repository storage figures: available, total and used amounts, plus file and folder counts.
 */
package com.minonia.cloudsdk.api.pdstorage;

public interface IPDStorageInfo {
    long getAvailable();

    long getTotal();

    long getUsed();

    int getFilesCount();

    int getFoldersCount();
}
