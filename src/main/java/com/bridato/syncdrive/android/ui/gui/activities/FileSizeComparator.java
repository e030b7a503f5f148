package com.bridato.syncdrive.android.ui.gui.activities;

import com.minonia.containers.DescriptionItem;

import java.util.Comparator;

/**
 * Orders files to upload from the smallest to the largest, so small files reach the cloud first.
 */
class FileSizeComparator implements Comparator<DescriptionItem> {

    @Override
    public int compare(DescriptionItem first, DescriptionItem second) {
        long firstSize = first.getSize();
        long secondSize = second.getSize();
        return firstSize < secondSize ? -1 : (firstSize == secondSize ? 0 : 1);
    }
}
