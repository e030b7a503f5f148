/*
 * One page of a paginated list: its index and its item window.
 */
package com.minonia.cloudsdk.api;

public interface IPage {
    int getIndex();

    IPDItemList getItems();
}
