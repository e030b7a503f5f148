package com.bridato.syncdrive.android.ui.gui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.bridato.syncdrive.android.model.permission.PermissionConstant;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.model.util.PackageSignatureHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.activities.CloudUser;
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity;
import com.bridato.syncdrive.android.ui.gui.activities.UploadDownloadStatusActivity;
import com.bridato.syncdrive.android.ui.gui.activities.UploadMediaActivity;
import com.minonia.containers.ContentType;
import com.minonia.containers.PictureDescriptionItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * Transfers started from the screens: the manual upload (job 16) from its source list through the
 * gallery picker's upload button onto the upload queue (UploadQueueTest takes the queue on to the
 * server), and the transfer status screen (job 19) showing that upload and cancelling it.
 */
@RunWith(RobolectricTestRunner.class)
public class TransfersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CloudUser cloud;

    @After
    public void stopCloud() {
        if (cloud != null) {
            cloud.stop();
        }
    }

    @Test
    public void manualUploadQueuesThePickedPhoto() throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg");
        UploadQueue queue = uploadFromGallery(photo, false);
        assertTrue(queue.isUploading() && queue.isManualUpload());
        assertEquals(photo.getPath(), queue.getCurrentItem().getLocalFilePath());
    }

    @Test
    public void transferStatusShowsTheUploadAndCancelsIt() throws Exception {
        // The first photo goes to the user's cloud; a call holds the second, so it is still there
        // when its status is opened.
        cloud = new CloudUser();
        UploadQueue queue = uploadFromGallery(new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg"), true);
        // As the upload's notification opens it.
        Intent status = new Intent(app.getPackageName() + ".intent.action.UPLOAD_STATUS", null, app, UploadDownloadStatusActivity.class)
                .putExtra("cert_bytes", new PackageSignatureHelper(app).getSignature());
        shadowOf(app).grantPermissions(new com.bridato.syncdrive.android.model.permission.constants.CommonPermissions().getMandatoryPermissions());
        UploadDownloadStatusActivity screen = Robolectric.buildActivity(
                UploadDownloadStatusActivity.class, status).setup().get();
        assertFalse(screen.isFinishing());
        assertTrue(queue.hasActiveUploads() && queue.getPauseReasons() != 0);
        assertEquals(app.getString(R.string.status_title),
                ((android.widget.TextView) screen.findViewById(R.id.status_title)).getText().toString());
        screen.findViewById(R.id.status_cancel_button).performClick();
        assertFalse(queue.hasActiveUploads());
        assertTrue(queue.hasFailedItems());
    }

    /** Picks the photo in the gallery picker opened from the upload screen and presses upload. */
    private UploadQueue uploadFromGallery(File photo, boolean duringCall) throws Exception {
        shadowOf(app).grantPermissions(PermissionConstant.STORAGE_PERMISSIONS);
        UploadMediaActivity upload = Robolectric.buildActivity(UploadMediaActivity.class).setup().get();
        ((ListView) upload.findViewById(R.id.hl)).performItemClick(null, 0, 0);
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals("GALLERY", picker.getStringExtra("adapter_type"));
        GridActivity grid = Robolectric.buildActivity(GridActivity.class, picker).setup().get();
        DataViewFragment fragment = (DataViewFragment) grid.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);

        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[1234]);
        }
        PictureDescriptionItem item = new PictureDescriptionItem();
        item.setLocalFilePath(photo.getPath());
        item.setContentType(new ContentType("image/jpeg", photo.length()));
        // What checking the photo in the picker's list does.
        fragment.mUploadStatusUiUpdater.getSelectedItems().getSelectedItems().add(item);
        if (duringCall) {
            // A call is on as the uploads start: the first goes on, the second waits for its end.
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
            File secondPhoto = new File(photo.getParentFile(), "second.jpg");
            java.nio.file.Files.copy(photo.toPath(), secondPhoto.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            PictureDescriptionItem second = new PictureDescriptionItem();
            second.setLocalFilePath(secondPhoto.getPath());
            second.setContentType(new ContentType("image/jpeg", photo.length()));
            fragment.mUploadStatusUiUpdater.getSelectedItems().getSelectedItems().add(second);
        }
        Field field = BaseActivity.class.getDeclaredField("mUploadQueue");
        field.setAccessible(true);
        UploadQueue queue = (UploadQueue) field.get(grid);
        grid.findViewById(R.id.ad).performClick();
        assertTrue(grid.isFinishing());
        return queue;
    }
}
