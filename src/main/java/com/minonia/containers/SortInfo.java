package com.minonia.containers;

public interface SortInfo {
    // generated-members
    void appendSortInfoDto(StringBuilder arg0);

    String getField();

    String getQueryType();

    String getSortType();

    void setField(String arg0);
    // end-generated


















}
