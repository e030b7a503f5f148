package com.minonia.syncdrive.android.nab.api;

/**
 * Periods over which the contacts activity is counted.
 */
public enum ENabActivityPeriod {
    TODAY, SEVENDAYS, THIRTYDAYS
}
