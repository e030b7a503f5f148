/*
 * Broadcast receiver that passes each incoming intent to an R2GIntentHandler. Before that, it
 * gives the handler the app's display name, version name and package name and the canonical names
 * of two activities. Any exception on the way, a failed package lookup included, is logged and
 * swallowed, so the broadcast never throws.
 */
package com.bridato.syncdrive.android.ui.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bridato.syncdrive.android.model.r2g.R2GIntentHandler;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.SplashLogoActivity;
import com.bridato.syncdrive.android.ui.nab.SettingsDataclassesActivity;
import com.minonia.android.dagger.tools.InjectedBroadcastReceiver;
import com.minonia.util.Log;

import javax.inject.Inject;

public class R2GReceiver extends InjectedBroadcastReceiver
{

    @Inject
    protected Log mLog;

    @Inject
    protected PackageManager mPackageManager;

    public void onReceive(Context context, Intent intent)
    {
        super.onReceive(context, intent);
        String appVersion;
        try
        {
            // The version name comes from the app's own package info; flags value 0 asks for no
            // extra data.
            PackageInfo packageInfo = this.mPackageManager.getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
            R2GIntentHandler intentHandler = new R2GIntentHandler(context, this.mLog);
            String appName = context.getString(R.string.r2g_application_name);
            String packageName = context.getPackageName();
            String canonicalName = SettingsDataclassesActivity.class.getCanonicalName();
            String splashLogoActivity = SplashLogoActivity.class.getCanonicalName();
            intentHandler.setAppInfo(appName, appVersion, packageName, canonicalName, splashLogoActivity);
            // A new handler is made for every broadcast, so no handler state carries over between
            // intents.
            intentHandler.handleIntent(intent);
        }
        catch (Exception e)
        {
            this.mLog.e(R2GReceiver.class.getSimpleName(), "Unable to handle intent", e);
        }
    }
}
