/*
 * Parcelable backup session that holds an integer state and offers start and stop hooks.
 * cycleSession runs onStart and then onStop, and both are empty here. Only the state is written to
 * and read from a parcel, in the same position.
 */
package com.bridato.syncdrive.android.model.util.sync;

import android.os.Parcel;
import android.os.Parcelable;

import com.minonia.android.dagger.tools.InjectedParcelable;
import com.minonia.android.dagger.tools.InjectedParcelable.InjectorCreator;

public class ParcelableBackupSession extends InjectedParcelable implements BackupSession {

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ParcelableBackupSession> CREATOR =
            new InjectorCreator<>(ParcelableBackupSession.class);

    public ParcelableBackupSession(int state) {
        this.state = state;
    }

    public ParcelableBackupSession() {
    }

    public ParcelableBackupSession(Parcel source) {
        // Reads the single int that writeFieldsToParcel writes, so any field added there must also
        // be read here, in the same order.
        this(source.readInt());
    }

    public final void cycleSession() {
        onStart();
        onStop();
    }

    private int state = 0;

    public void onStart() {}

    public void onStop() {}

    public final int getState() {
        return state;
    }

    @Override
    public void writeFieldsToParcel(Parcel dest, int flags) {
        dest.writeInt(getState());
    }
}
