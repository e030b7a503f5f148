package com.minonia.storage.preferences;

public interface PreferencesEndPoint {
}
