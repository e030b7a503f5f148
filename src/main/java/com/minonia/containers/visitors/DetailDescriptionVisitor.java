/*
 * Lists one distinctly named method for each detail-item class, each given the formatter and the
 * item. Because the names differ, each item's accept picks its target by name. So
 * MovieDetailDescriptionItem reaches visitMovie although it extends the picture details, and
 * NotSupportedDetailDescriptionItem reaches visitNotSupported although it extends the document
 * details.
 */
package com.minonia.containers.visitors;

import com.minonia.containers.DetailFormatter;
import com.minonia.containers.detail.CollectionDetailDescriptionItem;
import com.minonia.containers.detail.DocumentDetailDescriptionItem;
import com.minonia.containers.detail.FolderDetailDescriptionItem;
import com.minonia.containers.detail.MovieDetailDescriptionItem;
import com.minonia.containers.detail.NotSupportedDetailDescriptionItem;
import com.minonia.containers.detail.PictureDetailDescriptionItem;
import com.minonia.containers.detail.SongDetailDescriptionItem;

/** Reads the details of an item; each detail item calls the form of its own class. */
public interface DetailDescriptionVisitor {
    void visitSong(DetailFormatter formatter, SongDetailDescriptionItem item);

    void visitMovie(DetailFormatter formatter, MovieDetailDescriptionItem item);

    void visitDocument(DetailFormatter formatter, DocumentDetailDescriptionItem item);

    void visitNotSupported(DetailFormatter formatter, NotSupportedDetailDescriptionItem item);

    void visitFolder(DetailFormatter formatter, FolderDetailDescriptionItem item);

    void visitPicture(DetailFormatter formatter, PictureDetailDescriptionItem item);

    void visitCollection(DetailFormatter formatter, CollectionDetailDescriptionItem item);
}
