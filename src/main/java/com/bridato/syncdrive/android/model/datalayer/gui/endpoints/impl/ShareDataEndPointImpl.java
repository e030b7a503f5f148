/*
 * Both public requests go through load. It maps the query's type of item to a share type, turns
 * the 1-based start and inclusive end into a start and a count, and lists shares from the
 * ShareManager in a task on the thread pool executor. The task keeps any exception and hands the
 * page and the error to a Loaded listener. requestItems forwards the page as is, while queryShares
 * copies its result list and can filter it.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractListGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.ShareDataEndPoint;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ShareQueryDto;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.cloudshare.ShareManager;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.containers.DescriptionContainer;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Loads pages of the user's shares (all, by the user or with the user, as the query's type of item
 * says) from the ShareManager in the background and hands each to the callback.
 */
public class ShareDataEndPointImpl extends ShareDataEndPoint {
    private final Log log;
    private final ShareManager shareManager;

    @Inject
    public ShareDataEndPointImpl(Log log, ShareManager shareManager) {
        this.log = log;
        this.shareManager = shareManager;
    }

    @SuppressWarnings("unchecked")
    public <T> void requestItems(ListQueryDto query, final AbstractListGuiCallback<DescriptionContainer<T>> callback) {
        load(query, new Loaded() {
            @Override
            public void done(DescriptionContainer<ShareDescriptionItem> page, Exception error) {
                if (error != null) {
                    callback.onError(error);
                } else {
                    // The page is passed unchanged. The double cast through a wildcard only
                    // satisfies the compiler, so the items stay ShareDescriptionItem whatever T
                    // the caller names.
                    callback.onSuccess((DescriptionContainer<T>) (DescriptionContainer<?>) page);
                }
            }
        });
    }

    /** The page of shares the query asks for; with the "unviewed" filter, only those not opened since they changed. */
    @Override
    public void queryShares(ShareQueryDto query, final AbstractGuiCallback<List<ShareDescriptionItem>> callback) {
        // The filter is read once, when the request starts. Missing definition parameters, or any
        // filter other than "unviewed", mean no filtering.
        final boolean unviewed = query.getShareDefinitionParameters() != null
                && "unviewed".equals(query.getShareDefinitionParameters().getFilter());
        load(query, new Loaded() {
            @Override
            public void done(DescriptionContainer<ShareDescriptionItem> page, Exception error) {
                if (error != null) {
                    callback.onError(error);
                    return;
                }
                List<ShareDescriptionItem> shares = new ArrayList<ShareDescriptionItem>();
                for (ShareDescriptionItem share : page.getResultList()) {
                    // Without the filter every share is kept. With it, only shares whose
                    // isViewedSinceShareLastModified is false are kept.
                    if (!unviewed || !share.isViewedSinceShareLastModified()) {
                        shares.add(share);
                    }
                }
                callback.onSuccess(shares);
            }
        });
    }

    /**
     * Receives the page together with the error kept by the task. The error is non-null only when
     * listShares threw, and the page is then null.
     */
    private interface Loaded {
        void done(DescriptionContainer<ShareDescriptionItem> page, Exception error);
    }

    private void load(ListQueryDto query, final Loaded loaded) {
        String typeOfItem = query.getTypeOfItem();
        // Any other type of item, null included, falls back to "SHARE".
        final String type = "SHARE_BY_ME".equals(typeOfItem) || "SHRE_WITH_ME".equals(typeOfItem) ? typeOfItem : "SHARE";
        final int start = Math.max(query.getStartItem(), 1);
        // A start of 0 becomes 1, so end 20 gives a count of 20. Start 11 with end 20 gives 10. An
        // end before the start, such as 0, gives a count of 0.
        final int count = query.getEndItem() >= start ? query.getEndItem() - start + 1 : 0;
        new AsyncTask<Void, Void, DescriptionContainer<ShareDescriptionItem>>(log) {
            private Exception error;

            @Override
            protected DescriptionContainer<ShareDescriptionItem> doInBackground(Void... params) {
                try {
                    return shareManager.listShares(type, start, count);
                } catch (Exception e) {
                    error = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(DescriptionContainer<ShareDescriptionItem> page) {
                // Forwards both values as they stand; the listener decides between them.
                loaded.done(page, error);
            }
        }.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
