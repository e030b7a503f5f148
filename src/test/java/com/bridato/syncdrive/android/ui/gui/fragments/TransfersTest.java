package com.bridato.syncdrive.android.ui.gui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bridato.syncdrive.android.model.permission.PermissionConstant;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.model.util.PackageSignatureHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.activities.CloudUser;
import com.bridato.syncdrive.android.ui.gui.activities.DeviceMedia;
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ListActivity;
import com.bridato.syncdrive.android.ui.gui.activities.UploadDownloadStatusActivity;
import com.bridato.syncdrive.android.ui.gui.activities.UploadMediaActivity;
import com.minonia.containers.DescriptionItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

import standin.server.Store;

/**
 * Transfers started from the screens: the manual upload (job 16) of a photo the gallery picker lists
 * from the device's media store, from the upload screen's source list to the server (its documents
 * source lists the device's documents alone), and the transfer status screen (job 19) showing that
 * upload and cancelling it.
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
    public void aPhotoOfTheDevicePickedForUploadLandsInTheCloud() throws Exception {
        cloud = new CloudUser().runningTheDeviceService();
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg");
        UploadQueue queue = uploadFromGallery(photo, false);
        assertTrue(queue.isManualUpload());
        Store.Node uploaded = null;
        for (int i = 0; i < 1500 && uploaded == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            synchronized (cloud.server.getStore()) {
                for (Store.Node node : cloud.server.getStore().nodesOf(CloudUser.USER).values()) {
                    uploaded = "photo.jpg".equals(node.getName()) ? node : uploaded;
                }
            }
        }
        assertNotNull(uploaded);
        assertEquals(1234, uploaded.content.length);
    }

    @Test
    public void theDocumentsSourceListsTheDevicesDocumentsAlone() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        for (String path : new String[] {"Documents/plan.pdf", "Download/notes.txt", "DCIM/photo.jpg", ".cache/hidden.pdf"}) {
            File file = new File(storage, path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[] {1});
        }
        shadowOf(app).grantPermissions(PermissionConstant.STORAGE_PERMISSIONS);
        UploadMediaActivity upload = Robolectric.buildActivity(UploadMediaActivity.class).setup().get();
        ((ListView) upload.findViewById(R.id.hl)).performItemClick(null, 2, 2);
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals("DOCUMENT", picker.getStringExtra("adapter_type"));
        ListActivity list = Robolectric.buildActivity(ListActivity.class, picker).setup().get();
        DataViewFragment fragment = (DataViewFragment) list.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        AbsListView rows = (AbsListView) fragment.getView().findViewById(R.id.hO);
        for (int i = 0; i < 500 && (rows.getAdapter() == null || rows.getAdapter().getCount() < 2); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            names.add(((DescriptionItem) rows.getAdapter().getItem(i)).getFileName());
        }
        assertEquals("[notes.txt, plan.pdf]", names.toString());
    }

    @Test
    public void transferStatusShowsTheUploadAndCancelsIt() throws Exception {
        // The first photo goes to the user's cloud; a call holds the second, so it is still there
        // when its status is opened.
        cloud = new CloudUser().signedInBefore();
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

    /** The camera leaves a photo (1234 bytes) on the device, in its media store. */
    private void takePhoto(File photo, long takenAt) throws Exception {
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[1234]);
        }
        photo.setLastModified(takenAt * 1000);
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, photo.getPath());
        row.put(MediaStore.MediaColumns.SIZE, photo.length());
        row.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, takenAt);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** Picks the photo in the gallery picker opened from the upload screen and presses upload. */
    private UploadQueue uploadFromGallery(File photo, boolean duringCall) throws Exception {
        shadowOf(app).grantPermissions(PermissionConstant.STORAGE_PERMISSIONS);
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
        if (duringCall) {
            takePhoto(new File(photo.getParentFile(), "second.jpg"), 1000);
        }
        takePhoto(photo, 2000);
        UploadMediaActivity upload = Robolectric.buildActivity(UploadMediaActivity.class).setup().get();
        ((ListView) upload.findViewById(R.id.hl)).performItemClick(null, 0, 0);
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals("GALLERY", picker.getStringExtra("adapter_type"));
        GridActivity grid = Robolectric.buildActivity(GridActivity.class, picker).setup().get();
        DataViewFragment fragment = (DataViewFragment) grid.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);

        if (duringCall) {
            // A call is on as the uploads start: the first goes on, the second waits for its end.
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        }
        // Checking each of the device's photos that the picker lists.
        AbsListView list = (AbsListView) fragment.getView().findViewById(R.id.fi);
        list = list != null && list.getAdapter() != null ? list : (AbsListView) fragment.getView().findViewById(R.id.hO);
        for (int i = 0; i < 1500 && (list.getAdapter() == null || list.getAdapter().getCount() < (duringCall ? 2 : 1)); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(duringCall ? 2 : 1, list.getAdapter().getCount());
        assertEquals(photo.getPath(), ((DescriptionItem) list.getAdapter().getItem(0)).getLocalFilePath());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        Field field = BaseActivity.class.getDeclaredField("mUploadQueue");
        field.setAccessible(true);
        UploadQueue queue = (UploadQueue) field.get(grid);
        grid.findViewById(R.id.ad).performClick();
        assertTrue(grid.isFinishing());
        return queue;
    }
}
