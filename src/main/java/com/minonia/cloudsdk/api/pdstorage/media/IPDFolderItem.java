/*
 * A folder as a media item, identified by an IPDFolderKey.
 */
package com.minonia.cloudsdk.api.pdstorage.media;

public interface IPDFolderItem extends IPDMediaItem<IPDFolderKey> {
}
