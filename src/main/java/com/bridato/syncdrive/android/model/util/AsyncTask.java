package com.bridato.syncdrive.android.model.util;

/**
 * The model's background task: a platform AsyncTask whose work runs on the platform's serial
 * executor and whose results come back on the main thread.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
