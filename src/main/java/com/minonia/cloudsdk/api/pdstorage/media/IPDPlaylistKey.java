/*
 * Media key that marks a playlist, with id, path and repository.
 */
package com.minonia.cloudsdk.api.pdstorage.media;

public interface IPDPlaylistKey extends IPDMediaKey {
}
