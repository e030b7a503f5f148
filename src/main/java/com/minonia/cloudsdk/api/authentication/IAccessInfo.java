package com.minonia.cloudsdk.api.authentication;

import java.util.Date;
import java.util.Map;

/** One repository the user can reach, with its own token. */
public interface IAccessInfo {
    String getId();

    String getName();

    String getAccessToken();

    Date getAccessTokenExpirationDate();

    String getOwner();

    EPermission getPermissions();

    Map<String, String> getAdditionalInfos();

    boolean isMine();
}
