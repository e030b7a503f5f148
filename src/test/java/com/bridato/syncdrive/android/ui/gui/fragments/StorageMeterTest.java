package com.bridato.syncdrive.android.ui.gui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * Job 43: the main screen's storage meter shows the account's usage once the app is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageMeterTest {

    @Test
    public void meterShowsUsedOfTotalAndItsPercent() {
        Application app = RuntimeEnvironment.getApplication();
        // What the usage download keeps for the account: 1 GB used of 4 GB.
        app.getSharedPreferences(app.getString(R.string.application_label), Context.MODE_PRIVATE).edit()
                .putLong("onlineStorageUsed", 1L << 30).putLong("onlineStorageAll", 4L << 30).commit();
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        activity.onAuthSucceed();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        StorageMeterFragment meter = (StorageMeterFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.storage_meter_container);
        TextView message = ReflectionHelpers.getField(meter, "messageView");
        assertTrue(message.getText().toString(), message.getText().toString().endsWith("used (25%)"));
        assertEquals(25, ((ProgressBar) meter.getView().findViewById(R.id.storage_meter_progress)).getProgress());
    }
}
