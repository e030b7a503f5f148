package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.minonia.containers.DescriptionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Where a restore scan stands: how many media files the cloud holds (total) and how many were
 * looked at (scanned); of those not on the device, all of them (title) and the photos (line 1),
 * videos (line 2) and songs (line 3).
 */
public class MediaRestoreScanState {

    private int totalCount;
    private int scannedCount;
    private final List<DescriptionItem> titleItems = new ArrayList<DescriptionItem>();
    private final List<DescriptionItem> line1Items = new ArrayList<DescriptionItem>();
    private final List<DescriptionItem> line2Items = new ArrayList<DescriptionItem>();
    private final List<DescriptionItem> line3Items = new ArrayList<DescriptionItem>();

    public int getTotalCount() {
        return totalCount;
    }

    void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getScannedCount() {
        return scannedCount;
    }

    /** Counts one more scanned file; a missing one (item not null) joins its line by its mime type. */
    void addScanned(DescriptionItem missing) {
        scannedCount++;
        if (missing == null) {
            return;
        }
        titleItems.add(missing);
        String type = missing.getMimeType() == null ? "" : missing.getMimeType();
        if (type.startsWith("image/")) {
            line1Items.add(missing);
        } else if (type.startsWith("video/")) {
            line2Items.add(missing);
        } else if (type.startsWith("audio/")) {
            line3Items.add(missing);
        }
    }

    public List<DescriptionItem> getTitleItems() {
        return titleItems;
    }

    public List<DescriptionItem> getLine1Items() {
        return line1Items;
    }

    public List<DescriptionItem> getLine2Items() {
        return line2Items;
    }

    public List<DescriptionItem> getLine3Items() {
        return line3Items;
    }
}
