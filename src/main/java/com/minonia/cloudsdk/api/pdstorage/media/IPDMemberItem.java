/*
 * Identity and contact details of a groupspace member, with a permission that can be changed.
 */
package com.minonia.cloudsdk.api.pdstorage.media;

public interface IPDMemberItem {
    String getUid();

    String getFirstName();

    String getLastName();

    String getEmail();

    String getMSISDN();

    EPDPermission getPermission();

    void setPermission(EPDPermission permission);
}
