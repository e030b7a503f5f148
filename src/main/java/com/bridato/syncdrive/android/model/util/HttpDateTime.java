package com.bridato.syncdrive.android.model.util;


public class HttpDateTime {
    public long parseDate(String arg0) {
        return 0L;
    }
}
