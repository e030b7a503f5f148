package com.bridato.syncdrive.android.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 55: a SIM of another subscriber signs the user out and wipes the account's data.
 */
@RunWith(RobolectricTestRunner.class)
public class WipeOnSimChangeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anotherSubscribersSimSignsOutAndWipes() throws Exception {
        SharedPreferences auth = app.getSharedPreferences("authentication", Context.MODE_PRIVATE);
        auth.edit().putString("userName", "ann").putString("accessToken", "t1").putBoolean("userLoggedIn", true).commit();
        preferences().edit().putString("lastIMSI", ApiConfigManager.hashImsi("001010000000001")).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(phone).setSubscriberId("001010000000002");

        app.sendBroadcast(new Intent("android.intent.action.SIM_STATE_CHANGED"));

        Intent wipe = null;
        for (int i = 0; i < 200 && wipe == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (WipeService.class.getName().equals(started.getComponent().getClassName())) {
                    wipe = started;
                }
            }
            Thread.sleep(20);
        }
        assertEquals(WipeService.class.getName(), wipe.getComponent().getClassName());
        assertFalse(auth.getBoolean("userLoggedIn", true));
        assertEquals(ApiConfigManager.hashImsi("001010000000002"), preferences().getString("lastIMSI", null));
    }

    private SharedPreferences preferences() {
        return app.getSharedPreferences(app.getString(R.string.application_label), Context.MODE_PRIVATE);
    }
}
