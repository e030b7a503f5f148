/*
 * Answers every list request from memory. A query names a collection, or falls back to its type of
 * item, and that name resolves to the play-now queue, to a list stored earlier by
 * saveDescriptionItems, or, in mode 2, to a scan of the device through a background local task
 * handler. The chosen list is copied, cut to the requested range and wrapped in a
 * DescriptionContainer, which is handed to the callback before the call returns. The four list
 * request methods share this path unchanged, and item details always fail with err_filenotfound.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl;

import android.content.Context;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.LocalDataEndPoint;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.local.BackgroundLocalTaskHandlerFactory;
import com.bridato.syncdrive.android.model.util.PlayNowHandler;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.detail.DetailDescriptionItem;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps named lists of items in the process and answers list queries from them, from the
 * play-now queue and from the device's own files (mode 2), one page at a time (start and end item are 1-based and inclusive).
 */
@Singleton
public class LocalDataEndPointImpl implements LocalDataEndPoint {

    /** A queued local request: its query and the callback to answer. */
    public static class LocalModelRequestParam<T> {
        private final T query;

        public LocalModelRequestParam(T query) {
            this.query = query;
        }

        public T getQuery() {
            return query;
        }
    }

    private final Log log;
    private final PlayNowHandler playNowHandler;
    private final Context context;
    private final BackgroundLocalTaskHandlerFactory localTaskHandlerFactory;
    /**
     * Named lists guarded by this object's monitor. saveDescriptionItems stores a copy of the
     * caller's list and answer reads a copy, so later changes on either side do not leak through.
     * A second save under the same name replaces the first.
     */
    private final Map<String, List<DescriptionItem>> lists = new HashMap<String, List<DescriptionItem>>();

    @Inject
    public LocalDataEndPointImpl(Log log, PlayNowHandler playNowHandler, Context context,
            BackgroundLocalTaskHandlerFactory localTaskHandlerFactory) {
        this.log = log;
        this.playNowHandler = playNowHandler;
        this.context = context;
        this.localTaskHandlerFactory = localTaskHandlerFactory;
    }

    @Override
    public synchronized void saveDescriptionItems(Context context, ArrayList<DescriptionItem> items, String name) {
        lists.put(name, new ArrayList<DescriptionItem>(items));
    }

    @Override
    public void requestItems(ListQueryDto query, ListGuiCallback<DescriptionContainer<DescriptionItem>> callback) {
        answer(query, callback);
    }

    @Override
    public void requestPlaylistItems(ListQueryDto query, ListGuiCallback<DescriptionContainer<DescriptionItem>> callback) {
        answer(query, callback);
    }

    @Override
    public void getPictures(ListQueryDto query, ListGuiCallback<DescriptionContainer<DescriptionItem>> callback) {
        answer(query, callback);
    }

    @Override
    public void getPlaylistPictures(ListQueryDto query, ListGuiCallback<DescriptionContainer<DescriptionItem>> callback) {
        answer(query, callback);
    }

    @Override
    public void getItemDetails(ItemQueryDto query, GuiCallback<DetailDescriptionItem> callback) {
        callback.onError(new ModelException("err_filenotfound", "no details are kept on the device"));
    }

    private void answer(ListQueryDto query, ListGuiCallback<DescriptionContainer<DescriptionItem>> callback) {
        // TextUtils.isEmpty treats null and "" alike, so a query that carries only "PLAY_NOW_ITEM"
        // as its type of item still reaches the queue.
        String name = TextUtils.isEmpty(query.getCollectionName()) ? query.getTypeOfItem() : query.getCollectionName();
        List<DescriptionItem> all;
        if ("PLAY_NOW_ITEM".equals(name)) {
            // The play-now queue is the one MusicService plays from.
            all = new ArrayList<DescriptionItem>(playNowHandler.getItems());
        } else {
            synchronized (this) {
                // The list is copied under the lock so the paging below works on a snapshot. An
                // unknown name yields null, which is what lets mode 2 take over.
                all = lists.containsKey(name) ? new ArrayList<DescriptionItem>(lists.get(name)) : null;
            }
        }
        // The device scan runs only when no stored list matched. A ModelException from the handler
        // goes to onError and nothing else is sent, while other modes with no match page an empty
        // list.
        if (all == null && query.getMode() == 2) {
            // A list of the device's own media or documents (the upload pickers).
            try {
                all = localTaskHandlerFactory.createHandler().getLocalItems(context, query);
            } catch (ModelException e) {
                callback.onError(e);
                return;
            }
        } else if (all == null) {
            all = new ArrayList<DescriptionItem>();
        }
        // For 10 items with start 3 and end 7, page is subList(2, 7), which holds items 3 to 7. An
        // end of 0 or below means up to the last item, and an end of 20 is clamped to 10. A start
        // of 0 is raised to 1.
        int start = Math.max(1, query.getStartItem());
        int end = query.getEndItem() <= 0 ? all.size() : Math.min(all.size(), query.getEndItem());
        // A start past the end, such as 12 for 10 items, gives an empty page instead of a subList
        // error.
        List<DescriptionItem> page = start > end ? new ArrayList<DescriptionItem>() : all.subList(start - 1, end);
        DescriptionContainer<DescriptionItem> container = new DescriptionContainer<DescriptionItem>();
        container.setResultList(new ArrayList<DescriptionItem>(page));
        container.setStartItem(start);
        // The end item is derived from the page size, so an empty page at start 12 reports end 11.
        container.setEndItem(start + page.size() - 1);
        container.setTotalCount(all.size());
        // The container is final when the page reaches the last item, which includes every empty
        // list.
        container.setFinalContainer(end >= all.size());
        log.d("LocalDataEndPointImpl", "%s: %d of %d", name, page.size(), all.size());
        callback.onSuccess(container);
    }
}
