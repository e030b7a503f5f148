/*
 * Holds the shared dependencies once and joins them, on each call, with the screen, the items and
 * the requested state, so the singleton never keeps an activity or an item list.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.FavoriteAsyncTaskFactory;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.containers.DescriptionItem;
import com.minonia.util.Log;
import java.util.List;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds a fresh favourite action for each request.
 */
@Singleton
public class FavoriteFileActionFactoryImpl implements FavoriteFileActionFactory {

    private final Log log;
    private final ToastFactory toastFactory;
    private final FavoriteAsyncTaskFactory favoriteAsyncTaskFactory;
    private final DialogFactory dialogFactory;

    /**
     * Injected once for the singleton; these are shared by every action it builds.
     */
    @Inject
    public FavoriteFileActionFactoryImpl(Log log, ToastFactory toastFactory, FavoriteAsyncTaskFactory favoriteAsyncTaskFactory, DialogFactory dialogFactory) {
        this.log = log;
        this.toastFactory = toastFactory;
        this.favoriteAsyncTaskFactory = favoriteAsyncTaskFactory;
        this.dialogFactory = dialogFactory;
    }

    @Override
    public final FavoriteFileAction create(Activity activity, List<DescriptionItem> items, boolean favorite) {
        // A new action per call; the caller's list reference is handed on without being copied
        // here.
        return new FavoriteFileAction(log, toastFactory, favoriteAsyncTaskFactory, dialogFactory, activity, items, favorite);
    }
}
