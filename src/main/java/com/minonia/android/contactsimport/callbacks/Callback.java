package com.minonia.android.contactsimport.callbacks;

import com.minonia.android.contactsimport.MigrationStatus;

/**
 * onFailure gets transport errors. onResponse gets other replies, with a null status if the body
 * is absent or unparsable.
 */
public interface Callback {

    /**
     * 
     * @param status
     * @param code - HttpURLConnection response code.
     */
    void onResponse(MigrationStatus status, int code);

    void onFailure(Exception e);

}
