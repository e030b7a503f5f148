/*
 * A query of a single item, with every QueryDto field and a file-info action accessor.
 */
package com.bridato.syncdrive.android.model.gui.description.dto.query;

import com.minonia.containers.MediaDescriptionItem;
import com.minonia.containers.Path;

public class ItemQueryDto extends QueryDto {
    public Object getFileInfoAction() {
        return null;
    }
}
