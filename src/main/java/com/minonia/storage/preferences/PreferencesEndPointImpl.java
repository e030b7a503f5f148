package com.minonia.storage.preferences;

public class PreferencesEndPointImpl implements PreferencesEndPoint {
}
