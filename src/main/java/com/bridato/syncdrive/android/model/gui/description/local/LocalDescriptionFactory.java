package com.bridato.syncdrive.android.model.gui.description.local;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.minonia.containers.ContentType;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.MovieDescriptionItem;
import com.minonia.containers.PictureDescriptionItem;
import com.minonia.containers.SongDescriptionItem;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Lists the device's media of one kind (the query's type of item: PICTURE, MOVIE or SONG) from
 * Android's media store, and makes a description item of each row.
 */
public class LocalDescriptionFactory {

    static final String[] COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_MODIFIED};

    static Uri mediaUri(String typeOfItem) {
        if ("MOVIE".equals(typeOfItem)) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if ("SONG".equals(typeOfItem)) {
            return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    public Cursor query(Context context, ListQueryDto queryDto) throws ModelException {
        return query(context, queryDto.getTypeOfItem(), null, null);
    }

    /**
     * The media of one kind, newest first; with a column (such as a song's album), that column and
     * the artist's are read too, and with values only the rows whose column holds one of them.
     */
    public Cursor query(Context context, String typeOfItem, String column, List<String> values) throws ModelException {
        String[] columns = COLUMNS;
        if (column != null) {
            columns = Arrays.copyOf(COLUMNS, COLUMNS.length + 2);
            columns[COLUMNS.length] = column;
            columns[COLUMNS.length + 1] = MediaStore.Audio.AudioColumns.ARTIST;
        }
        String selection = null;
        if (column != null && values != null) {
            selection = column + " IN (" + TextUtils.join(",", Collections.nCopies(values.size(), "?")) + ")";
        }
        try {
            return context.getContentResolver().query(mediaUri(typeOfItem), columns, selection,
                    selection == null ? null : values.toArray(new String[0]), MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        } catch (RuntimeException e) {
            throw new ModelException("err_io", e.getMessage(), e);
        }
    }

    /** The item of the cursor's current row, or null when the row names no file. */
    public DescriptionItem createItem(Cursor cursor, ListQueryDto queryDto, Context context, boolean detail) {
        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
        if (path == null) {
            return null;
        }
        String type = queryDto.getTypeOfItem();
        DescriptionItem item = "MOVIE".equals(type) ? new MovieDescriptionItem()
                : "SONG".equals(type) ? new SongDescriptionItem() : new PictureDescriptionItem();
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
        File file = new File(path);
        item.setId(id);
        item.setIdPathFile(Uri.withAppendedPath(mediaUri(type), String.valueOf(id)).toString());
        item.setFileName(file.getName());
        item.setTitle(file.getName());
        item.setDisplayedTitle(file.getName());
        item.setFileSize(file.length());
        item.setLocalFilePath(path);
        item.setHiddenFile(false);
        item.setCreationDate(new Date(file.lastModified()));
        int mime = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
        int size = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
        item.setContentType(new ContentType(mime < 0 ? null : cursor.getString(mime),
                size < 0 || cursor.isNull(size) ? file.length() : cursor.getLong(size)));
        return item;
    }
}
