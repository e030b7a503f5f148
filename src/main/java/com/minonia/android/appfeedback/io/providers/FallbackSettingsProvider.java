package com.minonia.android.appfeedback.io.providers;

public class FallbackSettingsProvider implements SettingsProvider {
    public FallbackSettingsProvider(android.content.Context arg0, com.minonia.util.Log arg1, java.io.InputStream arg2, Object arg3, int arg4) {
    }
}
