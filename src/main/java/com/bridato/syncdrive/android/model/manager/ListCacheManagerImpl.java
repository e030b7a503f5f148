package com.bridato.syncdrive.android.model.manager;


public class ListCacheManagerImpl extends ListCacheManager {
}
