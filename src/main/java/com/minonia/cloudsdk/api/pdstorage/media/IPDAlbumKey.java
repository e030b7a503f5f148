/*
 * Media key type that names an album.
 */
package com.minonia.cloudsdk.api.pdstorage.media;

public interface IPDAlbumKey extends IPDMediaKey {
}
