/*
 * Declares one visit form for each description-item class, each taking the holder to bind, plus
 * selection and release calls. Each item's accept passes itself as its own static type, so Java's
 * overload choice at compile time sends it to the matching form.
 */
package com.minonia.containers.visitors;

import com.minonia.containers.ContainersViewHolder;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.DocumentDescriptionItem;
import com.minonia.containers.FolderDescriptionItem;
import com.minonia.containers.GalleryAlbumsDescriptionItem;
import com.minonia.containers.MovieDescriptionItem;
import com.minonia.containers.NotSupportedDescriptionItem;
import com.minonia.containers.PictureAlbumsDescriptionItem;
import com.minonia.containers.PictureDescriptionItem;
import com.minonia.containers.RepositoryDescriptionItem;
import com.minonia.containers.SongDescriptionItem;
import com.minonia.containers.SongGroupsDescriptionItem;
import com.minonia.containers.TimeLineDescriptionItem;
import com.minonia.containers.VideoCollectionsDescriptionItem;

/** Binds or opens a description item; each item type calls the visit form of its own class. */
public interface DescriptionVisitor {
    /**
     * Chosen only when the argument's static type at the call is DescriptionItem, not one of the
     * subclasses listed below.
     */
    void visit(DescriptionItem item, ContainersViewHolder holder);

    /**
     * SongDescriptionItem's accept passes false here.
     */
    void visit(SongDescriptionItem item, ContainersViewHolder holder, boolean flag);

    /**
     * SongGroupsDescriptionItem's accept also passes false.
     */
    void visit(SongGroupsDescriptionItem item, ContainersViewHolder holder, boolean flag);

    void visit(MovieDescriptionItem item, ContainersViewHolder holder);

    void visit(DocumentDescriptionItem item, ContainersViewHolder holder);

    void visit(PictureDescriptionItem item, ContainersViewHolder holder);

    void visit(VideoCollectionsDescriptionItem item, ContainersViewHolder holder);

    void visit(PictureAlbumsDescriptionItem item, ContainersViewHolder holder);

    void visit(GalleryAlbumsDescriptionItem item, ContainersViewHolder holder);

    void visit(TimeLineDescriptionItem item, ContainersViewHolder holder);

    void visit(FolderDescriptionItem item, ContainersViewHolder holder);

    void visit(NotSupportedDescriptionItem item, ContainersViewHolder holder);

    void visit(RepositoryDescriptionItem item, ContainersViewHolder holder);

    void setSelectable(boolean selectable);

    void release();
}
