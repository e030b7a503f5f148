package com.bridato.syncdrive.android.model.datalayer.gui.endpoints;

/**
 * Names shared by the end points.
 */
public interface EndPoint {

    /** How a list query uses the list cache: as usual, or only for the first page. */
    enum CacheMode {
        DEFAULT, ONLY_FIRST_PAGE
    }
}
