package com.minonia.android.vault.sync.dv;

/**
 * system attribute keys
 */
public interface SystemAttributeKeys {

}
