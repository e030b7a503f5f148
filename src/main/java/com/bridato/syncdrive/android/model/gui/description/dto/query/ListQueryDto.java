package com.bridato.syncdrive.android.model.gui.description.dto.query;

import com.minonia.android.vault.sync.dv.dto.SortInfoDto;
import com.minonia.containers.SortInfo;

public class ListQueryDto extends QueryDto {
    public String bundle;

    public static class QueryDensity {
        public static final String SLIM_QUERY = "SLIM_QUERY";
    }
}
