/*
 * Provisioning fields, with one getter matching each createProvisionInfo parameter.
 */
package com.minonia.cloudsdk.api.authentication;

import java.util.Map;

public interface IProvisioningInfo {
    String getConnectorTrackingId();

    String getUsername();

    String getAccountName();

    String getAccountCode();

    String getAccountPassword();

    Map<String, String> getLineInfo();
}
