package com.vallevel.service;

/**
 * A service component that keeps a database of the SDK.
 */
public interface IDatabaseComponent extends IServiceComponent {
}
