package com.bridato.syncdrive.android.model.gui.description.dto.query;

import com.minonia.android.vault.sync.dv.dto.SortInfoDto;
import com.minonia.containers.SortInfo;

public interface ListQueryDto {
    Object bundle = null;
    void setTypeOfItem(String arg0);
    void setStartItem(int arg0);
    void setPageSize(int arg0);
    int getMaxAllowedConcurrentQueries();
    Object getAllowedCancelQuery();
    SortInfo getSorting();
    void setSorting(SortInfoDto arg0);
    String getTypeOfItem();
    String getRepoName();
    int getStartItem();
    boolean getEndItem();
    void setEndItem(int arg0);
    void setMode(int arg0);
    CharSequence getCollectionName();
    int getMode();
    void setCollectionName(String arg0);
    void setDateRange(String arg0);
    void setRepoName(String arg0);
    String setGenreName(String arg0);
    void setArtistName(String arg0);
    String getGenreName();
    String getAlbumName();
    String getArtistName();
    void setAlbumName(String arg0);
    void setQueryDensity(String arg0);
    boolean getBundle();

    class QueryDensity {
        public static final String SLIM_QUERY = "SLIM_QUERY";
    }
}
