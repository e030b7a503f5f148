/*
 * Sort settings (a field, a query type and a sort type) that can be appended to a StringBuilder.
 */
package com.minonia.containers;

public interface SortInfo {
    void appendSortInfoDto(StringBuilder builder);

    String getField();

    String getQueryType();

    String getSortType();

    void setField(String field);
}
