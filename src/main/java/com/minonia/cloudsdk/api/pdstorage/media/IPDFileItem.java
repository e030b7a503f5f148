/*
 * A cloud file as a media item: remote, local and parent paths, checksum, content token,
 * repository key, alternate renditions, and client and system attributes.
 */
package com.minonia.cloudsdk.api.pdstorage.media;

import java.util.List;
import java.util.Map;

public interface IPDFileItem extends IPDMediaItem<IPDFileKey> {
    List<IPDAlternateContent> getAlternateContents();

    String getChecksum();

    Map<String, String> getClientAttributes();

    String getContentToken();

    String getLocalPath();

    String getMimeType();

    String getParentPath();

    String getRemotePath();

    IPDRepositoryKey getRepositoryKey();

    Map<EPDSystemAttributesKey, Object> getSystemAttributes();
}
