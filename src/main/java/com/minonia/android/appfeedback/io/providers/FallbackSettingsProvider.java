package com.minonia.android.appfeedback.io.providers;

public class FallbackSettingsProvider implements SettingsProvider {
}
