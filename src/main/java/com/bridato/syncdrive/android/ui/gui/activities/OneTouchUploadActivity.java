/*
 * Receives content shared from other apps and turns it into upload requests. onCreate checks the
 * history flag and storage permission, then handleIncomingIntent resolves each shared Uri to a
 * local file. When no path exists, it copies the stream or writes the shared text into the
 * Cache/.Temp folder, builds description items and queues paths for media scanning. startUpload
 * posts OneTouchUploadActivity$2, which either calls uploadItems or parks the items in
 * pendingItems until onSharedPreferenceChanged sees a recorded login. The static soft reference,
 * pendingItems and preferences are shared with that runnable, and the activity finishes itself as
 * soon as the intent has been handled.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.widget.Toast;

import com.bridato.syncdrive.android.model.application.SyncListener;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionHelper;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileAction;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileActionListener;
import com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.model.nab.util.NabUtil;
import com.bridato.syncdrive.android.model.transport.DirectUploadHelper;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadFileAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadFileActionFactory;
import com.bridato.syncdrive.android.ui.permission.activities.PermissionDialogActivity;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.storage.DataStorage;
import com.minonia.storage.factory.FileFactory;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

import javax.inject.Inject;

import org.apache.commons.io.IOUtils;

public class OneTouchUploadActivity extends RootActivity implements SharedPreferences.OnSharedPreferenceChangeListener, FileActionListener {

    /**
     * Set once handleIncomingIntent reads a non-null intent and reset in onCreate; the runnable
     * and onSharedPreferenceChanged use it to register and unregister this activity as a
     * preference listener, and being soft it can be cleared under memory pressure.
     */
    static SoftReference<OneTouchUploadActivity> instanceRef;

    /**
     * Paths waiting for a media scan: createDescriptionItem receives the list, and the scanner
     * callbacks remove entries, so the callbacks and the connect checks lock on the list itself.
     */
    LinkedList<String> pendingPaths;

    MediaScannerConnection mediaScanner;

    /**
     * Tells createDescriptionItem that the current Uri was not resolved to a file; it is set per
     * item and reset to false right after, so it does not carry over to the next item.
     */
    private boolean usingTempFile;

    /**
     * Items held while the user signs in; the runnable sets them and onSharedPreferenceChanged
     * consumes them once.
     */
    ArrayList<DescriptionItem> pendingItems;

    @Inject
    DataStorage mDataStorage;

    @Inject
    PreferenceManager mPreferenceManager;

    @Inject
    SyncListener mSynclistener;

    @Inject
    AuthenticationStorage mAuthenticationStorage;

    @Inject
    NabUtil mNabUtil;

    @Inject
    IntentActivityManager mIntentActivityManager;

    @Inject
    LocalDescriptionHelper mLocalDescriptionHelper;

    @Inject
    ToastFactory mToastFactory;

    @Inject
    UploadFileActionFactory mUploadFileActionFactory;

    /**
     * Assigned only when the runnable registers this activity as a listener;
     * onSharedPreferenceChanged unregisters through the same object.
     */
    SharedPreferences preferences;

    @Inject
    SyncUtils mSyncUtils;

    @Inject
    DirectUploadHelper mDirectUploadHelper;

    @Inject
    FileFactory mFileFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops any reference left by an earlier instance before this one decides whether to
        // handle the intent.
        instanceRef = null;

        if (getExited()) {
            return;
        }

        boolean launchedFromHistory = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY;

        // Reopened from recents: open the app instead of handling the shared content again.
        if (launchedFromHistory) {
            launchWithAction(null);
            finish();
        } else {
            // Created before the permission check because every later path into
            // handleIncomingIntent locks on this list.
            pendingPaths = new LinkedList<String>();

            if (!mPermissionManager.hasStoragePermission()) {
                Intent intent = new Intent(this, PermissionDialogActivity.class);
                // Request code 3 is matched in onActivityResult and onRequestPermissionsResult,
                // which resume handling once permission exists.
                startActivityForResult(intent, 3);
            } else {
                handleIncomingIntent();
            }
        }
    }

    private void handleIncomingIntent() {
        try {
            // The scanner is only connected later if paths were queued; on connecting it scans
            // every queued path, each finished scan removes its path, and the scanner disconnects
            // once the list is empty.
            mediaScanner = new MediaScannerConnection(getApplicationContext(),
                    new MediaScannerConnection.MediaScannerConnectionClient() {

                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            synchronized (pendingPaths) {
                                pendingPaths.remove(path);

                                if (pendingPaths.size() == 0) {
                                    mediaScanner.disconnect();
                                }
                            }
                        }

                        @Override
                        public void onMediaScannerConnected() {
                            synchronized (pendingPaths) {
                                for (String path : pendingPaths) {
                                    mediaScanner.scanFile(path, null);
                                }
                            }
                        }
                    });

            Intent intent = getIntent();

            if (intent != null) {
                boolean hasStreamExtra = intent.hasExtra(Intent.EXTRA_STREAM);
                boolean hasTextExtra = intent.hasExtra(Intent.EXTRA_TEXT);
                // Published before processing so the sign-in runnable can register this activity
                // as a preference listener.
                instanceRef = new SoftReference<OneTouchUploadActivity>(this);
                String intentType = intent.getType();

                // Only intents with a MIME type and a stream or text extra are handled; anything
                // else goes straight to finish.
                if ((hasStreamExtra || hasTextExtra) && intentType != null) {
                    String intentAction = intent.getAction();

                    if (Intent.ACTION_SEND.equals(intentAction)) {
                        Uri fileUri;

                        if (hasStreamExtra) {
                            fileUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                        } else {
                            String text = intent.getStringExtra(Intent.EXTRA_TEXT);
                            // Shared text without a stream becomes a .txt file in the temp folder.
                            fileUri = writeTextToTempFile(text);
                        }

                        // Resolution order: first the DATA-column path of a content Uri, then a
                        // copy of its stream, and finally the raw Uri flagged as unresolved.
                        Uri cleanUri = resolveContentPath(fileUri);

                        if (cleanUri == null) {
                            cleanUri = copyStreamToTempFile(fileUri);

                            if (cleanUri == null) {
                                cleanUri = fileUri;
                                usingTempFile = true;
                            }
                        }

                        if (cleanUri != null) {
                            String path = getFilePath(cleanUri);
                            // A file inside the app's data directory gives a null item and is
                            // skipped; the temp folder this class writes to is the exception.
                            DescriptionItem item = isAppPrivatePath(path) ? null
                                    : mDirectUploadHelper.createDescriptionItem(
                                    cleanUri,
                                    intentType,
                                    intentAction,
                                    usingTempFile,
                                    pendingPaths,
                                    path, false);
                            usingTempFile = false;

                            // The scanner connects only if createDescriptionItem queued paths; its
                            // callbacks then scan and drain the list.
                            synchronized (pendingPaths) {
                                if (pendingPaths != null && !pendingPaths.isEmpty()) {
                                    mediaScanner.connect();
                                }
                            }

                            // If NabUtil reports an MDN change, error code 15 goes to the sync
                            // listener and nothing is uploaded.
                            if (mNabUtil.isMDNChangeDetected()) {
                                mSynclistener.onErrorCode(15);
                            } else {
                                if (item != null) {
                                    ArrayList<DescriptionItem> items = new ArrayList<DescriptionItem>();
                                    items.add(item);
                                    startUpload(items);
                                }
                            }
                        }
                    } else if (Intent.ACTION_SEND_MULTIPLE.equals(intentAction) &&
                            (hasStreamExtra || !hasTextExtra)) {
                        // Multiple streams take a shorter route with no stream copy, so an
                        // unresolved content Uri is passed on unchanged with the temp-file flag
                        // set.
                        ArrayList<DescriptionItem> descriptionList = new ArrayList<DescriptionItem>();

                        ArrayList<Uri> uriFileList = intent
                                .getParcelableArrayListExtra(Intent.EXTRA_STREAM);

                        // An empty list ends here without touching the scanner or starting an
                        // upload.
                        if (!uriFileList.isEmpty()) {
                            for (Uri fileUri : uriFileList) {
                                Uri cleanUri = resolveContentPath(fileUri);

                                if (cleanUri == null) {
                                    cleanUri = fileUri;
                                    usingTempFile = true;
                                }

                                String path = getFilePath(cleanUri);
                                DescriptionItem item = isAppPrivatePath(path) ? null
                                        : mDirectUploadHelper.createDescriptionItem(
                                        cleanUri,
                                        intentType,
                                        intentAction,
                                        usingTempFile,
                                        pendingPaths,
                                        path, false);
                                usingTempFile = false;

                                if (item != null) {
                                    descriptionList.add(item);
                                }
                            }

                            synchronized (pendingPaths) {
                                if (pendingPaths != null && !pendingPaths.isEmpty()) {
                                    mediaScanner.connect();
                                }
                            }

                            if (mNabUtil.isMDNChangeDetected()) {
                                mSynclistener.onErrorCode(15);
                            } else {
                                // The list may be empty if every item was skipped; uploadItems
                                // does nothing with an empty list, though the sign-in route still
                                // opens the app.
                                startUpload(descriptionList);
                            }
                        }
                    }
                }
            }
        } catch (Throwable ex) {
        }
        // Reached after every branch, including after a caught Throwable, so the activity closes
        // once handling ends.
        finish();
    }

    /**
     * Compares canonical paths, so symbolic links and ../ segments cannot hide where a file really
     * is. A null path counts as outside, the temp folder is allowed, and a canonicalisation
     * failure counts as private, which skips the file. With dataDir /data/data/pkg,
     * /data/data/pkg/files/a.txt matches but /data/data/pkg2/a.txt does not, because the separator
     * is added before startsWith.
     */
    private boolean isAppPrivatePath(String path) {
        if (path == null) {
            return false;
        }

        try {
            String canonicalPath = new File(path).getCanonicalPath();
            String tempDir = new File(mDataStorage
                    .getRootPath("gui.activities.OneTouchUploadActivity",
                            mApiConfigManager.getStorageLocation()) + "Cache/.Temp").getCanonicalPath();

            if (canonicalPath.startsWith(tempDir + File.separator)) {
                return false;
            }

            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            return canonicalPath.equals(dataDir) || canonicalPath.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Names the file from at most the first 10 characters, lower-cased and trimmed, with spaces
     * turned into underscores, plus .txt; "Hello World again" gives "hello worl" and then
     * "hello_worl.txt". getName keeps only the last path segment, so a slash in the text cannot
     * move the file out of the temp folder. Returns null on an I/O error.
     */
    private Uri writeTextToTempFile(String text) {
        Uri cleanUri = null;

        try {
            String fileName = new File(text.substring(0, text.length() > 10 ? 10 : text.length())
                    .toLowerCase().trim().replaceAll(" ", "_").concat(".txt")).getName();
            String cacheTempDir = mDataStorage
                    .getRootPath("gui.activities.OneTouchUploadActivity",
                            mApiConfigManager.getStorageLocation()) + "Cache/.Temp";
            mFileFactory.create(cacheTempDir).mkdirs();
            File file = mFileFactory.create(cacheTempDir + "/" + fileName);

            // An earlier file with the same name is replaced, not appended to.
            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();
            file.deleteOnExit();
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file));
            try {
                bufferedWriter.write(text);
            } finally {
                bufferedWriter.close();
            }
            cleanUri = Uri.fromFile(file);
        } catch (IOException ignored) {
        }

        return cleanUri;
    }

    /**
     * For a content Uri, asks the provider for the DATA column and returns a file Uri only when
     * exactly one row yields a path to an existing file; every other content case gives null, so
     * the caller falls back to copying. A non-content Uri, including null, is returned as it is.
     */
    private Uri resolveContentPath(Uri originalUri) {
        Uri cleanUri = null;

        if (originalUri != null && originalUri.toString().contains("content://")) {
            String[] proj = {
                MediaStore.Images.Media.DATA
            };
            String filePath = null;
            Cursor cursor = null;

            try {
                cursor = managedQuery(originalUri, proj, null, null, null);

                if (cursor != null && cursor.getCount() == 1) {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

                    if (columnIndex != -1) {
                        filePath = cursor.getString(columnIndex);
                    }
                }
            } catch (Exception e) {
            } finally {
                // Closed in finally so the cursor is released even when the query throws.
                mLocalDescriptionHelper.closeCursor(cursor);
            }

            if (filePath != null) {
                File file = mFileFactory.create(filePath);

                if (file.exists()) {
                    cleanUri = Uri.fromFile(file);
                }
            }
        } else {
            cleanUri = originalUri;
        }

        return cleanUri;
    }

    /**
     * Returns a local path or null. A file Uri gives its path, a web link shows a toast and gives
     * null, and any other scheme queries the DATA column and takes column 0 of the first row.
     */
    private String getFilePath(Uri uri) {
        String path = null;
        String scheme = uri.getScheme();

        if ("file".equals(scheme)) {
            path = uri.getPath();
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            mToastFactory.makeText(getString(R.string.upload_web_link_not_supported), Toast.LENGTH_SHORT)
                    .show();
        } else {
            String[] proj = {
                MediaStore.Images.Media.DATA
            };
            Cursor cursor = managedQuery(uri, proj, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                path = cursor.getString(0);
            } else {
                // Fallback when the provider returns no rows: the Uri string is kept only if it
                // names an existing file.
                path = uri.toString();

                if (TextUtils.isEmpty(path) || !mFileFactory.create(path).exists()) {
                    path = null;
                }
            }
        }

        return path;
    }

    /**
     * Copies the content behind the Uri into the temp folder and returns a file Uri to the copy,
     * or null if the stream cannot be opened or the copy fails. The file takes the provider's
     * display name when exactly one row has one, and otherwise a millisecond timestamp with .dat.
     * Both streams are closed quietly in finally blocks.
     */
    private Uri copyStreamToTempFile(Uri uri) {
        Uri cleanUri = null;
        InputStream inputStream = null;

        if (uri != null) {
            try {
                inputStream = getContentResolver().openInputStream(uri);

                if (inputStream != null) {
                    String cacheTempDir = mDataStorage
                            .getRootPath("gui.activities.OneTouchUploadActivity",
                                    mApiConfigManager.getStorageLocation())
                            + "Cache/.Temp";
                    mFileFactory.create(cacheTempDir).mkdirs();
                    String fileName = System.currentTimeMillis() + ".dat";
                    String[] proj = {
                        OpenableColumns.DISPLAY_NAME
                    };
                    Cursor cursor = null;

                    try {
                        cursor = managedQuery(uri, proj, null, null, null);

                        if (cursor != null && cursor.getCount() == 1) {
                            cursor.moveToFirst();
                            String displayName = cursor.getString(0);
                            // Keep only the last path segment so the name cannot leave the temp folder.
                            fileName = displayName == null ? fileName : new File(displayName).getName();
                        }
                    } finally {
                        mLocalDescriptionHelper.closeCursor(cursor);
                    }

                    File file = mFileFactory.create(cacheTempDir + "/" + fileName);

                    // A same-named earlier copy is replaced rather than renamed.
                    if (file.exists()) {
                        file.delete();
                    }

                    file.createNewFile();
                    file.deleteOnExit();
                    OutputStream outputStream = new FileOutputStream(file);

                    try {
                        int bytesRead;
                        // A 16384-byte buffer; each write uses only bytesRead, so a short final
                        // chunk is written without padding.
                        byte[] buffer = new byte[4 * 4096];

                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, bytesRead);
                        }

                        outputStream.flush();
                        cleanUri = Uri.fromFile(file);
                    } catch (Exception ex) {
                        // A failure mid-copy returns null, so the caller falls back to the
                        // original Uri.
                        cleanUri = null;
                    } finally {
                        IOUtils.closeQuietly(outputStream);
                    }
                }
            } catch (Exception ex) {
            } finally {
                IOUtils.closeQuietly(inputStream);
            }
        }

        return cleanUri;
    }

    /**
     * Reloads the API configuration and clears its refresh flag, then hands the items to the
     * runnable on the UI thread. Called both when handling the intent and from
     * onSharedPreferenceChanged for parked items.
     */
    private void startUpload(ArrayList<DescriptionItem> items) {
        mApiConfigManager.reloadConfiguration();
        mApiConfigManager.setRefreshRequired(false);
        runOnUiThread(new OneTouchUploadActivity$2(this, items));
    }

    /**
     * Does nothing for a null or empty list. Otherwise it marks the items as manual uploads, and
     * also as backups when there is more than one. It sorts them with FileSizeComparator and runs
     * an UploadFileAction through SyncUtils.executeWithReAuth, so re-authentication can happen
     * before the action.
     */
    void uploadItems(ArrayList<DescriptionItem> items) {
        if (items != null && !items.isEmpty()) {
            Bundle bundle = new Bundle();
            DescriptionContainer<DescriptionItem> container = new DescriptionContainer<DescriptionItem>();
            container.setResultList(items);
            boolean sizeBigger = items.size() > 1;
            if (sizeBigger) {
                for (DescriptionItem item : items) {
                    item.setBackup(true);
                    item.setManualUpload(true);
                }
            } else {
                items.get(0).setManualUpload(true);
            }

            Collections.sort(items, new FileSizeComparator());
            bundle.putSerializable("description_container", container);
            UploadFileAction uploadFileAction = mUploadFileActionFactory
                    .create(OneTouchUploadActivity.this
                    );
            mSyncUtils.executeWithReAuth(new SyncUtils.NeedReAuthRunnable() {
                @Override
                public void run() {
                    // Passes this activity as the listener; its three FileActionListener methods
                    // all return false.
                    uploadFileAction.execute(bundle, OneTouchUploadActivity.this);
                }
            }, false);
        }
    }

    /**
     * Accepts every application state.
     */
    @Override
    protected boolean isApplicationStateValidForActivity(ApplicationState state) {
        return true;
    }

    /**
     * A change to user_login_status_key counts when the nab_auth_required resource is false or NAB
     * authentication is recorded; a change to nab_auth_status_key counts only when NAB
     * authentication is recorded. The stored login string must then parse as true, e.g. "true" or
     * "TRUE", and a missing value defaults to "false".
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        boolean checkLogin = false;

        if ("user_login_status_key".equals(key)) {
            Resources resources = getResources();

            if (!resources.getBoolean(R.bool.nab_auth_required)) {
                checkLogin = true;
            } else {
                boolean nabAuthenticationStatus = mPreferenceManager.isNabAuthenticated();
                checkLogin = nabAuthenticationStatus;
            }
        } else if ("nab_auth_status_key".equals(key)) {
            checkLogin = mPreferenceManager.isNabAuthenticated();
        }

        if (checkLogin) {
            String loggedIn = sharedPreferences.getString("user_login_status_key", "false");
            boolean authenticated = Boolean.valueOf(loggedIn);

            if (authenticated) {
                startUpload(pendingItems);
                // Cleared so that a later preference change cannot upload the same items again.
                pendingItems = null;

                if (instanceRef != null && instanceRef.get() != null) {
                    // Unregistering relies on preferences, which the runnable sets in the same
                    // step that registers the listener.
                    preferences.unregisterOnSharedPreferenceChangeListener(instanceRef.get());
                    instanceRef.clear();
                }
            }
        }
    }

    /**
     * Starts the app's own launcher activity with the given action; null leaves it without one,
     * which is what the runnable passes when the user is not authenticated.
     */
    void launchWithAction(String action) {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getApplicationContext()
                .getPackageName());
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.setAction(action);
        startActivity(launchIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Back from the permission dialog: the intent is handled if storage permission is now
        // granted, and otherwise the activity closes.
        if (requestCode == 3) {
            if (mPermissionManager.hasStoragePermission()) {
                handleIncomingIntent();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPermissionManager.onRequestPermissionsResult(requestCode, grantResults);

        // Also resumes when permission is granted through the system prompt; unlike
        // onActivityResult, a refusal here does not finish the activity.
        if (requestCode == 3) {
            if (mPermissionManager.hasStoragePermission()) {
                handleIncomingIntent();
            }
        }
    }

    /**
     * Returns false, as do the other two FileActionListener callbacks, so this activity handles no
     * file action results.
     */
    @Override
    public final boolean onFileAction(FileAction fileAction) {
        return false;
    }

    @Override
    public final boolean onFileActionWithData(FileAction fileAction, Object data) {
        return false;
    }

    @Override
    public final boolean onFileActionWithText(FileAction fileAction, String text) {
        return false;
    }
}
