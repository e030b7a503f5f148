/*
 * Broadcast receiver that hands each usable broadcast to a MusicIntentReceiver$1 background task
 * and keeps at most one such task referenced per receiver instance.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import android.content.Context;
import android.content.Intent;

import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.minonia.android.dagger.tools.InjectedBroadcastReceiver;
import com.minonia.util.Log;

import javax.inject.Inject;

public class MusicIntentReceiver extends InjectedBroadcastReceiver
{
    @Inject
    Log mLog;
    @Inject
    ToastFactory mToastFactory;
    private AsyncTask<Void, Void, Boolean> receiverTask = null;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A null context, intent or action skips everything, including the superclass handling.
        if (context != null && intent != null && intent.getAction() != null) {
            super.onReceive(context, intent);
            if (this.receiverTask != null) {
                // Any task this instance started earlier is cancelled and dropped before the new
                // one is started.
                this.receiverTask.cancel(true);
                this.receiverTask = null;
            }
            this.receiverTask = new MusicIntentReceiver$1(this, this.mLog, context, intent);
            this.receiverTask.execute(new Void[0]);
        }
    }
}
