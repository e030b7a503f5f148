package com.bridato.syncdrive.android.model.gui.description.dto.query;

import com.minonia.android.vault.sync.dv.dto.SortInfoDto;
import com.minonia.containers.SortInfo;

public class ListQueryDto extends QueryDto {
    public String bundle;
    /** The names of several albums, artists or genres whose songs a song list holds (none: one, by its name). */
    public java.util.ArrayList<String> groupNames;
    /** The files a query stands for by their repository paths, as picked or checked (none: its type says). */
    public java.util.ArrayList<String> repositoryPaths;

    public static class QueryDensity {
        public static final String SLIM_QUERY = "SLIM_QUERY";
    }
}
