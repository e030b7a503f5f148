/*
 * Changes the password on a background thread. An empty username or last password gives
 * INVALID_PARAMETER, an environment error is reported, and without a session
 * OPERATION_UNAUTHORIZED is sent. Otherwise helper.updatePassword gets the account id, last
 * password, new password and application id. A true result rebuilds authenticationInfo from
 * storage, reloads repositories, shares and the device folder and calls onSuccess; false gives
 * INVALID_PARAMETER. The username is only checked for emptiness and is never sent to the helper.
 */
package com.minonia.cloudsdk.impl.authentication.atp;

import com.minonia.cloudsdk.api.authentication.IAuthenticationManager;
import android.text.TextUtils;

import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.CloudSDKException.ErrorCode;
import com.minonia.cloudsdk.api.authentication.AuthenticationException;
import com.minonia.cloudsdk.api.authentication.IAuthenticationManager.IAuthenticationCallback;
import com.minonia.cloudsdk.impl.authentication.AuthenticationInfoImpl;

/**
 * Backs updatePassword, carrying the username, last password, new password and account id from the
 * public call.
 */
class ATPAuthenticationManager$8 extends ATPAuthenticationManager$ATPAuthenticationManagerOperation {
     
    final IAuthenticationManager.IAuthenticationCallback callback;
    
    final ATPAuthenticationManager manager;
    
    final String lastPassword;

    final String username;
    
    final String accountId;

    /**
     * Taken from updatePassword's pinOrPassword and passed on without an emptiness check, like
     * accountId.
     */
    final String newPassword;

    /**
     * The argument order differs from the fields: callback comes second, then lastPassword,
     * accountId and newPassword, which is how updatePassword passes them.
     */
    ATPAuthenticationManager$8(ATPAuthenticationManager manager, String username, IAuthenticationManager.IAuthenticationCallback callback, String lastPassword, String accountId, String newPassword) {
        super();
        this.manager = manager;
        this.username = username;
        this.callback = callback;
        this.lastPassword = lastPassword;
        this.accountId = accountId;
        this.newPassword = newPassword;
    }
    
    @Override
    protected Object doInBackground(Object[] os) {
           return doOperation();
    }
    
    @Override
    protected final Void doOperation() {
        try {
            // The checks run in order, username and then last password; the first empty one
            // decides the error.
            if (TextUtils.isEmpty(username)) {
                if (callback != null) {
                    callback.onError(new AuthenticationException(CloudSDKException.ErrorCode.INVALID_PARAMETER));
                } else {
                    // Without a callback, the error is thrown instead of reported.
                    throw new AuthenticationException(CloudSDKException.ErrorCode.INVALID_PARAMETER);
                }
            } else if (TextUtils.isEmpty(lastPassword)) {
                if (callback != null) {
                    callback.onError(new AuthenticationException(CloudSDKException.ErrorCode.INVALID_PARAMETER));
                } else {
                    throw new AuthenticationException(CloudSDKException.ErrorCode.INVALID_PARAMETER);
                }
            } else {
                if (this.manager.shareObject != null) {
                    CloudSDKException cse = this.manager.shareObject.checkEnvironment();
                    if (cse != null) {
                        if (callback != null) {
                            callback.onError(new AuthenticationException(cse));
                            // Returns so that no update is sent after an environment error.
                            return null;
                        } else {
                            throw new AuthenticationException(cse);
                        }
                    }
                }

                // Without a session nothing is sent and the callback receives an error.
                if (this.manager.authenticationInfo != null) {
                    // The boolean result decides success; helper exceptions are mapped by the
                    // catch blocks below.
                    boolean validResult = this.manager.helper.updatePassword(accountId, lastPassword, newPassword, this.manager.configManager.getConfiguration().getApplicationId());
                    if (validResult) {
                        // The new session is built from the tokens now in storage, not from the
                        // new password.
                        this.manager.authenticationInfo = new AuthenticationInfoImpl(
                                this.manager.storage.getDvUserUid(), this.manager.storage.getContextToken(),
                                this.manager.storage.getUsername());
                        // A CloudSDKException here is reported as OPERATION_FAILED after
                        // authenticationInfo has already been replaced.
                        this.manager.loadRepositories(true, true);
                        if (callback != null) {
                            callback.onSuccess(this.manager.authenticationInfo);
                        }
                    } else {
                        if (callback != null) {
                            // The helper answered false without throwing.
                            callback.onError(new AuthenticationException(CloudSDKException.ErrorCode.INVALID_PARAMETER));
                        }
                    }
                } else if (callback != null) {
                    callback.onError(new AuthenticationException(CloudSDKException.ErrorCode.OPERATION_UNAUTHORIZED));
                }
            }
        } catch (AtpExceptions.AtpLoginFailedException e) {
            // The failure details are dropped; only OPERATION_FAILED reaches the callback.
            if (callback != null) {
                callback.onError(new AuthenticationException(CloudSDKException.ErrorCode.OPERATION_FAILED));
            }
        } catch (AtpExceptions.AtpLoginUnauthorizedException e) {
            if (callback != null) {
                // Keeps the helper's status code, error code value and message.
                callback.onError(new AuthenticationException(CloudSDKException.ErrorCode.OPERATION_UNAUTHORIZED, e.getStatusCode(), e.getErrorCodeValue(), e.getMessage()));
            }
        } catch (CloudSDKException e) {
            if (callback != null) {
                callback.onError(new AuthenticationException(CloudSDKException.ErrorCode.OPERATION_FAILED));
            }
        }
        return null;
    }
}
