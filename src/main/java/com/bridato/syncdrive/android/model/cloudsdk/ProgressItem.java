/*
 * Describes one progress step as a label plus either a position and total pair, which marks the
 * step IN_PROGRESS, or an explicit operation type with position and total left at zero.
 */
package com.bridato.syncdrive.android.model.cloudsdk;

/**
 * Progress item.
 * 
 */
public class ProgressItem {
    OperationType operationType = OperationType.START;
    String label;
    long total;
    long position;

    public ProgressItem(String label, long position, long total) {
        this.label = label;
        this.total = total;
        this.position = position;
        this.operationType = OperationType.IN_PROGRESS;
    }

    public ProgressItem(String label, OperationType operationType) {
        this.label = label;
        this.operationType = operationType;
    }

    public final OperationType getOperationType() {
        return operationType;
    }

    /**
     * Returns this so a type change can be chained right after construction.
     */
    public final ProgressItem setOperationType(OperationType operationType) {
        this.operationType = operationType;
        return this;
    }

    public final String getLabel() {
        return label;
    }

    public final long getPosition() {
        return position;
    }

    public final long getTotal() {
        return total;
    }

}
