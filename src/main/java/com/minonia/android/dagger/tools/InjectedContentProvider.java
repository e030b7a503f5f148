package com.minonia.android.dagger.tools;

import android.content.ContentProvider;

/**
 * Base of the injected ContentProviders. Providers are made before the Application's onCreate builds
 * the graph, so a subclass injects itself through its Application on its first call.
 */
public abstract class InjectedContentProvider extends ContentProvider {
}
