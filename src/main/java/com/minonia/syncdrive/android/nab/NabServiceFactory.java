package com.minonia.syncdrive.android.nab;

/**
 * Makes the proxy through which NabManager reaches the contacts backup service.
 */
public interface NabServiceFactory {
    NabProxy createProxy();
}
