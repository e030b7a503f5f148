/*
 * A worker with no URL, token or log, and a zero timeout.
 */
package com.minonia.android.contactsimport.workers;

public class GetStatus extends Base {

    protected GetStatus() {
        super(null, null, 0, null);
    }

}
