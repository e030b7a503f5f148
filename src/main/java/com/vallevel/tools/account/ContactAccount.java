package com.vallevel.tools.account;

import android.content.Context;
import android.text.TextUtils;

import java.util.Comparator;

/**
 * A contacts account as the SDK configures it: a device account (name, type) or an entry of the
 * account configuration file, with the rules that apply to it.
 */
public class ContactAccount {

    /** The kinds of account kept in the account preferences. */
    public enum AccountInPrefs {
        LOCAL_ACCOUNT, SINGLE_ACCOUNT, MULTI_ACCOUNT, NATIVE_ACCOUNT
    }

    static final String SIM_TYPE_MARK = "sim";

    /** Default account first, then by type and name; the empty account sorts as the default one. */
    public static final Comparator<ContactAccount> sAccountComparator = new Comparator<ContactAccount>() {
        @Override
        public int compare(ContactAccount a, ContactAccount b) {
            if (a.isDefault != b.isDefault) {
                return a.isDefault ? -1 : 1;
            }
            int byType = String.valueOf(a.type).compareToIgnoreCase(String.valueOf(b.type));
            return byType != 0 ? byType : String.valueOf(a.name).compareToIgnoreCase(String.valueOf(b.name));
        }
    };

    public String name;
    public String type;
    public boolean isDefault;
    public boolean readOnly;
    public boolean mSlave;
    /** Above 0: the account receives the contacts of the other accounts. */
    public int forcetotarget = -1;
    public boolean excluded;
    /** The maker and model a configured account is restricted to; empty for any device. */
    public String _manufacturer;
    public String _model;
    /** Set when every kind of contact data of the account is synced. */
    public boolean fullDataDescriptor;

    public ContactAccount(Context context, String name, String type) {
        this(context, name, type, false);
    }

    public ContactAccount(Context context, String name, String type, boolean readOnly) {
        this.name = name;
        this.type = type;
        this.readOnly = readOnly;
    }

    public ContactAccount(ContactAccount other) {
        this.name = other.name;
        this.type = other.type;
        this.isDefault = other.isDefault;
        this.readOnly = other.readOnly;
        this.mSlave = other.mSlave;
        this.forcetotarget = other.forcetotarget;
        this.excluded = other.excluded;
        this._manufacturer = other._manufacturer;
        this._model = other._model;
        this.fullDataDescriptor = other.fullDataDescriptor;
    }

    public String getType() {
        return type;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isSlave() {
        return mSlave;
    }

    public boolean isForceToTarget() {
        return forcetotarget > 0;
    }

    public boolean isSim() {
        return type != null && type.toLowerCase().contains(SIM_TYPE_MARK);
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(name) && TextUtils.isEmpty(type);
    }

    public void setFullDataDescriptor() {
        fullDataDescriptor = true;
    }

    public String toStringEx() {
        return toString() + " default=" + isDefault + " readOnly=" + readOnly + " slave=" + mSlave + " forceToTarget="
                + forcetotarget + " excluded=" + excluded;
    }

    @Override
    public String toString() {
        return name + "/" + type;
    }

    /** Same name and type. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ContactAccount)) {
            return false;
        }
        ContactAccount other = (ContactAccount) o;
        return TextUtils.equals(name, other.name) && TextUtils.equals(type, other.type);
    }

    @Override
    public int hashCode() {
        return (String.valueOf(name) + "\n" + String.valueOf(type)).hashCode();
    }
}
