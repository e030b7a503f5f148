/*
 * Loads default sync settings from an XML resource and writes them into the settings content
 * provider and the NAB sync manager. loadSettings first collects integer values from each
 * "setting" element's key and value attributes into settingsMap. It then sends each known key to
 * one of three places: storeSetting, the NAB auto-sync flag, or a settings-table update. Parse
 * failures are silently dropped. The method therefore applies whatever was read before the
 * failure, and it writes nothing when nothing was read.
 */
package com.bridato.syncdrive.android.model.util.sync;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.torsavio.android.sync.provider.Settings;
import com.torsavio.android.sync.provider.Settings.SettingsTable;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DefaultSyncPreferences {

    static final String TAG = DefaultSyncPreferences.class.getSimpleName();
    final Log log;
    final NabManager nabManager;
    final ContentResolver contentResolver;
    final PreferenceManager preferenceManager;
    final Resources resources;
    final int resourceId;
    /**
     * Filled by loadSettings and never cleared, so a second call applies the earlier entries
     * again, together with any new ones.
     */
    Map<String, Integer> settingsMap = new HashMap<String, Integer>();

    public DefaultSyncPreferences(NabManager nabManager,
                                  ContentResolver contentResolver,
                                  PreferenceManager preferenceManager,
                                  Log log,
                                  Resources resources, int resourceId) {
        this.nabManager = nabManager;
        this.contentResolver = contentResolver;
        this.preferenceManager = preferenceManager;
        this.log = log;
        this.resources = resources;
        this.resourceId = resourceId;
    }

    public final void loadSettings() {
        XmlResourceParser parser = resources.getXml(resourceId);

        int eventType;
        XmlPullParser xpp = parser;
        try {
            eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                // Tag names are matched case-insensitively, while the attribute names below must
                // be exactly "key" and "value".
                if (eventType == XmlPullParser.START_TAG && xpp.getName().equalsIgnoreCase("setting")) {

                    String settingsKey = null;
                    String settingsValue = null;
                    // When an attribute appears twice, the later value wins. An element without a
                    // key or a value stays null and is skipped below.
                    for (int i = 0; i < xpp.getAttributeCount(); i++) {
                        if (xpp.getAttributeName(i).equals("key")) {
                            settingsKey = xpp.getAttributeValue(i);
                        } else if (xpp.getAttributeName(i).equals("value")) {
                            settingsValue = xpp.getAttributeValue(i);
                        }
                    }
                    if (!TextUtils.isEmpty(settingsKey) && !TextUtils.isEmpty(settingsValue)) {
                        try {
                            // A value that is not an integer, such as "on", throws and the setting
                            // is skipped. A repeated key replaces the earlier value in the map.
                            settingsMap.put(settingsKey, Integer.parseInt(settingsValue));
                        } catch (Exception e) {
                        }
                    }
                }

                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
        } catch (IOException e) {
        } finally {
            // Closes the parser in every case, including after a parse or I/O error.
            parser.close();
        }

        /**
         * Insert default settings values in content provider.
         */
        if (!settingsMap.isEmpty()) {
            // HashMap iteration order is unspecified, so the settings are applied in no particular
            // order.
            for (Map.Entry<String, Integer> entry : settingsMap.entrySet()) {
                String key = entry.getKey();
                int value = entry.getValue();
                switch (key) {
                // The five media sync flags go through Settings.createOrUpdateSetting, which can
                // add a row that does not exist yet.
                case "contacts.sync":
                    storeSetting(key, value);
                    break;

                case "videos.sync":
                    storeSetting(key, value);
                    break;

                case "photos.sync":
                    storeSetting(key, value);
                    break;

                case "document.sync":
                    storeSetting(key, value);
                    break;

                case "music.sync":
                    storeSetting(key, value);
                    break;


                case "instant.contact.upload":
                    // Apply the instant contact upload setting
                    try {
                        // Only the value 1 turns on auto sync; any other number, such as 0 or 2,
                        // turns it off. A NabException is ignored.
                        nabManager.getSyncManager().setAutoSync(value == 1, null);
                    } catch (NabException e) {
                    }
                    break;
                case "instant.photo.upload":
                    // These keys use updateSettingByName with a name/value row built by
                    // createSetting, so they change existing rows by name.
                    SettingsTable.updateSettingByName(
                            contentResolver, "instant.photo.upload",
                            createSetting(
                                    "instant.photo.upload", value));
                    break;
                case "sync.interval.seconds":
                    SettingsTable.updateSettingByName(
                            contentResolver, "sync.interval.seconds",
                            createSetting(
                                    "sync.interval.seconds", value));
                    break;
                case "is.wifi.on":
                    SettingsTable.updateSettingByName(
                            contentResolver, "is.wifi.on",
                            createSetting(
                                    "is.wifi.on", value));
                    break;
                // Keys the switch does not list are read from the XML but never stored.
                default:
                    break;
                }
            }
        }
    }

    /**
     * Builds a row with a "name" column and an integer "value" column, as the settings-table
     * updates above expect.
     */
    private static ContentValues createSetting(String name, int value) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("value", Integer.valueOf(value));
        return values;
    }

    private boolean storeSetting(String key, int value) {
        Settings.createOrUpdateSetting( contentResolver, key, value);

        // Reports whether the stored value means enabled, that is, equals 1.
        return (value == 1);
    }
}
