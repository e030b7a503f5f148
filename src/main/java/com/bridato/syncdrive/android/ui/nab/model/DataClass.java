/*
 * Describes one category of backup data (contacts, photos, videos, music, documents, messages,
 * call logs) as a parcelable row of display and selection state, and builds the list of these
 * rows. getDataClasses walks the dataclasses string array by position, fills each category from
 * configuration checks, from size and count maps cached in preferences, and from the SettingsTable
 * provider, and keeps only categories that were given a type. When backup is restricted it also
 * writes 0 back into SettingsTable for the non-contacts categories, so building the list has a
 * side effect. Writing to and reading from a parcel use one fixed field order.
 */
package com.bridato.syncdrive.android.ui.nab.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.torsavio.android.sync.provider.Settings;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.ComplexPreferences;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.syncdrive.android.nab.NabManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DataClass implements Parcelable {

    /**
     * Stored in instantContactUpload from the contacts auto-sync flag; -1 is kept for an unknown
     * state.
     */
    public static final int INSTANT_UPLOAD_ENABLED = 1;
    public static final int INSTANT_UPLOAD_DISABLED = 0;

    public int icon;
    public int title;
    public int size;
    /**
     * Filled from size_map and truncated to int; stays 0 for contacts, messages and call logs,
     * which have no size lookup.
     */
    public int maxSize;
    public boolean selected;
    /**
     * Copied from selected in both filling constructors but not written to the parcel, so after a
     * parcel round trip it equals the restored selected value.
     */
    public boolean previousSelectedState;

    /**
     * -1 means no instant upload state is known; getDataClasses sets it only for the photos
     * category, from the instant.photo.upload setting.
     */
    public int instantUpload = -1;
    /**
     * Only the contacts category sets this to 0 or 1; a NabException while reading auto-sync
     * leaves it at -1.
     */
    public int instantContactUpload = -1;

    public String type;
    /**
     * Holds a minutes estimate: 2 for contacts, 1 for messages and call logs, 0 for every other
     * category.
     */
    public int time;
    public int count;
    /**
     * False only when backup is restricted, which never applies to the contacts category.
     */
    public boolean enabled;

    // Indices of the data classes in the dataclasses resource array
    private static final int CONTACT_IDX = 0;
    /**
     * No case uses index 1, so the resource entry at position 1, and any entry past position 7,
     * leaves type null and yields no DataClass.
     */
    private static final int PHOTO_IDX = 2;
    private static final int VIDEO_IDX = 3;
    private static final int MUSIC_IDX = 4;
    private static final int FILE_IDX = 5;
    private static final int MESSAGE_IDX = 6;
    private static final int LOGS_IDX = 7;

    /*Minutes for the call log and message data classes*/
    private static final int MINUTES_PER_CALL_SMS_DATACLASSES = 1;
    /*Minutes for the contacts data class*/
    private static final int MINUTES_PER_CONTACTS_DATACLASSES = 2;

    /**
     * The Android parcel framework uses this to rebuild single objects and arrays; each object is
     * rebuilt by the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR =new Parcelable.Creator()
            {
                public DataClass createFromParcel(final Parcel parcel)
        {
            return new DataClass(parcel);
        }

                public DataClass[] newArray(final int size) 
                {
                    return new DataClass[size];
                }
        };
    
    
    /**
     * previousSelectedState starts equal to the given selected flag, so it records the state at
     * construction.
     */
    public DataClass(final int icon, final int title, final int size, final int maxSize, final boolean selected,
            final int instantUpload, final int instantContactUpload, final String type, final int time,
            final int count, final boolean enabled) {
        this.icon = icon;
        this.title = title;
        this.size = size;
        this.maxSize = maxSize;
        this.selected = selected;
            this.previousSelectedState = this.selected;
            this.instantUpload = instantUpload;
            this.instantContactUpload = instantContactUpload;
        this.type = type;
        this.time = time;
        this.count = count;
        this.enabled = enabled;
    }

    /**
     * Parcelable constructor
     * 
     * @param parcel - the parcel from which to construct DataClass object
     */
    public DataClass(final Parcel parcel) {
        // Reads must follow the exact order of writeToParcel: icon, title, size, maxSize,
        // selected, type, time, count, instantUpload, instantContactUpload, enabled. Changing one
        // side without the other shifts every later field.
        icon = parcel.readInt();
        title = parcel.readInt();
        size = parcel.readInt();
        maxSize = parcel.readInt();
        // Any nonzero int reads as true; the writer only emits 1 or 0.
        selected = parcel.readInt() == 0 ? false : true;
        previousSelectedState = selected;
        type = parcel.readString();
        time = parcel.readInt();
        count = parcel.readInt();
        instantUpload = parcel.readInt();
        instantContactUpload = parcel.readInt();
        enabled = parcel.readInt() == 0 ? false : true;
    }

    /**
     * @see android.os.Parcelable#describeContents()
     */
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor or other special content.
        return 0;
    }

    /**
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(icon);
        dest.writeInt(title);
        dest.writeInt(size);
        dest.writeInt(maxSize);
        // Booleans travel as ints, 1 for true and 0 for false, matching the reader's nonzero test.
        dest.writeInt(selected ? 1 : 0);
        dest.writeString(type);
        dest.writeInt(time);
        dest.writeInt(count);
        dest.writeInt(instantUpload);
        dest.writeInt(instantContactUpload);
        dest.writeInt(enabled ? 1 : 0);
    }

    /**
     * Leaves instantUpload and instantContactUpload at their -1 defaults and every other field at
     * the Java default.
     */
    public DataClass() {
    }
    
    /**
     * Method builds up an array of data classes capable of representing all categories of data that can be backed up
     * 
     * @param context - the context
     * @return - Array of Data_Class objects
     */
    public static DataClass[] getDataClasses(Context context, ApiConfigManager atsCheckManager,
                                             BaseActivityUtils utils, final AuthenticationStorage authenticationStorage, SyncDrive apiInitializer,
                                             NabManager nabManager) {
        // build the set of data classes
        ContentResolver resolver = context.getContentResolver();
        Resources resources = context.getResources();
        //we force to build same order for data classes
        List<String> dataclasses = new ArrayList<String>();
        // Only the array's length and positions are used, never its strings, so the resource order
        // must match the *_IDX constants for each entry to reach the right switch case.
        dataclasses.addAll(Arrays.asList(resources.getStringArray(R.array.dataclasses)));
        String[] asDataClasses = dataclasses.toArray(new String[dataclasses.size()]);
        ArrayList<DataClass> data_classes = new ArrayList<DataClass>();

        // the switch indices need to match the order of the dataclasses resource
        int allotment;
        int icon;
        int title;
        int maxSize;
        boolean selected;
        boolean enable;
        String type;
        int minutes = 0;
        int numItems = 0;
        // Either map may be null when nothing is cached; each lookup checks both the map and the
        // key and leaves 0 when the value is absent.
        ComplexPreferences cp = ComplexPreferences.getComplexPreferences(context, "ch_prefs",
                context.MODE_PRIVATE);
        HashMap<String, Double> sizeMap = cp.getObject("size_map", HashMap.class);
        HashMap<String, Double> countMap = cp.getObject("count_map", HashMap.class);
        // Every per-category variable is reset on each pass, so a category whose condition fails
        // keeps type null, with the defaults selected true and enable true.
        for (int i = 0; i < asDataClasses.length; i++) {
            icon = -1;
            title = -1;
            allotment = 0;
            maxSize = 0;
            selected = true;
            type = null;
            minutes = 0;
            numItems = 0;
            enable = true;
            switch (i) {
                case CONTACT_IDX:
                    // The contacts row is built only when contacts backup is supported, not
                    // hidden, and not restricted by utils unless allow_contacts_backup is set.
                    // Example: restricted true with the flag false skips it; restricted true with
                    // the flag true, supported and not hidden, builds it.
                    if (!((utils.isContactsRestricted() && !context.getResources().getBoolean(
                            R.bool.allow_contacts_backup)) || atsCheckManager.isContactsBackupHidden())
                            && atsCheckManager.isContactsBackupSupported()) {
                        icon = R.drawable.dataclass_contacts;
                        title = R.string.dataclass_contacts;
                        maxSize = 0;
                        type = "contacts.sync";
                        minutes = MINUTES_PER_CONTACTS_DATACLASSES;
                            // Before sync is provisioned the category counts as selected;
                            // afterwards the contacts.sync setting must equal 1.
                            selected = apiInitializer.isSyncProvisioned() ? isSelected(resolver, "contacts.sync") : true;
                    }
                    break;
                case PHOTO_IDX:
                    if (atsCheckManager.isPhotosBackupEnabled()) {
                        icon = R.drawable.dataclass_photos;
                        title = R.string.dataclass_photos;
                        if (sizeMap != null && sizeMap.containsKey("PICTURE")) {
                            // intValue truncates toward zero, so a cached 1536.9 becomes a maxSize
                            // of 1536.
                            maxSize = sizeMap.get("PICTURE").intValue();
                        }
                        if (countMap != null && countMap.containsKey("PICTURE")) {
                            numItems = countMap.get("PICTURE").intValue();
                        }
                        type = "photos.sync";
                        selected = apiInitializer.isSyncProvisioned() ? isSelected(resolver, "photos.sync") : true;
                        // Besides forcing the row unselected and disabled, this overwrites the
                        // stored photos.sync setting with 0, so isSelected reads it as unselected
                        // on later calls until the setting is written again.
                        if (authenticationStorage.isBackupRestricted()) {
                            selected = false;
                            enable = false;
                            updateSettingsTable(context, "photos.sync", 0);
                        }
                    }
                    break;
                case VIDEO_IDX:
                    if (atsCheckManager.isVideosBackupEnabled()) {
                        icon = R.drawable.dataclass_videos;
                        title = R.string.dataclass_videos;
                        if (sizeMap != null && sizeMap.containsKey("MOVIE")) {
                            maxSize = sizeMap.get("MOVIE").intValue();
                        }
                        if (countMap != null && countMap.containsKey("MOVIE")) {
                            numItems = countMap.get("MOVIE").intValue();
                        }
                        type = "videos.sync";
                        // When not provisioned, selected keeps its default true, the same outcome
                        // as the conditional used for photos and contacts.
                        if (apiInitializer.isSyncProvisioned()) {
                            selected = isSelected(resolver, "videos.sync");
                        }
                        if (authenticationStorage.isBackupRestricted()) {
                            selected = false;
                            enable = false;
                            updateSettingsTable(context, "videos.sync", 0);
                        }
                    }
                    break;
                case MUSIC_IDX:
                    if (atsCheckManager.isMusicBackupEnabled()) {
                        icon = R.drawable.dataclass_music;
                        title = R.string.dataclass_music;
                        if (sizeMap != null && sizeMap.containsKey("SONG")) {
                            maxSize = sizeMap.get("SONG").intValue();
                        }
                        if (countMap != null && countMap.containsKey("SONG")) {
                            numItems = countMap.get("SONG").intValue();
                        }
                        type = "music.sync";
                        if (apiInitializer.isSyncProvisioned()) {
                            selected = isSelected(resolver, "music.sync");
                        }
                        if (authenticationStorage.isBackupRestricted()) {
                            /* 
                             * music sync is not enabled here, whatever preference the user has set
                             */
                            selected = false;
                            enable = false;
                            updateSettingsTable(context, "music.sync", 0);
                        }

                    }
                    break;
                case FILE_IDX:
                    if (atsCheckManager.isDocumentsBackupEnabled()) {
                        icon = R.drawable.dataclass_documents;
                        title = R.string.dataclass_documents;
                        if (sizeMap != null && sizeMap.containsKey("DOCUMENT")) {
                            maxSize = sizeMap.get("DOCUMENT").intValue();
                        }
                        if (countMap != null && countMap.containsKey("DOCUMENT")) {
                            numItems = countMap.get("DOCUMENT").intValue();
                        }
                        type = "document.sync";
                        if (apiInitializer.isSyncProvisioned()) {
                            selected = isSelected(resolver, "document.sync");
                        }
                        if (authenticationStorage.isBackupRestricted()) {
                            /* 
                             * document sync is not enabled here, whatever preference the user has set
                             */
                            selected = false;
                            enable = false;
                            updateSettingsTable(context, "document.sync", 0);
                        }
                    }
                    break;
                case MESSAGE_IDX:
                    if (atsCheckManager.isMessagesBackupEnabled()) {
                        icon = R.drawable.dataclass_messages;
                        title = R.string.dataclass_messages;
                        maxSize = 0;
                        type = "messages.sync";
                        minutes = MINUTES_PER_CALL_SMS_DATACLASSES;
                        // Messages take only a count; with no size lookup, maxSize stays 0.
                        if (countMap != null && countMap.containsKey("MESSAGES")) {
                            numItems = countMap.get("MESSAGES").intValue();
                        }
                        if (apiInitializer.isSyncProvisioned()) {
                        selected = isSelected(resolver, "messages.sync");
                        }

                        if (authenticationStorage.isBackupRestricted()) {
                        selected = false;
                        enable = false;
                        updateSettingsTable(context, "messages.sync", 0);
                        }
                    }
                    break;
                case LOGS_IDX:
                    if (atsCheckManager.isCallLogsBackupEnabled()) {
                        icon = R.drawable.dataclass_call_logs;
                        title = R.string.dataclass_call_logs;
                        maxSize = 0;
                        type = "calllogs.sync";
                        minutes = MINUTES_PER_CALL_SMS_DATACLASSES;
                        if (countMap != null && countMap.containsKey("CALL_LOGS")) {
                            numItems = countMap.get("CALL_LOGS").intValue();
                        }
                        if (apiInitializer.isSyncProvisioned()) {
                            selected = isSelected(resolver, "calllogs.sync");
                        }

                        if (authenticationStorage.isBackupRestricted()) {
                        selected = false;
                        enable = false;
                        updateSettingsTable(context, "calllogs.sync", 0);
                        }
                    }
                    break;
            }
            // Categories that are skipped by configuration or matched by no case still have a null
            // type and are dropped here. The result can therefore be shorter than the resource
            // array, and its positions need not line up with the resource positions.
            if (!TextUtils.isEmpty(type)) {
                Integer instantUploadState = Integer.valueOf(-1);
                Integer contactsInstantUploadState = Integer.valueOf(-1);
                if ("photos.sync".equals(type)) {
                    // A missing setting yields null, which is mapped to -1 when the row is built.
                    instantUploadState = Settings.SettingsTable.getIntSetting(resolver,
                            "instant.photo.upload");
                } else if ("contacts.sync".equals(type)) {
                    // Auto-sync on gives 1 and off gives 0. A NabException is absorbed into -1, so
                    // the contacts row is still listed.
                    try {
                        if (nabManager.getSyncManager().isAutoSyncEnabled()) {
                            contactsInstantUploadState = Integer.valueOf(INSTANT_UPLOAD_ENABLED);
                        } else {
                            contactsInstantUploadState = Integer.valueOf(INSTANT_UPLOAD_DISABLED);
                        }
                    } catch (NabException e) {
                        contactsInstantUploadState = Integer.valueOf(-1);
                    }
                }
                // allotment is passed as size, so size is always 0 in rows built here.
                data_classes.add(new DataClass(icon, title, allotment, maxSize, selected,
                        instantUploadState == null ? -1 : instantUploadState,
                        contactsInstantUploadState == null ? -1 : contactsInstantUploadState,
                        type, minutes, numItems, enable));

            }
        }
        // The kept categories appear in resource order.
        return data_classes.toArray(new DataClass[data_classes.size()]);
    }

    /**
     * Method updates the given setting in the SettingsTable
     * 
     * @param type - the backup type. This isn't actually the dataclass type.
     * However, it is the key used in the SettingsTable table
     */
    private static void updateSettingsTable(Context context, String type, int value) {
        // Writes both the name and the value, so the row that updateSettingByName matches by name
        // keeps its key. A value of 0 is what isSelected treats as unselected.
        ContentValues values = new ContentValues();
        values.put("name", type);
        values.put("value", value);
        Settings.SettingsTable.updateSettingByName(context.getContentResolver(), type, values);
    }

    /**
     * Method to determine whether datclass is selected
     * 
     * @param resolver - the ContentResolver
     * @param type - the backup type. This isn't actually the dataclass type.
     * However, it is the key used in the SettingsTable table
     * @return TRUE if this data class is selected, FALSE otherwise
     */
    private static boolean isSelected(ContentResolver resolver, String type) {
        Integer value = Settings.SettingsTable.getIntSetting(resolver, type);
        // Only a stored value of exactly 1 counts as selected; null, 0 or any other int gives
        // false.
        return (value != null && value == 1) ? true : false;
    }



}
