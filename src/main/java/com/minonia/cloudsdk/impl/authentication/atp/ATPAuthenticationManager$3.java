/*
 * Signs a user in on a background thread for authenticate(), taking one of two paths chosen by
 * key. For LCID, helper.loginWithToken receives keyValue and password; for any other key,
 * checkParameters runs and helper.login receives keyValue as the username, the password and the
 * application id. On either path, a non-empty access token in storage afterwards means success:
 * authenticationInfo is rebuilt from storage, repositories, shares and the device folder are
 * loaded, and onSuccess gets the new info. The non-LCID path calls notifyAuthenticated on success
 * and notifyUnauthenticated on failure, while the LCID path notifies only for an empty
 * authentication URL or a caught exception.
 */
package com.minonia.cloudsdk.impl.authentication.atp;

import com.minonia.cloudsdk.api.authentication.IAuthenticationManager;
import android.text.TextUtils;

import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.CloudSDKException.ErrorCode;
import com.minonia.cloudsdk.api.authentication.AuthenticationException;
import com.minonia.cloudsdk.api.authentication.EAuthenticationKey;
import com.minonia.cloudsdk.api.authentication.IAuthenticationManager.IAuthenticationCallback;
import com.minonia.cloudsdk.impl.authentication.AuthenticationInfoImpl;

class ATPAuthenticationManager$3 extends ATPAuthenticationManager$ATPAuthenticationManagerOperation {
     
    final IAuthenticationManager.IAuthenticationCallback callback;
    
    final ATPAuthenticationManager manager;
    
    /**
     * Chooses the login path; LCID is the only key singled out.
     */
    final EAuthenticationKey key;
    
    final String keyValue;
    
    final String password;

    /**
     * Takes password before keyValue; authenticate passes its arguments in this order.
     */
    ATPAuthenticationManager$3(ATPAuthenticationManager manager, EAuthenticationKey key, String password, String keyValue, IAuthenticationManager.IAuthenticationCallback callback) {
        super();
        this.manager = manager;
        this.key = key;
        this.password = password;
        this.keyValue = keyValue;
        this.callback = callback;
    }
    
    @Override
    protected Object doInBackground(Object[] os) {
           return doOperation();
    }
    
    @Override
    protected final Void doOperation() {
        try {
            // The LCID path skips checkParameters. keyValue is passed as the user uid and password
            // as the context token. An empty authentication URL is reported as INVALID_PARAMETER.
            if (key == EAuthenticationKey.LCID) {
                if (TextUtils.isEmpty(this.manager.configManager.getConfiguration().getAuthenticationUrl(true))) {
                    this.manager.notifyUnauthenticated();
                    if (callback != null) {
                        callback.onError(new AuthenticationException(CloudSDKException.ErrorCode.INVALID_PARAMETER));
                    }
                    return null;
                }
                /**
                 * clear obsolete authenticationInfo if needed
                 */
                this.manager.authenticationInfo = null;
                // An empty password is refused before any request is made, leaving
                // authenticationInfo null.
                if (!TextUtils.isEmpty(password)) {
                    // loginWithToken stores its tokens in storage; success is read back from
                    // there.
                    this.manager.helper.loginWithToken(keyValue, password);
                    if (!TextUtils.isEmpty(this.manager.storage.getAccessToken())) {
                        new StringBuilder("login, EAuthenticationKey.LCID  setDvUserUid ").append(this.manager.storage.getDvUserUid()).append(" setContextToken ").append(this.manager.storage.getContextToken())
                        .append(" keyValue ").append(keyValue).append(" password ").append(password);
                        
                        // Unlike the other path, the username is whatever storage already holds,
                        // since keyValue is never saved here.
                        this.manager.authenticationInfo = new AuthenticationInfoImpl(this.manager.storage.getDvUserUid(), this.manager.storage.getContextToken(), this.manager.storage.getUsername());

                        // A CloudSDKException from loading repositories is caught below and
                        // reported as OPERATION_FAILED after authenticationInfo is already set.
                        this.manager.loadRepositories(true, true);
                        if (callback != null) {
                            callback.onSuccess(this.manager.authenticationInfo);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(new AuthenticationException(CloudSDKException.ErrorCode.INVALID_PARAMETER));
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onError(new AuthenticationException(CloudSDKException.ErrorCode.INVALID_PARAMETER));
                    }
                }
            } else if (ATPAuthenticationManager.checkParameters(this.manager, keyValue, callback)) {
                    if (!(TextUtils.isEmpty(this.manager.configManager.getConfiguration().getAuthenticationUrl(true)))) {
                        this.manager.helper.login(
                                keyValue, password,
                                this.manager.configManager.getConfiguration().getApplicationId());

                        if (!TextUtils.isEmpty(this.manager.storage.getAccessToken())) {
                            // Saved before the info is built, so storage.getUsername returns the
                            // name just used to log in.
                            this.manager.storage.setUsername(keyValue);
                            this.manager.authenticationInfo = new AuthenticationInfoImpl(this.manager.storage.getDvUserUid(), this.manager.storage.getContextToken(), this.manager.storage.getUsername());
                            this.manager.loadRepositories(true, true);

                            // Listeners hear of the sign-in only after repositories are loaded,
                            // and before onSuccess.
                            this.manager.notifyAuthenticated();

                            if (callback != null) {
                                callback.onSuccess(this.manager.authenticationInfo);
                            }

                        } else {
                            this.manager.notifyUnauthenticated();

                            if (callback != null) {
                                callback.onError(new AuthenticationException(CloudSDKException.ErrorCode.INVALID_PARAMETER));
                            }
                        }
                    } else {
                        // Reached with an empty authentication URL, which maps to
                        // INVALID_PARAMETER just like a missing token.
                        this.manager.notifyUnauthenticated();
                        if (callback != null) {
                            callback.onError(new AuthenticationException(CloudSDKException.ErrorCode.INVALID_PARAMETER));
                        }
                    }
            }

        } catch (AtpExceptions.AtpLoginFailedException e) {
            // Each handler first marks the manager unauthenticated, then maps the failure to an
            // error code for onError.
            this.manager.notifyUnauthenticated();

            if (callback != null) {
                callback.onError(new AuthenticationException(CloudSDKException.ErrorCode.OPERATION_FAILED));
            }
        } catch (AtpExceptions.AtpLoginUnauthorizedException e) {
            this.manager.notifyUnauthenticated();

            if (callback != null) {
                // Keeps the helper's status code, error code value and message.
                callback.onError(new AuthenticationException(CloudSDKException.ErrorCode.OPERATION_UNAUTHORIZED, e.getStatusCode(), e.getErrorCodeValue(), e.getMessage()));
            }
        } catch (AuthenticationException e) {
            // The exception is handed on unchanged, keeping the code it was built with instead of
            // being mapped to OPERATION_FAILED.
            this.manager.notifyUnauthenticated();

            if (callback != null) {
                callback.onError(e);
            }
        } catch (CloudSDKException e) {
            this.manager.notifyUnauthenticated();

            if (callback != null) {
                callback.onError(new AuthenticationException(CloudSDKException.ErrorCode.OPERATION_FAILED));
            }
        }
        return null;
    }
}
