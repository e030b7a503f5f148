package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.bridato.syncdrive.android.model.permission.PermissionConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import standin.server.Store;

/** A photo shared from another app (ACTION_SEND) is uploaded to the signed-in user's cloud (job 17). */
@RunWith(RobolectricTestRunner.class)
public class ShareInUploadTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CloudUser cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudUser().signedInBefore();
    }

    @After
    public void stop() {
        cloud.stop();
    }

    @Test
    public void aSharedPhotoLandsInTheCloud() throws Exception {
        Intent share = share();
        // The app is offered for the share, and the upload screen takes it.
        assertEquals(OneTouchUploadActivity.class.getName(),
                app.getPackageManager().queryIntentActivities(share.setPackage(app.getPackageName()), 0).get(0).activityInfo.name);
        Robolectric.buildActivity(OneTouchUploadActivity.class, share.setClass(app, OneTouchUploadActivity.class)).setup();
        Store.Node uploaded = null;
        for (int i = 0; i < 1500 && uploaded == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            uploaded = find("shared.jpg");
        }
        assertNotNull(uploaded);
        assertEquals(2048, uploaded.content.length);
    }

    @Test
    public void withTheConfigurationStillToLoadTheAppOpensFirst() throws Exception {
        // The carrier changed since: its configuration is to load again before anything uploads.
        app.getSharedPreferences("cloudsdk", 0).edit().putInt("opco_config_version", 0).commit();
        OneTouchUploadActivity screen = Robolectric.buildActivity(OneTouchUploadActivity.class,
                share().setClass(app, OneTouchUploadActivity.class)).setup().get();
        Intent launched = shadowOf(screen).getNextStartedActivity();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), launched.getComponent());
        assertNull(find("shared.jpg"));
    }

    private Intent share() throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/shared.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[2048]);
        }
        shadowOf(app).grantPermissions(PermissionConstant.STORAGE_PERMISSIONS);
        return new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
    }

    private Store.Node find(String name) {
        Store store = cloud.server.getStore();
        synchronized (store) {
            for (Store.Node node : store.nodesOf(CloudUser.USER).values()) {
                if (name.equals(node.getName())) {
                    return node;
                }
            }
        }
        return null;
    }
}
