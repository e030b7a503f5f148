/*
 * Immutable pairing of an Importer with an optional text value, read by the migrate and PIN tasks;
 * getImporter is package-private.
 */
package com.bridato.syncdrive.android.model.nab.contactimport.request;

import com.minonia.android.contactsimport.Importer;

public class Request {

    private final String msisdn;

    private final Importer importer;

    public Request(Importer importer, String msisdn) {
        this.importer = importer;
        this.msisdn = msisdn;
    }

    Importer getImporter() {
        return importer;
    }

    public String getText() {
        return msisdn;
    }
}
