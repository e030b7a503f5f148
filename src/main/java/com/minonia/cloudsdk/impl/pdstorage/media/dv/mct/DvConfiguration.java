package com.minonia.cloudsdk.impl.pdstorage.media.dv.mct;

import java.io.File;
import java.util.Map;

/** Settings of the DV client: headers, authorization, where downloads land. */
public interface DvConfiguration {
    Map<String, String> getAdditionalHeaders();

    String getFormattedAuthorizationHeaderValue(String token);

    File getDestinationFolder();
}
