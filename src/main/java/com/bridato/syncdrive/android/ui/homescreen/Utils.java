package com.bridato.syncdrive.android.ui.homescreen;

import android.content.SharedPreferences;

/**
 * Home screen helpers over the shared preferences.
 */
public final class Utils {

    /**
     * The data change timestamps that the vault sync, uploads, favourites, albums and shares write.
     */
    private static final String[] DATA_CHANGE_KEYS = {"data_change_type_all_timestamp",
            "data_change_type_delete_timestamp", "data_change_type_favorite_timestamp",
            "data_change_type_upload_timestamp", "data_change_type_album_timestamp",
            "data_change_type_share_timestamp"};

    private Utils() {
    }

    /**
     * True once any data change has been recorded, that is once any data change timestamp is set.
     */
    public static boolean isDataChanged(SharedPreferences preferences) {
        for (String key : DATA_CHANGE_KEYS) {
            if (preferences.getLong(key, 0) != 0) {
                return true;
            }
        }
        return false;
    }
}
