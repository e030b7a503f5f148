package com.torsavio.android.sync.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Contract of the settings provider (CHSettingsProvider): the "settings" table of name/value rows
 * and the "mappings" table.
 */
public final class Settings {

    public static final String AUTHORITY = "com.bridato.syncdrive.android.ui.sync.provider.chsettings";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    private Settings() {
    }

    /**
     * Writes the value of the named setting, inserting the row when none has that name yet.
     */
    public static void createOrUpdateSetting(ContentResolver resolver, String name, int value) {
        if (SettingsTable.updateSettingByName(resolver, name, nameValue(name, value)) == 0) {
            resolver.insert(SettingsTable.CONTENT_URI, nameValue(name, value));
        }
    }

    private static ContentValues nameValue(String name, int value) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("value", Integer.valueOf(value));
        return values;
    }

    public static final class SettingsTable {

        public static final Uri CONTENT_URI = Uri.withAppendedPath(Settings.CONTENT_URI, "settings");

        public static final String[] PROJECTION = { "_id", "name", "value", "type", "dirty" };

        private SettingsTable() {
        }

        public static int updateSettingByName(ContentResolver resolver, String name, ContentValues values) {
            return resolver.update(CONTENT_URI, values, "name=?", new String[] { name });
        }

        /**
         * The value of the named setting, or null when there is no such row.
         */
        public static String getStringSetting(ContentResolver resolver, String name) {
            Cursor cursor = resolver.query(CONTENT_URI, new String[] { "value" }, "name=?", new String[] { name }, null);
            if (cursor == null) {
                return null;
            }
            try {
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            } finally {
                cursor.close();
            }
        }

        /**
         * The value of the named setting as a number; null when there is no such row or it holds no number.
         */
        public static Integer getIntSetting(ContentResolver resolver, String name) {
            String value = getStringSetting(resolver, name);
            try {
                return value == null ? null : Integer.valueOf(value.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }

    public static final class MappingsTable {

        public static final Uri CONTENT_URI = Uri.withAppendedPath(Settings.CONTENT_URI, "mappings");

        private MappingsTable() {
        }
    }
}
