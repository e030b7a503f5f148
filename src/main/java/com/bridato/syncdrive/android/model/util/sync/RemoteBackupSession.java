/*
 * Backup session that reports its start and stop to a remote Messenger. onStart sends a message
 * with what 2 and onStop one with what 3. Delivery failures are ignored. The session travels in a
 * parcel as the inherited state followed by the Messenger. The helpers come through the factory
 * constructor, or as injected fields when the session is rebuilt from a parcel.
 */
package com.bridato.syncdrive.android.model.util.sync;

import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.minonia.android.dagger.tools.InjectedParcelable.InjectorCreator;
import com.minonia.mockable.android.os.MessageUtils;
import com.minonia.util.Log;

import javax.inject.Inject;

@AutoFactory(allowSubclasses = true)
public class RemoteBackupSession extends ParcelableBackupSession {

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<RemoteBackupSession> CREATOR =
            new InjectorCreator<>(RemoteBackupSession.class);

    final Messenger messenger;

    @Inject
    MessageUtils messageUtils;

    @Inject
    Log log;

    public RemoteBackupSession(@Provided MessageUtils messageUtils,
                               @Provided Log log, Messenger messenger, int state) {
        super(state);
        this.messageUtils = messageUtils;
        this.log = log;
        this.messenger = messenger;
    }

    public RemoteBackupSession(Parcel source) {
        // The parent constructor reads the state int first, so the Messenger must come next,
        // mirroring writeFieldsToParcel.
        super(source);
        messenger = source.readParcelable(Messenger.class.getClassLoader());
    }

    @Override
    public final void onStart() {
        try {
            // A RemoteException or IllegalStateException from sending is swallowed, so the session
            // carries on whether or not the remote side got the message.
            messenger.send(createMessage(messageUtils, 2));
        } catch (RemoteException | IllegalStateException e) {
        }
    }

    @Override
    public final void onStop() {
        try {
            messenger.send(createMessage(messageUtils, 3));
        } catch (RemoteException | IllegalStateException e) {
        }
    }

    private Message createMessage(MessageUtils messageUtils, int what) {
        // Takes a Message from the shared pool and sets only its what code.
        Message message = MessageUtils.obtain();
        message.what = what;
        return message;
    }

    @Override
    public final void writeFieldsToParcel(Parcel dest, int flags) {
        super.writeFieldsToParcel(dest, flags);
        // Written after the state so that the Parcel constructor reads the fields back in the same
        // order.
        dest.writeParcelable(messenger, flags);
    }
}
