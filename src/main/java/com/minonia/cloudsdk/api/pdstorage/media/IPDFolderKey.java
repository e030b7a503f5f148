/*
 * Media key that marks a folder, with id, path and repository.
 */
package com.minonia.cloudsdk.api.pdstorage.media;

public interface IPDFolderKey extends IPDMediaKey {
}
