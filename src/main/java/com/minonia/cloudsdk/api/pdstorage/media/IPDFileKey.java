/*
 * Media key for a file that also carries its content token.
 */
package com.minonia.cloudsdk.api.pdstorage.media;

public interface IPDFileKey extends IPDMediaKey {
    String getContentToken();
}
