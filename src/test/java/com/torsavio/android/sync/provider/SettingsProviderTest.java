/*
 * Registers CHSettingsProvider under Settings.AUTHORITY before each test, then drives it through
 * the Settings helpers and plain resolver calls. The first test reads the seeded defaults and then
 * creates and updates settings by name. The second test finds a row's _id by its name. It then
 * checks that a row URI's id is combined with the caller's selection, so query, update and delete
 * act only when both the id and the name match.
 */
package com.torsavio.android.sync.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.torsavio.android.sync.provider.settings.CHSettingsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The settings provider and its contract, as the backup settings screens use them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsProviderTest {

    private ContentResolver resolver;

    /**
     * Registration runs before each test, so every test's resolver reaches a fresh provider for
     * the authority.
     */
    @Before
    public void setUp() {
        Robolectric.setupContentProvider(CHSettingsProvider.class, Settings.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void settingsAreReadAndWrittenByName() {
        // defaults of a fresh settings.db
        assertEquals(Integer.valueOf(1), Settings.SettingsTable.getIntSetting(resolver, "is.wifi.on"));
        assertEquals("", Settings.SettingsTable.getStringSetting(resolver, "email.address"));
        // An unknown name reads as null, while the seeded email.address reads as an empty string.
        assertNull(Settings.SettingsTable.getIntSetting(resolver, "no.such.setting"));

        Settings.createOrUpdateSetting(resolver, "contacts.sync", 1);
        // The value written by createOrUpdateSetting reads back at once through getIntSetting.
        assertEquals(Integer.valueOf(1), Settings.SettingsTable.getIntSetting(resolver, "contacts.sync"));

        // a name the table does not hold yet is inserted
        Settings.createOrUpdateSetting(resolver, "wsg.enabled", 1);
        assertEquals(Integer.valueOf(1), Settings.SettingsTable.getIntSetting(resolver, "wsg.enabled"));

        ContentValues values = new ContentValues();
        values.put("name", "email.address");
        values.put("value", "me@example.com");
        // updateSettingByName returns the number of rows changed: one here, for the single
        // email.address row.
        assertEquals(1, Settings.SettingsTable.updateSettingByName(resolver, "email.address", values));
        assertEquals("me@example.com", Settings.SettingsTable.getStringSetting(resolver, "email.address"));
    }

    @Test
    public void aRowUriCombinesItsIdWithTheCallersSelection() {
        // The name lookup supplies the _id that the row URI below needs.
        Cursor all = resolver.query(Settings.SettingsTable.CONTENT_URI, new String[] { "_id", "name" }, "name=?",
                new String[] { "photos.sync" }, null);
        assertTrue(all.moveToFirst());
        long id = all.getLong(0);
        all.close();
        // The id becomes the last path segment; an id of 7, for example, gives CONTENT_URI/7.
        Uri row = ContentUris.withAppendedId(Settings.SettingsTable.CONTENT_URI, id);

        Cursor one = resolver.query(row, new String[] { "name" }, "name=?", new String[] { "photos.sync" }, null);
        assertEquals(1, one.getCount());
        one.close();

        ContentValues values = new ContentValues();
        values.put("value", "1");
        // The row id and the name agree, so one row changes and photos.sync then reads as 1.
        assertEquals(1, resolver.update(row, values, "name=?", new String[] { "photos.sync" }));
        assertEquals(Integer.valueOf(1), Settings.SettingsTable.getIntSetting(resolver, "photos.sync"));
        // the same row under another name's selection matches nothing
        assertEquals(0, resolver.update(row, values, "name=?", new String[] { "videos.sync" }));

        // Deleting with the matching name removes the row, after which its setting reads as null.
        assertEquals(1, resolver.delete(row, "name=?", new String[] { "photos.sync" }));
        assertNull(Settings.SettingsTable.getStringSetting(resolver, "photos.sync"));
    }
}
