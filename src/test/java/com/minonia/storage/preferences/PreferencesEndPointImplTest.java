/*
 * Runs PreferencesEndPointImpl on Robolectric's application context, with each instance opened on
 * a named preferences file. Several instances on the same name share one file, and the tests write
 * through one instance and read through another.
 */
package com.minonia.storage.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's preferences file: values survive a new end point on the same file, a null string
 * removes its key, and the SNC address falls back to the shipped api_config.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferencesEndPointImplTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesPersistInTheNamedFile() {
        PreferencesEndPoint prefs = new PreferencesEndPointImpl(context, "prefs-test");
        prefs.putString("user", "ann");
        prefs.put("count", 3);
        prefs.putLong("last_sync", 1234L);
        prefs.put("wifi_only", true);

        // A new instance on the same file name reads what the first one wrote.
        PreferencesEndPoint reopened = new PreferencesEndPointImpl(context, "prefs-test");
        assertEquals("ann", reopened.getString("user"));
        assertEquals(3, reopened.getInt("count"));
        // getLong takes a default, returned only when the key is absent.
        assertEquals(1234L, reopened.getLong("last_sync", 0));
        assertTrue(reopened.getBoolean("wifi_only"));
        // A file with another name shares no values, so the key reads back as null.
        assertNull(new PreferencesEndPointImpl(context, "other-file").getString("user"));
    }

    @Test
    public void nullStringRemovesAndClearEmpties() {
        PreferencesEndPoint prefs = new PreferencesEndPointImpl(context, "prefs-test");
        prefs.putString("lastIMSI", "123");
        // Putting null removes the key instead of storing a null value.
        prefs.putString("lastIMSI", null);
        assertFalse(prefs.contains("lastIMSI"));
        prefs.put("a", 1);
        prefs.clear();
        // After clear, getInt returns the supplied default of 7, which shows the key is gone.
        assertEquals(7, prefs.getInt("a", 7));
    }

    @Test
    public void sncUrlComesFromPreferencesElseFromApiConfig() {
        PreferencesEndPoint prefs = new PreferencesEndPointImpl(context, "prefs-test");
        // Nothing is stored under KEY_URL yet, so this value must come from the default rather
        // than from a preference.
        assertEquals("http://127.0.0.1:8089/snc/", prefs.getUrl());
        prefs.putString(PreferencesEndPoint.KEY_URL, "http://127.0.0.1:9/snc/");
        // Once stored, the preference takes precedence over the default.
        assertEquals("http://127.0.0.1:9/snc/", prefs.getUrl());
    }
}
