/*
 * Records each uploaded file's local path in the injected backed-up table, then lets the parent
 * rerun the media scan so its listeners refresh.
 */
package com.bridato.syncdrive.android.model.gui.description.local;


import com.bridato.syncdrive.android.model.util.HashtableWrapper;
import com.minonia.containers.DescriptionItem;

import javax.inject.Inject;

public class LocalMediaScannerImpl extends LocalMediaScanner {

    private final HashtableWrapper backedUp;

    @Inject
    public LocalMediaScannerImpl(HashtableWrapper backedUp) {
        this.backedUp = backedUp;
    }

    /** An uploaded file is in the cloud now: later backups leave it out. */
    @Override
    public void onMediaUploaded(DescriptionItem item) {
        // Items with no local path add nothing to the table, but the rescan below still runs for
        // them.
        if (item.getLocalFilePath() != null) {
            backedUp.put(item.getLocalFilePath());
        }
        super.onMediaUploaded(item);
    }
}
