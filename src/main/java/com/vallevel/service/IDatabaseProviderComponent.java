package com.vallevel.service;

/**
 * A service component that serves a database of the SDK through a content provider.
 */
public interface IDatabaseProviderComponent extends IServiceComponent {
}
