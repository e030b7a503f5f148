/*
 * Builds LocalContentsTask instances from the injected context, log and checker provider, leaving
 * only the result handler to the caller. Because the provider is passed rather than a checker,
 * each task gets its checker only when it runs in the background. Each call returns a new task,
 * since an AsyncTask can execute only once.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.content.Context;

import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionChecker;
import com.bridato.syncdrive.android.model.nab.ILocalContentsTaskCompleted;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class LocalContentsTaskFactoryImpl {
    private final Context mContext;
    private final Log mLog;
    private final Provider<LocalDescriptionChecker> mLocalDescriptionCheckerProvider;

    @Inject
    public LocalContentsTaskFactoryImpl(Context context, Log log,
                                        Provider<LocalDescriptionChecker> localDescriptionCheckerProvider) {
        mContext = context;
        mLog = log;
        mLocalDescriptionCheckerProvider = localDescriptionCheckerProvider;
    }

    public LocalContentsTask create(ILocalContentsTaskCompleted resultHandler) {
        return new LocalContentsTask(mContext, mLog, mLocalDescriptionCheckerProvider, resultHandler);
    }
}
