package com.minonia.cloudsdk.api;

/** Data classes the SDK handles. */
public enum EDataClassKey {
    FILE, FOLDER, GROUPSPACE, FILE_SETTINGS, ALBUM, PLAYLIST, REPOSITORY, CALENDAR
}
