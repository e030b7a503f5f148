/*
 * A list query that adds no fields or methods to ListQueryDto's.
 */
package com.bridato.syncdrive.android.model.gui.description.dto.query;

import com.minonia.containers.Path;

public class PathListQueryDto extends ListQueryDto {
}
