/*
 * Immutable holder for the answer of a provisioning step: tracking id, user name, account name,
 * code and password, plus per-line details as a string map. Each getter returns its constructor
 * argument.
 */
package com.minonia.cloudsdk.impl.authentication;

import com.minonia.cloudsdk.api.authentication.IProvisioningInfo;

import java.util.Map;

public class ProvisioningInfoImpl implements IProvisioningInfo {
    private final String connectorTrackingId;
    private final String username;
    private final String accountName;
    private final String accountCode;
    private final String accountPassword;
    private final Map<String, String> lineInfo;

    public ProvisioningInfoImpl(String connectorTrackingId, String username, String accountName, String accountCode,
            String accountPassword, Map<String, String> lineInfo) {
        this.connectorTrackingId = connectorTrackingId;
        this.username = username;
        this.accountName = accountName;
        this.accountCode = accountCode;
        this.accountPassword = accountPassword;
        // The map is kept as passed, not copied, so later changes by the caller show through
        // getLineInfo.
        this.lineInfo = lineInfo;
    }

    @Override
    public String getConnectorTrackingId() {
        return connectorTrackingId;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public String getAccountName() {
        return accountName;
    }

    @Override
    public String getAccountCode() {
        return accountCode;
    }

    @Override
    public String getAccountPassword() {
        return accountPassword;
    }

    @Override
    public Map<String, String> getLineInfo() {
        return lineInfo;
    }
}
