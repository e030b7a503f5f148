package com.bridato.syncdrive.android.model.visitor;

/**
 * Makes the validators that look items up in the local thumbnail and file cache.
 */
public interface LocalCacheValidatorFactory {

    /** A validator that reports to the listener; sizeLimit bounds the cached size (-1 for none). */
    LocalCacheValidator create(LocalCacheValidator.LocalCacheValidatorListener listener, int sizeLimit);
}
