/*
 * Supplies the upload-specific text for the shared upload and download status logic. The
 * constructor only forwards its eight dependencies to UploadDownloadStatusActivityUtils. getCount
 * returns the upload status title resource. getLabel turns the inherited statusMode bits and
 * stateFlag into a localized status line built from string resources.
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
public class UploadStatusActivityUtils extends UploadDownloadStatusActivityUtils {

    @Inject
    public UploadStatusActivityUtils(Log log, Context context,
            BaseActivityUtils baseActivityUtils, UploadQueue uploadQueue,
            DownloadQueue downloadQueue, ApiConfigManager apiConfigManager, Resources resources,
            DownloadDescriptionItemHolder descriptionItemHolder) {
        super(
                log,
                context,
                baseActivityUtils,
                uploadQueue,
                downloadQueue,
                apiConfigManager,
                resources,
                descriptionItemHolder);
    }

    @Override
    public final int getCount() {
        // The value is a string resource id, not a number of items.
        return R.string.upload_status_title;
    }

    @Override
    public final String getLabel() {
        String label = null;
        // Prefix and separator first, then the text for the first matching status bit
        if ((statusMode & 0x11) != 0) {
            label = (stateFlag ? resources.getString(R.string.upload_status_prefix_flagged) : resources.getString(R.string.upload_status_prefix))
                    + resources.getString(R.string.upload_status_separator);
            label += (stateFlag ? resources.getString(R.string.upload_status_0x11_flagged) : resources.getString(R.string.upload_status_idle));
        } else if ((statusMode & 0x80) != 0) {
            label = (stateFlag ? resources.getString(R.string.upload_status_prefix_flagged) : resources.getString(R.string.upload_status_prefix))
                    + resources.getString(R.string.upload_status_separator);
            label += resources.getString(R.string.upload_status_0x80);
        } else if ((statusMode & 0x800) != 0) {
            label = (stateFlag ? resources.getString(R.string.upload_status_prefix_flagged) : resources.getString(R.string.upload_status_prefix))
                    + resources.getString(R.string.upload_status_separator);
            label += resources.getString(R.string.upload_status_0x800);
        } else if ((statusMode & 2) != 0) {
            label = (stateFlag ? resources.getString(R.string.upload_status_prefix_flagged) : resources.getString(R.string.upload_status_prefix))
                    + resources.getString(R.string.upload_status_separator);
            label += (stateFlag ? resources.getString(R.string.upload_status_0x2_flagged) : resources.getString(R.string.upload_status_0x2));
        } else if ((statusMode & 4) != 0) {
            // Unlike the other branches, this one always uses the plain prefix, whatever stateFlag
            // holds.
            label = (resources.getString(R.string.upload_status_prefix)) + resources.getString(R.string.upload_status_separator);
            label += resources.getString(R.string.upload_status_0x4);
        } else if ((statusMode & 0x100) != 0) {
            label = (stateFlag ? resources.getString(R.string.upload_status_prefix_flagged) : resources.getString(R.string.upload_status_prefix))
                    + resources.getString(R.string.upload_status_separator);
            label += resources.getString(R.string.upload_status_0x100);
            // This branch also hides the progress indicator, so calling getLabel can change the
            // screen, not only return text.
            hideProgress();
        } else if ((statusMode & 0x200) != 0) {
            label = (stateFlag ? resources.getString(R.string.upload_status_prefix_flagged) : resources.getString(R.string.upload_status_prefix))
                    + resources.getString(R.string.upload_status_separator);
            // The status code is passed as the format argument of the upload_status_0x200_code
            // string.
            int error = getStatusCode();
            label += resources.getString(R.string.upload_status_0x200_code, error);
        } else if ((statusMode & 0x400) != 0) {
            label = (stateFlag ? resources.getString(R.string.upload_status_prefix_flagged) : resources.getString(R.string.upload_status_prefix))
                    + resources.getString(R.string.upload_status_separator);
            label += resources.getString(R.string.upload_status_0x400);
        } else if (statusMode == 0) {
            label = resources.getString(R.string.upload_status_idle);
        }
        return label;
    }
}
