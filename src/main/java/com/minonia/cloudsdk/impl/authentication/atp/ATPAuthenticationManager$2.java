/*
 * Provisions an account and then logs it in on a background thread for provision().
 * checkParameters vets the input first, and an empty authentication URL ends the run.
 * helper.provision and then helper.login run with the username, account password and application
 * id from info. Success is judged by a non-empty access token in storage afterwards; it sets the
 * manager's provisioningInfo and authenticationInfo, reloads repositories and calls onSuccess,
 * while the catch blocks turn helper and SDK failures into error codes for onError.
 */
package com.minonia.cloudsdk.impl.authentication.atp;

import com.minonia.cloudsdk.api.authentication.IAuthenticationManager;
import android.text.TextUtils;

import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.CloudSDKException.ErrorCode;
import com.minonia.cloudsdk.api.authentication.AuthenticationException;
import com.minonia.cloudsdk.api.authentication.IAuthenticationManager.IAuthenticationCallback;
import com.minonia.cloudsdk.api.authentication.IProvisioningInfo;
import com.minonia.cloudsdk.impl.authentication.AuthenticationInfoImpl;
import com.minonia.cloudsdk.impl.authentication.ProvisioningInfoImpl;

class ATPAuthenticationManager$2 extends ATPAuthenticationManager$ATPAuthenticationManagerOperation {
     
    /**
     * May be null; every report checks it first, so with no callback both success and errors go
     * unseen.
     */
    final IAuthenticationManager.IAuthenticationCallback callback;
    
    final ATPAuthenticationManager manager;
    
    /**
     * Cast to ProvisioningInfoImpl on success, so it must be that type, which is what
     * createProvisionInfo builds.
     */
    final IProvisioningInfo info;

    ATPAuthenticationManager$2(ATPAuthenticationManager manager, IProvisioningInfo info, IAuthenticationManager.IAuthenticationCallback callback) {
        super();
        this.manager = manager;
        this.info = info;
        this.callback = callback;
    }
    
    @Override
    protected Object doInBackground(Object[] os) {
           // The arguments from execute are ignored; all inputs come from the fields, and the
           // result is always null.
           return doOperation();
    }
    
    @Override
    protected final Void doOperation() {
        try {
            // A false result has already been reported or thrown. An empty authentication URL is
            // reported as an error.
            if (ATPAuthenticationManager.checkParameters(this.manager, this.info, this.callback)) {
                if (TextUtils.isEmpty(this.manager.configManager.getConfiguration()
                            .getAuthenticationUrl(true))) {
                    if (this.callback != null) {
                        this.callback.onError(new AuthenticationException(
                                CloudSDKException.ErrorCode.OPERATION_FAILED));
                    }
                    return null;
                }
                
                this.manager.helper.provision(
                        this.info.getUsername(), this.info.getAccountPassword(),
                        this.manager.configManager.getConfiguration().getApplicationId());
                
                // If the thread was interrupted after provisioning, the flag is restored, the
                // login is skipped and the operation is reported as failed.
                if (Thread.interrupted()) {
                    Thread.currentThread().interrupt();
                    if (this.callback != null) {
                        this.callback.onError(new AuthenticationException(
                                CloudSDKException.ErrorCode.OPERATION_FAILED));
                    }
                    return null;
                }
                // login writes its tokens into storage rather than returning them; the check below
                // reads them back from there.
                this.manager.helper.login(
                        this.info.getUsername(), this.info.getAccountPassword(),
                        this.manager.configManager.getConfiguration().getApplicationId());

                if (!TextUtils.isEmpty(this.manager.storage.getAccessToken())) {
                    this.manager.provisioningInfo = (ProvisioningInfoImpl)info;
                    // User uid and context token come from what login stored, the username from
                    // info.
                    this.manager.authenticationInfo = new AuthenticationInfoImpl(this.manager.storage.getDvUserUid(), this.manager.storage.getContextToken(), info.getUsername());

                    // Adds the default and server repositories, groupspace shares and the device
                    // folder; a CloudSDKException here is reported as OPERATION_FAILED although
                    // provisioningInfo and authenticationInfo are already set.
                    this.manager.loadRepositories(true, true);
                    if (this.callback != null) {
                        this.callback.onSuccess(this.manager.authenticationInfo);
                    }

                } else {
                    if (this.callback != null) {
                        // Login returned without storing any access token.
                        this.callback.onError(new AuthenticationException(
                                CloudSDKException.ErrorCode.INVALID_PARAMETER));
                    }
                }
            }

        } catch (AtpExceptions.AtpLoginFailedException e) {
            if (this.callback != null) {
                // The details of the login failure are dropped; only OPERATION_FAILED reaches the
                // callback.
                this.callback.onError(new AuthenticationException(CloudSDKException.ErrorCode.OPERATION_FAILED));
            }
        } catch (AtpExceptions.AtpLoginUnauthorizedException e) {
            if (this.callback != null) {
                // Keeps the status code, error code value and message from the helper's exception.
                this.callback.onError(new AuthenticationException(CloudSDKException.ErrorCode.OPERATION_UNAUTHORIZED, e.getStatusCode(), e.getErrorCodeValue(), e.getMessage()));
            }
        } catch (CloudSDKException e) {
            if (this.callback != null) {
                this.callback.onError(new AuthenticationException(CloudSDKException.ErrorCode.OPERATION_FAILED));
            }
        }
        return null;
    }
}
