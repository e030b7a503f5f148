/*
 * Item type for synchronised calendar events, extending the raw IPDItem.
 */
package com.minonia.cloudsdk.api.pdsync.event;

import com.minonia.cloudsdk.api.IPDItem;

public interface IPDEventItem extends IPDItem {
}
