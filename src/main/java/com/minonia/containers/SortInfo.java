package com.minonia.containers;

public interface SortInfo {
    void appendSortInfoDto(StringBuilder arg0);

    String getField();

    String getQueryType();

    String getSortType();

    void setField(String arg0);
}
