package com.bridato.syncdrive.android.ui.util;

import android.os.Bundle;
import android.os.Parcel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The last screen's action and its extras, as ActivityStateHandler stores them. The bundle is
 * written as its parcel bytes, since a Bundle itself is not serializable.
 */
public class ActivityState implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String actionName;
    private transient Bundle bundle;

    public ActivityState(String actionName, Bundle bundle) {
        this.actionName = actionName;
        this.bundle = bundle;
    }

    public final String getActionName() {
        return actionName;
    }

    /**
     * Never null: a state saved without extras gives an empty bundle.
     */
    public final Bundle getBundle() {
        return bundle != null ? bundle : new Bundle();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            byte[] bytes = parcel.marshall();
            out.writeInt(bytes.length);
            out.write(bytes);
        } finally {
            parcel.recycle();
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            bundle = parcel.readBundle(ActivityState.class.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}
