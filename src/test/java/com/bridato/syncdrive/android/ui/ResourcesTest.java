package com.bridato.syncdrive.android.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The manifest, the resource table aapt made and R meet in a Robolectric run of the manifest's
 * Application.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void pinnedIdsResolveAndTheLauncherIsDeclared() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.bridato.syncdrive.android.ui.application.SyncDriveApplication", app.getClass().getName());
        // The first commit's vault.sync R$string holds 2131167608 for accountName.
        assertEquals(2131167608, R.string.accountName);
        assertEquals("accountName", app.getResources().getResourceEntryName(2131167608));
        // Obfuscated names are their own value.
        assertEquals("aB", app.getString(R.string.aB));

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals("com.bridato.syncdrive.android.ui.gui.activities.SplashLogoActivity",
                found.get(0).activityInfo.name);
    }
}
