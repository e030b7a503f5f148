package com.bridato.syncdrive.android.ui.gui.activities;

import com.minonia.containers.DescriptionItem;

import java.util.Comparator;

/**
 * Orders files to upload from the smallest to the largest, so small files reach the cloud first.
 */
class FileSizeComparator implements Comparator<DescriptionItem> {

    @Override
    public int compare(DescriptionItem first, DescriptionItem second) {
        long a = first.getSize();
        long b = second.getSize();
        return a < b ? -1 : (a == b ? 0 : 1);
    }
}
