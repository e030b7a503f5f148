/*
 * Describes one person in a groupspace, acting as member, owner and author through the three
 * interfaces it implements. Identity and contact fields are fixed at construction, and only the
 * permission can change afterwards.
 */
package com.minonia.cloudsdk.impl.pdstorage.media;

import com.minonia.cloudsdk.api.pdstorage.media.EPDPermission;
import com.minonia.cloudsdk.api.pdstorage.media.IPDAuthor;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMemberItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDOwnerItem;

import java.io.Serializable;

/** A person of a groupspace: member, owner or author of a content. */
public class PDMemberItem implements IPDMemberItem, IPDOwnerItem, IPDAuthor, Serializable {
    /**
     * Null for members made by createMemberItem in the groupspace manager, which carry only
     * contact details.
     */
    private final String uid;
    private final String firstName;
    private final String lastName;
    private final String msisdn;
    private final String email;
    private EPDPermission permission;

    public PDMemberItem(String uid, String firstName, String lastName, String msisdn, String email, EPDPermission permission) {
        this.uid = uid;
        this.firstName = firstName;
        this.lastName = lastName;
        this.msisdn = msisdn;
        this.email = email;
        this.permission = permission;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public String getMSISDN() {
        return msisdn;
    }

    @Override
    public String getPhoneNumber() {
        // The phone number and the MSISDN are read from the same field.
        return msisdn;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public EPDPermission getPermission() {
        return permission;
    }

    @Override
    public void setPermission(EPDPermission permission) {
        this.permission = permission;
    }
}
