/*
 * Gives authentication managers a shared set of collaborators and three broadcasts that tell the
 * app about sign-in, sign-out and token refresh. initialize fills the collaborators from the
 * passed context, the shared object singleton and the SDK's configuration manager. initialize must
 * run before the notify methods have any effect, because send does nothing while context is null.
 */
package com.minonia.cloudsdk.impl.authentication;

import android.content.Context;
import android.content.Intent;

import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.impl.api.CloudSDKShareObjectImpl;
import com.minonia.cloudsdk.impl.api.ICloudSDKShareObject;
import com.minonia.cloudsdk.impl.configuration.CloudSDKConfigurationManager;
import com.minonia.util.Log;

/** What authentication managers share: context, log, shared object, configuration; and the broadcasts of their outcome. */
public abstract class BAuthenticationManagerImpl {

    public static final String ACTION_AUTHENTICATED = "com.minonia.cloudsdk.intent.action.AUTHENTICATED";
    public static final String ACTION_UNAUTHENTICATED = "com.minonia.cloudsdk.intent.action.UNAUTHENTICATED";
    public static final String ACTION_TOKEN_REFRESHED = "com.minonia.cloudsdk.intent.action.TOKEN_REFRESHED";

    public Context context;
    public Log log;
    public ICloudSDKShareObject shareObject;
    public CloudSDKConfigurationManager configManager;

    protected void initialize(Context context) {
        this.context = context;
        this.shareObject = CloudSDKShareObjectImpl.getInstance();
        // The log stays null when no shared object exists yet.
        this.log = shareObject == null ? null : shareObject.getLog();
        this.configManager = (CloudSDKConfigurationManager) CloudSDK.getInstance().getConfigurationManager();
    }

    public final void notifyAuthenticated() {
        send(ACTION_AUTHENTICATED);
    }

    public final void notifyUnauthenticated() {
        send(ACTION_UNAUTHENTICATED);
    }

    public final void notifyTokenRefreshed() {
        send(ACTION_TOKEN_REFRESHED);
    }

    private void send(String action) {
        if (context != null) {
            // setPackage limits the broadcast to receivers in the app's own package.
            context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
        }
    }
}
