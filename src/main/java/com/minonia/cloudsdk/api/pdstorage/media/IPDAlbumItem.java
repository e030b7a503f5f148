/*
 * A media item keyed by an album key.
 */
package com.minonia.cloudsdk.api.pdstorage.media;

public interface IPDAlbumItem extends IPDMediaItem<IPDAlbumKey> {
}
