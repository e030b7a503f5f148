package com.bridato.syncdrive.android.model.datalayer.gui.endpoints;


public class EndPoint {

    public static class CacheMode {
        public static final CacheMode DEFAULT = null;
        public static final String ONLY_FIRST_PAGE = "ONLY_FIRST_PAGE";
    }
}
