package com.bridato.syncdrive.android.model.cloudsdk;

/**
 * Progress operation type enum.
 * 
 */
public enum OperationType {
    /**
     * Declared in lifecycle order; ProgressItem starts at START unless built with a position and
     * total.
     */
    START, IN_PROGRESS, END
}
