package com.minonia.containers;

public interface SortInfo {
    // generated-members
    void appendSortInfoDto(StringBuilder arg0);

    String getField();

    String getQueryType();

    String getSortType();
    // end-generated




}
