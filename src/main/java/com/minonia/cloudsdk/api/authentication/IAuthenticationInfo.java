/*
 * A signed-in session: user id, user details, and per-repository access infos, also looked up by
 * id.
 */
package com.minonia.cloudsdk.api.authentication;

import java.util.List;

public interface IAuthenticationInfo {
    String getUserid();

    IUserInfo getUser();

    List<IAccessInfo> getAccessInfos();

    IAccessInfo getAccessInfo(String id);
}
