package com.minonia.cloudsdk.impl.authentication.atp;

import android.os.AsyncTask;

/** An authentication step run off the calling thread; the result reaches the caller's callback. */
abstract class ATPAuthenticationManager$ATPAuthenticationManagerOperation extends AsyncTask {

    protected abstract Void doOperation();
}
