/*
 * Declares the model's file operations. They list items for a query, read and update an item's
 * details and availability by id, and resolve paths for one item query or many. queryItems both
 * returns a container and takes a ListGuiCallback. It and isItemAvailable are the only methods
 * here that declare no ModelException.
 */
package com.bridato.syncdrive.android.model.workers;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.Path;
import com.minonia.containers.detail.DetailDescriptionItem;

import java.util.List;

public interface FileController {

    DescriptionContainer<DescriptionItem> queryItems(final ListQueryDto queryDto,
                                                     final ListGuiCallback<DescriptionContainer<DescriptionItem>> listener);

    DetailDescriptionItem getItemDetail(final ItemQueryDto queryDto) throws ModelException;

    Boolean isItemAvailable(final long id);

    Boolean updateItemState(final long id, final boolean available) throws ModelException;

    Boolean updateFileDetails(final FileDetailQueryParameters params, boolean directory)
                                            throws ModelException;

    /**
     * Takes a list of item queries and returns a list of paths; getPath is the form for a single
     * query.
     */
    List<Path> getPaths(final List<ItemQueryDto> queryDtos) throws ModelException;

    Path getPath(final ItemQueryDto itemQueryDto) throws ModelException;
}
