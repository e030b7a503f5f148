package com.minonia.android.vault.sync;

/**
 * View id resource holder with no entries in this module.
 */
public final class R$id {
}
