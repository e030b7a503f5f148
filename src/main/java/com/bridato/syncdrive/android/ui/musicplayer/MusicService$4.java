package com.bridato.syncdrive.android.ui.musicplayer;

import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.util.Log;

/**
 * Renews the sign-in after the stream answered 401, off the main thread.
 */
class MusicService$4 extends AsyncTask<Void, Void, Void> {

    final MusicService service;

    MusicService$4(MusicService service, Log log) {
        super(log);
        this.service = service;
    }

    @Override
    protected Void doInBackground(Void... params) {
        service.mAuthenticationManager.refreshAuthentication();
        return null;
    }
}
