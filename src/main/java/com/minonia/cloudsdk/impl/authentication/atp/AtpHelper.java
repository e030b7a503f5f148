/*
 * Declares the ATP operations the authentication layer calls; DefaultAtpHelper implements them
 * over HTTP. In that implementation, sign-in calls report a credential refusal as
 * AtpLoginUnauthorizedException and any other failure as AtpLoginFailedException.
 */
package com.minonia.cloudsdk.impl.authentication.atp;

/**
 * Talks to the ATP sign-in service. Outcomes land in the shared AuthenticationStorage; the boolean
 * results say whether the service accepted the request.
 */
public interface AtpHelper {
    void provision(String username, String password, Object applicationId) throws AtpExceptions.AtpLoginFailedException, AtpExceptions.AtpLoginUnauthorizedException;

    void login(String username, String password, Object applicationId) throws AtpExceptions.AtpLoginFailedException, AtpExceptions.AtpLoginUnauthorizedException;

    /**
     * Renews the session from a stored DV user uid and context token. In DefaultAtpHelper it uses
     * the local service and first checks that its URL is configured.
     */
    void loginWithToken(String dvUserUid, String contextToken)
            throws AtpExceptions.AtpLoginFailedException, AtpExceptions.AtpLoginUnauthorizedException, com.minonia.cloudsdk.api.configuration.ConfigurationException;

    boolean logout(String userId, String accountId, String accessToken)
            throws AtpExceptions.AtpLogoutFailedException, AtpExceptions.AtpLoginFailedException;

    boolean forgotPassword(String email, Object applicationId)
            throws AtpExceptions.AtpForgetPasswordFailedException, AtpExceptions.AtpLoginFailedException;

    boolean updatePassword(String accountId, String lastPassword, String newPassword, Object applicationId) throws AtpExceptions.AtpLoginFailedException, AtpExceptions.AtpLoginUnauthorizedException;
}
