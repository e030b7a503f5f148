/*
 * A playlist as a media item, identified by an IPDPlaylistKey.
 */
package com.minonia.cloudsdk.api.pdstorage.media;

public interface IPDPlaylistItem extends IPDMediaItem<IPDPlaylistKey> {
}
