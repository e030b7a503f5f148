package com.minonia.syncdrive.android.nab.api;

import java.io.Serializable;

/**
 * Contacts activity over one period: how many contacts changed.
 */
public interface INabActivityPeriod extends Serializable {
    int getCount();
}
