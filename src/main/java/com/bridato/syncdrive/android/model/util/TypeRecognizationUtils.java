/*
 * Classifies files by path extension into thumbnail value types or media types, and description
 * items by class into media types. In each method the checks run in a fixed order and the first
 * match wins.
 */
package com.bridato.syncdrive.android.model.util;

import com.bridato.syncdrive.android.model.gui.description.TypeRecognized;
import com.bridato.syncdrive.android.model.gui.description.local.LatestMediaLoader.MediaType;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.MovieDescriptionItem;
import com.minonia.containers.PictureDescriptionItem;
import com.minonia.containers.SongDescriptionItem;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TypeRecognizationUtils {

    private final TypeRecognized typeRecognized;

    @Inject
    public TypeRecognizationUtils(TypeRecognized typeRecognized) {
        this.typeRecognized = typeRecognized;
    }

    /**
     * Checks run image, song, document, then video, so a path matching several lists takes the
     * earliest; an unmatched path gives OTHER.
     */
    public final ValueType recognizeValueType(String path) {
        ValueType value = ValueType.OTHER;
        if (typeRecognized.isImageExtension(path)) {
            value = ValueType.IMAGE;
        } else if (typeRecognized.isSongExtension(path)) {
            value = ValueType.SONG;
        } else if (typeRecognized.isDocumentExtension(path)) {
            value = ValueType.DOCS;
        } else if (typeRecognized.isVideoExtension(path)) {
            value = ValueType.VIDEO;
        }
        return value;
    }

    /**
     * Documents are not checked here, so a document path gives OTHER unless an image, song or
     * video test also matches it.
     */
    public final MediaType recognizeMediaType(String path) {
        MediaType media = MediaType.OTHER;
        if (typeRecognized.isImageExtension(path)) {
            media = MediaType.PICTURE;
        } else if (typeRecognized.isSongExtension(path)) {
            media = MediaType.AUDIO;
        } else if (typeRecognized.isVideoExtension(path)) {
            media = MediaType.VIDEO;
        }
        return media;
    }

    /**
     * isInstance is false for null, so null gives OTHER; a subclass takes the type of the first
     * class it matches in the order song, picture, movie.
     */
    public static MediaType mediaTypeOf(DescriptionItem descriptionItem) {
        if (SongDescriptionItem.class.isInstance(descriptionItem)) {
            return MediaType.AUDIO;
        } else if (PictureDescriptionItem.class.isInstance(descriptionItem)) {
            return MediaType.PICTURE;
        } else if (MovieDescriptionItem.class.isInstance(descriptionItem)) {
            return MediaType.VIDEO;
        } else {
            return MediaType.OTHER;
        }
    }
}
