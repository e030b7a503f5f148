/*
 * The single injected instance of ListCacheManager, adding nothing to its cache.
 */
package com.bridato.syncdrive.android.model.manager;

import javax.inject.Inject;
import javax.inject.Singleton;


@Singleton
public class ListCacheManagerImpl extends ListCacheManager {

    @Inject
    public ListCacheManagerImpl() {
    }
}
