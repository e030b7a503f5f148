/*
 * Declares the SDK's account operations (provisioning, sign-in, token refresh, logout and password
 * recovery), each reporting its outcome through one of the nested callbacks. getAuthenticationInfo
 * gives the current session. The ATP authentication manager reads the user id and access token
 * from it after a successful check, and treats a null info as no session.
 */
package com.minonia.cloudsdk.api.authentication;

import java.util.List;
import java.util.Map;

public interface IAuthenticationManager {

    void provision(IProvisioningInfo info, IAuthenticationCallback callback) throws AuthenticationException;

    void authenticate(EAuthenticationKey key, String keyValue, String password, IAuthenticationCallback callback) throws AuthenticationException;

    void refreshAccessToken(IRefreshTokenCallback callback) throws AuthenticationException;

    /**
     * Has no throws clause, so failures here reach the caller only through the callback's onError.
     */
    void logout(IAuthenticationCallback callback);

    void forgotPassword(EAuthenticationKey lcidOrEmailOrMdn, String value, IForgotPasswordCallback callback) throws AuthenticationException;

    void resetPassword(EAuthenticationChallengeType challengeType, String value, IAuthenticationCallback callback) throws AuthenticationException;

    void updatePassword(EAuthenticationCodeKey authenticationCodeKey, String username, String lastPassword, String pinOrPassword,
            String accountID, IAuthenticationCallback callback) throws AuthenticationException;

    IAuthenticationInfo getAuthenticationInfo();

    /**
     * Builds an IProvisioningInfo from its arguments, the type that provision takes.
     */
    IProvisioningInfo createProvisionInfo(String connectorTrackingId, String username, String accountName, String accountCode,
            String accountPassword, Map<String, String> lineInfo);

    interface IAuthenticationCallback {
        void onSuccess(IAuthenticationInfo info);

        void onError(AuthenticationException e);
    }

    interface IRefreshTokenCallback {
        void onSuccess(String token);

        void onError(AuthenticationException e);
    }

    /**
     * forgotPassword's result lists the transports and challenges offered.
     */
    interface IForgotPasswordCallback {
        void onSuccess(List<EAuthenticationTransportType> transports, List<IAuthenticationChallenge> challenges);

        void onError(AuthenticationException e);
    }
}
