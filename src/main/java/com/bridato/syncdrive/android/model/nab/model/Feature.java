/*
 * A Parcelable storage plan. writeToParcel writes the code, then the quota, then the default flag
 * as an int. The Parcel constructor reads them back in that same order, so the two must change
 * together or fields will be read into the wrong places.
 */
package com.bridato.syncdrive.android.model.nab.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A storage plan (feature) the user can sign up for: its code, its quota in bytes, and whether it
 * is the default plan.
 */
public class Feature implements Parcelable {

    public String featureCode;
    public long quota;
    public boolean isDefault;

    public Feature(String featureCode, long quota, boolean isDefault) {
        this.featureCode = featureCode;
        this.quota = quota;
        this.isDefault = isDefault;
    }

    Feature(Parcel in) {
        featureCode = in.readString();
        quota = in.readLong();
        // Any non-zero int reads as true; writing only ever uses 1 or 0.
        isDefault = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(featureCode);
        dest.writeLong(quota);
        dest.writeInt(isDefault ? 1 : 0);
    }

    /**
     * Android looks up CREATOR to rebuild Feature objects and arrays from a Parcel.
     */
    public static final Creator<Feature> CREATOR = new Creator<Feature>() {
        @Override
        public Feature createFromParcel(Parcel in) {
            return new Feature(in);
        }

        @Override
        public Feature[] newArray(int size) {
            return new Feature[size];
        }
    };
}
