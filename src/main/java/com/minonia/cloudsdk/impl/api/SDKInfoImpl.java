/*
 * Describes the SDK: a name and a version, both null until set, and the data classes it supports.
 */
package com.minonia.cloudsdk.impl.api;

import com.minonia.cloudsdk.api.EDataClassKey;
import com.minonia.cloudsdk.api.ISDKInfo;

import java.util.ArrayList;
import java.util.List;

public class SDKInfoImpl implements ISDKInfo {
    private String name;
    private String version;
    /**
     * Starts empty. getSupportedDataClasses returns this list itself, and setCapabilities replaces
     * the reference rather than copying the list.
     */
    private List<EDataClassKey> capabilities = new ArrayList<EDataClassKey>();

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public List<EDataClassKey> getSupportedDataClasses() {
        return capabilities;
    }

    public void setCapabilities(List<EDataClassKey> capabilities) {
        this.capabilities = capabilities;
    }
}
