/*
 * Category strings that events pass to their base class.
 */
package com.minonia.android.instrumentation.events;

/**
 * Event categories.
 */
public interface IConstants {
    String CATEGORY_EVENT = "event";
    String CATEGORY_PAGE = "page";
}
