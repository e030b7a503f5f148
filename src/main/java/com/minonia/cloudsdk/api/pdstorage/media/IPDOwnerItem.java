/*
 * Identity and contact details of a groupspace owner, with no setters.
 */
package com.minonia.cloudsdk.api.pdstorage.media;

public interface IPDOwnerItem {
    String getUid();

    String getFirstName();

    String getLastName();

    String getEmail();

    String getMSISDN();
}
