/*
 * Describes the SDK by name, version and the data classes it supports.
 */
package com.minonia.cloudsdk.api;

import java.util.List;

public interface ISDKInfo {
    String getName();

    String getVersion();

    List<EDataClassKey> getSupportedDataClasses();
}
