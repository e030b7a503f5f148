/*
 * Requests a password reminder on a background thread for forgotPassword(). A null email is
 * refused and an environment error is reported. Otherwise helper.forgotPassword is called with the
 * email and the application id, and its boolean result chooses between onSuccess and an
 * INVALID_PARAMETER error. Helper exceptions are mapped to OPERATION_FAILED or
 * OPERATION_UNAUTHORIZED.
 */
package com.minonia.cloudsdk.impl.authentication.atp;

import com.minonia.cloudsdk.api.authentication.IAuthenticationManager;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.CloudSDKException.ErrorCode;
import com.minonia.cloudsdk.api.authentication.AuthenticationException;
import com.minonia.cloudsdk.api.authentication.IAuthenticationManager.IForgotPasswordCallback;
import com.minonia.cloudsdk.impl.authentication.AuthenticationInfoImpl;

class ATPAuthenticationManager$6 extends ATPAuthenticationManager$ATPAuthenticationManagerOperation {
     
    final IAuthenticationManager.IForgotPasswordCallback callback;
    
    final ATPAuthenticationManager manager;
    
    /**
     * The value given to forgotPassword; the key type passed there is not kept.
     */
    final String email;

    ATPAuthenticationManager$6(ATPAuthenticationManager manager, String email, IAuthenticationManager.IForgotPasswordCallback callback) {
        super();
        this.manager = manager;
        this.email = email;
        this.callback = callback;
    }
    
    @Override
    protected Object doInBackground(Object[] os) {
           return doOperation();
    }
    
    @Override
    protected final Void doOperation() {
        try {
            // Only null is refused; an empty string is sent to the helper as it is.
            if (email == null) {
                if (callback != null) {
                    callback.onError(new AuthenticationException(CloudSDKException.ErrorCode.INVALID_PARAMETER));
                } else {
                    // Without a callback, the error is thrown instead of reported.
                    throw new AuthenticationException(CloudSDKException.ErrorCode.INVALID_PARAMETER);
                }
            } else {
                if (this.manager.shareObject != null) {
                    CloudSDKException cse = this.manager.shareObject.checkEnvironment();
                    if (cse != null) {
                        if (callback != null) {
                            callback.onError(new AuthenticationException(cse));
                            // Returns at once, so no request is sent after an environment error.
                            return null;
                        } else {
                            throw new AuthenticationException(cse);
                        }
                    }
                }
                // The request is sent with or without a session.
                boolean validResult = this.manager.helper.forgotPassword(email, this.manager.configManager.getConfiguration().getApplicationId());
                if (validResult) {
                    // On success a session is rebuilt from storage and repositories, groupspaces
                    // and the device folder are reloaded before onSuccess.
                    if (this.manager.authenticationInfo != null) {
                        this.manager.authenticationInfo = new AuthenticationInfoImpl(
                                this.manager.storage.getDvUserUid(), this.manager.storage.getContextToken(),
                                this.manager.storage.getUsername());

                        // A CloudSDKException while reloading is reported as OPERATION_FAILED,
                        // after authenticationInfo has already been replaced.
                        this.manager.loadRepositories(true, true);
                    }
                    if (callback != null) {
                        // The forgot-password callback takes two values, and both are null here.
                        callback.onSuccess(null, null);
                    }
                } else {
                    if (callback != null) {
                        // The helper answered false without throwing.
                        callback.onError(new AuthenticationException(CloudSDKException.ErrorCode.INVALID_PARAMETER));
                    }
                }
            }
        } catch (AtpExceptions.AtpForgetPasswordFailedException e) {
            // The helper's failure details are dropped; the callback sees only OPERATION_FAILED.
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
