package com.minonia.android.messages.application.android.transaction;

import android.os.Bundle;

/**
 * The extras of a TransactionService request: the transaction type (0, a received MMS
 * notification) and the message's uri.
 */
public class TransactionBundle {

    public static final String TRANSACTION_TYPE = "type";
    public static final String URI = "uri";

    private final Bundle bundle;

    public TransactionBundle(Bundle bundle) {
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    public int getTransactionType() {
        return bundle.getInt(TRANSACTION_TYPE, -1);
    }

    public String getUri() {
        return bundle.getString(URI);
    }
}
