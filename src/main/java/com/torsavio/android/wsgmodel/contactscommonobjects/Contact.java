/*
 * Serializable bean for a WSG contact, made through create() and filled by setters: its id,
 * version, names, favourite and profile flags and its telephones.
 */
package com.torsavio.android.wsgmodel.contactscommonobjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A contact as the WSG contacts endpoints take it: the profile or an address book entry.
 */
public class Contact implements Serializable {

    private String wsgId;
    /**
     * version is a primitive and reads 0 until set.
     */
    private int version;
    private String firstName;
    private String lastName;
    /**
     * favorite is a Boolean and can be null, where profile is a primitive that reads false until
     * set.
     */
    private Boolean favorite;
    private boolean profile;
    /**
     * telephones starts as an empty list, and the getter returns that live list, so numbers can be
     * added to it directly; setTelephones swaps in the caller's list.
     */
    private List<Telephone> telephones = new ArrayList<Telephone>();

    public static Contact create() {
        return new Contact();
    }

    public String getWsgId() {
        return wsgId;
    }

    public void setWsgId(String wsgId) {
        this.wsgId = wsgId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isProfile() {
        return profile;
    }

    public void setProfile(boolean profile) {
        this.profile = profile;
    }

    public List<Telephone> getTelephones() {
        return telephones;
    }

    public void setTelephones(List<Telephone> telephones) {
        this.telephones = telephones;
    }
}
