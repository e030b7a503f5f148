package com.bridato.syncdrive.android.model.cloudsdk;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerList;
import com.minonia.cloudsdk.api.IPage;

/**
 * The value object to pass to handler
 */
class MsgPageParameters {

    /**
     * The listener
     */
    private final SDKListenerList listener;

    /**
     * The loaded page
     */
    private final IPage page;

    /*
    *   The total page count
    * */
    private int pageCount;

    /*
    *   The page index
    * */
    private int pageIndex;

    /**
     * Constructor
     *
     * @param listener  the listener instance
     * @param pageIndex the page index
     * @param pageCount the page count
     * @param page      the loaded page
     */
    public MsgPageParameters(SDKListenerList listener, int pageIndex, int pageCount, IPage page) {
        // The argument order is index then count, and MessageHandler reads them back in that same
        // order for onPageLoaded.
        this.listener = listener;
        this.pageCount = pageCount;
        this.pageIndex = pageIndex;
        this.page = page;
    }

    /**
     * Read by MessageHandler for code 20. The listener is assumed non-null there.
     */
    final SDKListenerList getListener() {
        return listener;
    }

    final IPage getPage() {
        return page;
    }

    final int getPageCount() {
        return pageCount;
    }

    final int getPageIndex() {
        return pageIndex;
    }
}
