package com.minonia.android.vault.sync;

/**
 * Animation resource id holder with no entries in this module.
 */
public final class R$anim {
}
