package com.minonia.containers;

public interface DetailFormatter {
    String format(String arg0);

    java.util.Date formatDate(java.util.Date arg0);

    String formatDateText(Object arg0, boolean arg1);

    long formatDuration(long arg0);

    long formatSize(long arg0);

    String formatWithPattern(java.util.Date arg0, String arg1);

    boolean isEmptyDate(java.util.Date arg0);
}
