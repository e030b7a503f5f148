/*
 * Runnable posted with a delay when the user is not logged in; it decides where the splash screen
 * goes next. Without a network connection it finishes the splash, first opening a warning screen
 * that asks to exit if the activity is still active. Otherwise it opens SplashConnectingActivity
 * with the login and get-content flags.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.util.GenericExceptionHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;

class SplashLogoActivity$1
    implements Runnable
{
    final SplashLogoActivity activity;

    SplashLogoActivity$1(SplashLogoActivity splashActivity)
    {
        activity = splashActivity;
    }

    @Override
    public void run()
    {
        // The splash may have been exited before the delay ran out; in that case nothing is
        // started.
        if(activity.getExited())
            return;
        if(!activity.mWifiStatusProvider.isNetworkConnected())
        {
            if(activity.mActivityRuntimeState.isActive())
            {
                Bundle bundle = new Bundle();
                bundle.putInt("TITLE", R.string.no_connectivity_title);
                bundle.putInt("HEAD", R.string.no_connectivity_head);
                bundle.putInt("BODY", R.string.no_connectivity_body);
                bundle.putBoolean("DO_EXIT", true);
                Intent intent = new Intent(activity, WarningActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                GenericExceptionHelper.logException(activity.mLog, new Exception("No connectivity on app start up"));
                activity.startActivity(intent);
            }
            // Finishes even when the warning is not shown, so the splash never stays behind.
            activity.finish();
            return;
        }
        Intent connectingIntent = new Intent(activity, SplashConnectingActivity.class);
        // A component Intent built this way has no action, so the check below always picks the
        // main action from mIntentActivityManager.
        String action = connectingIntent.getAction();
        connectingIntent.putExtra("user_login_already", activity.userLoggedIn);
        connectingIntent.putExtra("is_get_content_intent", activity.fromGetContent);
        if(Intent.ACTION_MAIN.equals(action) || TextUtils.isEmpty(action))
        {
            action = activity.mIntentActivityManager.getMainAction();
        }
        connectingIntent.setAction(action);
        activity.startActivity(connectingIntent);
        // Zero animation ids turn off the transition.
        activity.overridePendingTransition(0, 0);
        activity.finish();
    }
}
