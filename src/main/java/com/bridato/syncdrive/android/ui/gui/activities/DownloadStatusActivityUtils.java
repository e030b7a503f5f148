/*
 * Download-specific subclass of the shared upload/download status helper that chooses the string
 * resources for the download status display. getCount and getLabel both branch on the inherited
 * hasDescription. getLabel also tests bits of the inherited statusMode to pick a status suffix.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Context;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.transport.DownloadQueue;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DownloadStatusActivityUtils extends UploadDownloadStatusActivityUtils {

    @Inject
    public DownloadStatusActivityUtils(Log log, Context context,
            BaseActivityUtils activityUtils, UploadQueue uploadQueue,
            DownloadQueue downloadQueue, ApiConfigManager apiConfigManager,
            Resources resources, DownloadDescriptionItemHolder descriptionItemHolder) {
        super(log, context, activityUtils, uploadQueue, downloadQueue, apiConfigManager, resources, descriptionItemHolder);
    }

    /**
     * Returns a string resource id, not a computed count, and which id depends only on
     * hasDescription.
     */
    @Override
    public final int getCount() {
        int resId;
        if (hasDescription()) {
            resId = R.string.kN;
        } else {
            resId = R.string.kM;
        }
        return resId;
    }

    @Override
    public final String getLabel() {
        String label = null;
        String downloadLabel;

        if (hasDescription()) {
            downloadLabel = resources.getString(R.string.oh);
        } else {
            downloadLabel = resources.getString(R.string.fl);
        }

        // Bits are tested in a fixed priority order and the first match wins, so a mode with
        // several bits set gets a single suffix. For example, statusMode 0x102 matches the 2 test
        // before the 0x100 test, so it yields the vZ suffix and progress is not hidden. The 0x11
        // mask matches if either of its two bits is set.
        if ((statusMode & 0x11) != 0) {
            label = downloadLabel + resources.getString(R.string.wb) + resources.getString(R.string.vV);
        } else if ((statusMode & 0x800) != 0) {
            label = downloadLabel + resources.getString(R.string.wb) + resources.getString(R.string.vT);
        } else if ((statusMode & 2) != 0) {
            label = downloadLabel + resources.getString(R.string.wb) + resources.getString(R.string.vZ);
        } else if ((statusMode & 4) != 0) {
            label = downloadLabel + resources.getString(R.string.wb) + resources.getString(R.string.we);
        } else if ((statusMode & 0x100) != 0) {
            label = downloadLabel + resources.getString(R.string.wb) + resources.getString(R.string.vS);
            // Only this branch hides progress, as a side effect of building the label.
            hideProgress();
        } else if ((statusMode & 0x80) != 0) {
            label = downloadLabel + resources.getString(R.string.wb) + resources.getString(R.string.vW);
        } else if ((statusMode & 0x400) != 0) {
            label = downloadLabel + resources.getString(R.string.wb) + resources.getString(R.string.vX);
        } else if (statusMode == 0) {
            label = resources.getString(R.string.vV);
        }

        return label;
    }
}
