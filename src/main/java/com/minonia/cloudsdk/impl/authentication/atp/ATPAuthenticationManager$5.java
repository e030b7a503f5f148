/*
 * Signs the user out on a background thread for logout(). With a session that holds default access
 * info, it checks the environment, wipes the stored tokens, user uid, username and token times,
 * and clears the configuration. It then sends helper.logout the user id, account id and default
 * access token still held in authenticationInfo. Without such a session it skips the server and
 * reports success. On both paths notifyTokenRefreshed is called and authenticationInfo set to null
 * before the callback hears the outcome.
 */
package com.minonia.cloudsdk.impl.authentication.atp;

import com.minonia.cloudsdk.api.authentication.IAuthenticationManager;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.CloudSDKException.ErrorCode;
import com.minonia.cloudsdk.api.authentication.AuthenticationException;
import com.minonia.cloudsdk.api.authentication.IAuthenticationManager.IAuthenticationCallback;

class ATPAuthenticationManager$5 extends ATPAuthenticationManager$ATPAuthenticationManagerOperation {
     
    final IAuthenticationManager.IAuthenticationCallback callback;

    final ATPAuthenticationManager manager;
    
    ATPAuthenticationManager$5(ATPAuthenticationManager manager, IAuthenticationManager.IAuthenticationCallback callback) {
        super();
        this.manager = manager;
        this.callback = callback;
    }
    
    @Override
    protected Object doInBackground(Object[] os) {
           return doOperation();
    }
    
    @Override
    protected final Void doOperation() {
        // Becomes true only when helper.logout returns true; any exception leaves it false and
        // leads to OPERATION_FAILED.
        boolean validResult = false;
        // Keeps the finally block from sending a second error after the environment error was
        // already reported.
        boolean environmentError = false;
        // The default access info under "1" is required because its access token is sent with the
        // logout request.
        if (this.manager.authenticationInfo != null && this.manager.authenticationInfo.getAccessInfo("1") != null) {
                try {
                    
                    if (this.manager.shareObject != null) {
                       CloudSDKException cse = this.manager.shareObject.checkEnvironment();
                        if (cse != null) {
                            if (callback != null) {
                                callback.onError(new AuthenticationException(cse));
                                environmentError = true;
                                return null;
                            } else {
                                // With no callback, the throw is caught below; environmentError
                                // stays false, and the finally block has no callback to report to.
                                throw new AuthenticationException(cse);
                            }
                        }
                    }
                    
                    // Local credentials are wiped before the request, so the device is signed out
                    // even if the server call fails.
                    this.manager.storage.setRefreshInProgress(false);
                    AuthenticationStorage storage = this.manager.storage;
                    storage.setContextToken("");
                    storage.setDvUserUid("");
                    storage.setAccessToken("");
                    storage.setTokenTimes(0L, 0L);
                    storage.setUsername(null);
                    
                    this.manager.configManager.clearConfiguration();
                    
                    // Reads authenticationInfo, which is only cleared in the finally block, so its
                    // ids and token are still present here.
                    validResult = this.manager.helper
                            .logout(this.manager.authenticationInfo.getUserid(), this.manager.authenticationInfo.getAccountId(),
                                    this.manager.authenticationInfo.getAccessInfo("1").getAccessToken());
                } catch (AtpExceptions.AtpLogoutFailedException e) {
                    // reported as a failure in the finally block
                } catch (CloudSDKException e) {
                    // reported as a failure in the finally block
                } catch (Exception e) {
                    // reported as a failure in the finally block
                } finally {
                    // Runs on every outcome: listeners are notified and the session dropped, so
                    // onSuccess receives null. An environment error was already reported.
                    this.manager.notifyTokenRefreshed();
                    this.manager.authenticationInfo = null;

                    if (validResult) {
                        if (callback != null) {
                            callback.onSuccess(this.manager.authenticationInfo);
                        }
                    } else if (!environmentError) {
                        if (callback != null) {
                            callback.onError(new AuthenticationException(CloudSDKException.ErrorCode.OPERATION_FAILED));
                        }
                    }

                }
        } else {
            this.manager.notifyTokenRefreshed();
            this.manager.authenticationInfo = null;

            if (callback != null) {
                callback.onSuccess(this.manager.authenticationInfo);
            }
        }
        // Not reached when the environment check returned from inside the try.
        this.manager.storage.setAccessToken("");

        return null;
    }
}
