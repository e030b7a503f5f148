/*
 * Relays CloudSDK authentication results to an SDKListener through the helper's handler, so the
 * listener is reached on that handler's thread. Each of the two callback classes posts listener
 * messages: AuthCallback with event 6, SyncAuthCallback with event 2. Both use result 0 for
 * success and 1 for error. Both need their listener and cloudSdkAuthHelper fields set before the
 * SDK calls them.
 */
package com.bridato.syncdrive.android.model.cloudsdk;

import com.minonia.cloudsdk.api.authentication.IAuthenticationManager;
import android.content.Context;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListener;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.authentication.AuthenticationException;
import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.authentication.IAuthenticationInfo;
import com.minonia.cloudsdk.api.authentication.IAuthenticationManager.IAuthenticationCallback;
import com.minonia.util.Log;

import javax.inject.Inject;

/**
 * Authentication helper for the CloudSDK, reporting login results to an SDKListener.
 */
public class CloudSdkAuthHelper extends CloudSdkBase {

    /**
     * Tag for logging purposes
     */
    static final String TAG = CloudSdkAuthHelper.class.getSimpleName() + " - ";

    /**
     * Passes every dependency to CloudSdkBase; this class adds no instance state of its own.
     */
    @Inject
    public CloudSdkAuthHelper(Log log,
                              Context context,
                              CloudSDK cloudSdkApi) {

        super(log, context, cloudSdkApi);

    }


    /**
     * Its fields are package-private and no constructor sets them, so whoever creates it must
     * assign both before handing it to the SDK.
     */
    static class AuthCallback implements IAuthenticationManager.IAuthenticationCallback {
        SDKListener listener;
        CloudSdkAuthHelper cloudSdkAuthHelper;

        @Override
        public void onSuccess(IAuthenticationInfo iAuthenticationInfo) {
            // Event 6 with result 0 reports a successful login; the authentication info itself is
            // not passed on.
            cloudSdkAuthHelper.handler.sendListenerMessage(6,
                    0,
                    listener);
        }


        @Override
        public void onError(AuthenticationException e) {
            // The exception is dropped; the listener only receives result code 1.
            cloudSdkAuthHelper.handler.sendListenerMessage(6,
                    1,
                    listener);
        }


    }
    static class SyncAuthCallback implements IAuthenticationManager.IAuthenticationCallback {
        SDKListener listener;
        CloudSdkAuthHelper cloudSdkAuthHelper;

        @Override
        public void onSuccess(IAuthenticationInfo authInfo) {
            (new Object[1])[0] = authInfo.getUser().getAccountName();
            (new Object[1])[0] = authInfo.getUserid();

            // One success message is posted for each access info, so the listener may be called
            // several times for one login, or not at all if the list is empty.
            for (IAccessInfo accessInfo : authInfo.getAccessInfos()) {

                (new Object[1])[0] = accessInfo.getName();
                (new Object[1])[0] = accessInfo.getId();
                (new Object[1])[0] = accessInfo.getAccessToken();
                (new Object[1])[0] = accessInfo.getOwner();
                (new Object[1])[0] = accessInfo.getAccessTokenExpirationDate();
                (new Object[1])[0] = accessInfo.getPermissions();

                cloudSdkAuthHelper.handler.sendListenerMessage(2,
                        0,
                        listener);
            }
        }


        @Override
        public void onError(AuthenticationException e) {
            // An error posts event 2 with result 1 exactly once, however many messages a success
            // would have produced.
            cloudSdkAuthHelper.handler.sendListenerMessage(2,
                    1,
                    listener);
        }


    }



}
