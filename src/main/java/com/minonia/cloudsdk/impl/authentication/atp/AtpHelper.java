package com.minonia.cloudsdk.impl.authentication.atp;

import com.minonia.cloudsdk.api.CloudSDKException;

/**
 * Talks to the ATP sign-in service. Outcomes land in the shared AuthenticationStorage; the boolean
 * results say whether the service accepted the request.
 */
public interface AtpHelper {
    void provision(String username, String password, Object applicationId) throws CloudSDKException;

    void login(String username, String password, Object applicationId) throws CloudSDKException;

    void loginWithToken(String dvUserUid, String contextToken) throws CloudSDKException;

    boolean logout(String userId, String accountId, String accessToken) throws CloudSDKException;

    boolean forgotPassword(String email, Object applicationId) throws CloudSDKException;

    boolean updatePassword(String accountId, String lastPassword, String newPassword, Object applicationId) throws CloudSDKException;
}
