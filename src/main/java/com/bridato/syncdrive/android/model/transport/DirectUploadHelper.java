/*
 * Turns a local file chosen for upload into the DescriptionItem subtype for its media kind.
 * createDescriptionItem derives the file extension and resolves a MIME type from configuration
 * when the intent gives only a wildcard or sends several files. It then picks a picture, movie,
 * song or document item by that type. Picture items get the MediaStore id and orientation from a
 * cursor, and video paths are also appended to a list the caller supplies. Restores skip type
 * detection and produce a document item, and every item then takes date, name, content type, size
 * and path from the file on disk.
 */
package com.bridato.syncdrive.android.model.transport;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore.Images;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionHelper;
import com.bridato.syncdrive.android.model.gui.description.local.LocalDetailDescriptionFactory;
import com.minonia.containers.ContentType;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.DocumentDescriptionItem;
import com.minonia.containers.MovieDescriptionItem;
import com.minonia.containers.Path;
import com.minonia.containers.PictureDescriptionItem;
import com.minonia.containers.SongDescriptionItem;
import com.minonia.util.Log;

import java.io.File;
import java.util.Date;
import java.util.LinkedList;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DirectUploadHelper {

    private final Log log;
    private final ApiConfigManager apiConfigManager;
    private final LocalDescriptionHelper localDescriptionHelper;
    private final LocalDetailDescriptionFactory localDetailDescriptionFactory;
    private final Context context;

    @Inject
    public DirectUploadHelper(Log log, ApiConfigManager configManager1,
            LocalDescriptionHelper localDescriptionHelper,
            LocalDetailDescriptionFactory localDetailDescriptionFactory,
            Context context) {
        this.log = log;
        apiConfigManager = configManager1;
        this.localDescriptionHelper = localDescriptionHelper;
        this.localDetailDescriptionFactory = localDetailDescriptionFactory;
        this.context = context;
    }

    /**
     * Builds a description item for a local file to be uploaded.
     *
     * @return the description item, or null if filePath is null
     */
    public final DescriptionItem createDescriptionItem(Uri mediaUri,
            String type, String intentAction, boolean isRestoring,
            LinkedList<String> videos, final String filePath, boolean isSys) {
        DescriptionItem descriptionItem = null;
        if (filePath == null) {
            return descriptionItem;
        }
        // The search covers the whole path and needs a dot after index 0: /sdcard/a.jpg gives jpg,
        // .nomedia gives Unknown, and /dir.v2/file gives v2/file.
        int typeIndex = filePath.lastIndexOf(".");
        String extension = typeIndex > 0 ? filePath.substring(typeIndex + 1)
                : "Unknown";
        String realType = null;
        if (type.equals("*/*") || intentAction.equalsIgnoreCase(
                Intent.ACTION_SEND_MULTIPLE)) {
            realType = apiConfigManager.getMimeType(extension,
                    mediaUri);
        } else {
            realType = type;
        }

        /******************* create DescriptionItem **********************/
        if (!isRestoring) {
            // Matched by substring in the order image, video, audio, so image/jpeg picks a picture
            // item and a null realType falls through to a document item.
            if (realType != null && realType.contains("image")) {
                descriptionItem = new PictureDescriptionItem();
                descriptionItem.setIdPathFile(mediaUri
                        .toString());
                PictureDescriptionItem pictureDescriptionItem = (PictureDescriptionItem) descriptionItem;
                Cursor imageCursor = null;
                try {
                    // mediaUri must have a scheme. File URIs are looked up through the local media
                    // query, and other URIs go straight to the content resolver.
                    boolean isPathBased = mediaUri.getScheme().equals("file");
                    final String[] columns = { Images.Media.DATA,
                            Images.Media._ID, Images.Media.ORIENTATION };
                    if (isPathBased) {
                        imageCursor = localDetailDescriptionFactory.queryLocalMedia(
                                mediaUri, context,
                                "image",
                                columns, true);
                        // The query with true may return null; the same query is then repeated
                        // with false.
                        if (imageCursor == null) {
                            imageCursor = localDetailDescriptionFactory
                                    .queryLocalMedia(mediaUri, context,
                                            "image",
                                            columns, false);
                        }
                    } else {
                        imageCursor = context.getContentResolver().query(
                                mediaUri,
                                columns,
                                null, null, null);
                    }
                    // Id and orientation are applied only when exactly one row matches; with zero
                    // or several rows, the item keeps neither.
                    if ((imageCursor != null)
                            && (imageCursor.getCount() == 1)) {
                        imageCursor.moveToFirst();
                        int columnIndex = imageCursor.getColumnIndex(
                                BaseColumns._ID);
                        long id = imageCursor.getLong(columnIndex);
                        pictureDescriptionItem.setId(id);
                        /*
                         * If orientation is not set we are assuming
                         * that the image is in the correct orientation.
                         */
                        String exifOrientation = "0";
                        columnIndex = imageCursor.getColumnIndex(
                                Images.Media.ORIENTATION);
                        // getColumnIndex returns -1 for a missing column, which keeps the default
                        // 0.
                        if (columnIndex > 0) {
                            exifOrientation = imageCursor.getString(
                                    columnIndex);
                        }
                        // A null or empty orientation value leaves the item's orientation
                        // untouched.
                        if (!TextUtils.isEmpty(exifOrientation)) {
                            pictureDescriptionItem.setOrientation(exifOrientation);
                        }
                    }
                } finally {
                    // Runs on every path, including when the cursor is still null.
                    localDescriptionHelper.closeCursor(imageCursor);
                }
            } else if (realType != null && realType.contains("video")) {
                if (videos != null) {
                    // Locks on the caller's list itself, so other users of the same list must
                    // synchronize on it too. The URI path is added here, not filePath.
                    synchronized (videos) {
                        videos.add(mediaUri.getPath());
                    }
                }
                descriptionItem = new MovieDescriptionItem();
                descriptionItem.setIdPathFile(mediaUri
                        .toString());
            } else if (realType != null && realType.contains("audio")) {
                descriptionItem = new SongDescriptionItem();
                descriptionItem.setIdPathFile(mediaUri
                        .toString());
            } else {
                // by default document type
                descriptionItem = new DocumentDescriptionItem();
                descriptionItem.setExtension(extension);
                // Documents are keyed by filePath, while the media items above use the URI string.
                descriptionItem.setIdPathFile(filePath);
            }
        } else {
            // A restore always yields a document item keyed by the file path, whatever realType
            // is.
            descriptionItem = new DocumentDescriptionItem();
            descriptionItem.setExtension(extension);
            descriptionItem.setIdPathFile(filePath);
        }
        // Common fields come from the file on disk; for a missing file, File gives 0 for both
        // lastModified and length. ContentType uses realType, or the caller's type when none was
        // resolved.
        descriptionItem.setCreationDate(new Date(new File(
                filePath).lastModified()));
        descriptionItem.setFileName(new File(filePath)
                .getName());
        descriptionItem.setContentType(new ContentType(realType != null ? realType : type,
                new File(filePath).length()));
        descriptionItem.setTitle(Path.retrieveFileNameFromPath(filePath));
        descriptionItem.setLocalFilePath(filePath);
        descriptionItem.setHiddenFile(false);
        return descriptionItem;
    }

}
