package com.bridato.syncdrive.android.model.util;

import javax.inject.Inject;


public class HttpDateTime {

    @Inject
    public HttpDateTime() {
    }
    public long parseDate(String arg0) {
        return 0L;
    }
}
