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

    public void onReceive(Context paramContext, Intent paramIntent)
    {
        super.onReceive(paramContext, paramIntent);
        String appVersion;
        try
        {
            PackageInfo localPackageInfo = this.mPackageManager.getPackageInfo(paramContext.getPackageName(), 0);
            String versionName = localPackageInfo.versionName;
            appVersion = versionName;
            R2GIntentHandler localR2GIntentHandler = new R2GIntentHandler(paramContext, this.mLog);
            String appName = paramContext.getString(R.string.r2g_application_name);
            String packageName = paramContext.getPackageName();
            String canonicalName = SettingsDataclassesActivity.class.getCanonicalName();
            String splashLogoActivity = SplashLogoActivity.class.getCanonicalName();
            localR2GIntentHandler.setAppInfo(appName, appVersion, packageName, canonicalName, splashLogoActivity);
            localR2GIntentHandler.handleIntent(paramIntent);
        }
        catch (Exception e)
        {
            this.mLog.e(R2GReceiver.class.getSimpleName(), "Unable to handle intent", e);
        }
    }
}
