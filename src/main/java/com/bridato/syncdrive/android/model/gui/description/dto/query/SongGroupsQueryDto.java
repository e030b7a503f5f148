/*
 * A list query that adds a getter for the names of song groups.
 */
package com.bridato.syncdrive.android.model.gui.description.dto.query;

import java.util.ArrayList;

public class SongGroupsQueryDto extends ListQueryDto {
    public ArrayList<String> getSongGroupNames() {
        return null;
    }
}
