package com.minonia.cloudsdk.impl.authentication.atp;

import com.minonia.cloudsdk.api.authentication.AuthenticationException;
import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.authentication.IAuthenticationManager;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;

/** What the storage managers need from the authentication manager: tokens per repository. */
public interface IAuthenticationManagerEx {

    boolean refreshAccessTokenEx(String accessInfoId, boolean blocking, IAuthenticationManager.IRefreshTokenCallback callback);

    void checkAuthentication() throws AuthenticationException;

    void setAccessInfo(IAccessInfo accessInfo);

    IAccessInfo getAccessInfo2(String vaultId) throws PDStorageManagerException;

    String getAccessToken(String vaultId) throws PDStorageManagerException;

    String getOwner(String vaultId) throws PDStorageManagerException;

    void setAccessToken(String accessToken);

    /** The access info of the repository, or null when there is none. */
    default IAccessInfo getAccessInfo(String vaultId) {
        try {
            return getAccessInfo2(vaultId);
        } catch (PDStorageManagerException e) {
            return null;
        }
    }

    /** The token of the repository, or null when there is none. */
    default String getAuthToken(String vaultId) {
        IAccessInfo info = getAccessInfo(vaultId);
        return info == null ? null : info.getAccessToken();
    }

    default boolean refreshToken(String accessInfoId, boolean blocking, IAuthenticationManager.IRefreshTokenCallback callback)
            throws AuthenticationException {
        return refreshAccessTokenEx(accessInfoId, blocking, callback);
    }
}
