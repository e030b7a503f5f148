/*
 * Lists the resources inside one share. The query's share uid, a two-part kind derived from its
 * type of item by ShareResourcesQueryController.kindOf, and a start and count derived from its
 * 1-based inclusive range go to ShareManager.listShareResources on the thread pool executor. The
 * outcome then goes to the callback's onError or onSuccess.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractListGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.model.workers.ShareResourcesQueryController;
import com.minonia.cloudshare.ShareManager;
import com.minonia.containers.DescriptionContainer;
import com.minonia.util.Log;

import javax.inject.Inject;

/**
 * Loads pages of one share's resources (the query's share uid) of the kind its list shows from the
 * ShareManager in the background and hands each to the callback.
 */
public class ShareResourceDataEndPointImpl {
    private final Log log;
    private final ShareManager shareManager;

    @Inject
    public ShareResourceDataEndPointImpl(Log log, ShareManager shareManager) {
        this.log = log;
        this.shareManager = shareManager;
    }

    public <T> void requestItems(ListQueryDto query, final AbstractListGuiCallback<DescriptionContainer<T>> callback) {
        final String shareUid = query.getShareUid();
        // Only the first two entries of this array are used, as the two kind arguments of
        // listShareResources.
        final String[] kind = ShareResourcesQueryController.kindOf(query.getTypeOfItem());
        final int start = Math.max(query.getStartItem(), 1);
        // Start 5 with end 14 gives a count of 10. An end below the start gives 0, and a start
        // below 1 is raised to 1 first.
        final int count = query.getEndItem() >= start ? query.getEndItem() - start + 1 : 0;
        new AsyncTask<Void, Void, DescriptionContainer<T>>(log) {
            private Exception error;

            @SuppressWarnings("unchecked")
            @Override
            protected DescriptionContainer<T> doInBackground(Void... params) {
                try {
                    return (DescriptionContainer<T>) (DescriptionContainer<?>) shareManager.listShareResources(shareUid, kind[0], kind[1], start, count);
                } catch (Exception e) {
                    error = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(DescriptionContainer<T> page) {
                // onSuccess is called whenever no exception was kept, even if the page is null.
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onSuccess(page);
                }
            }
        }.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
