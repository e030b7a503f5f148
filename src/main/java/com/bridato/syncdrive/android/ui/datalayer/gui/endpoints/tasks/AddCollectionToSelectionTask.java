/*
 * Loads every item matched by a query, one page at a time, and adds each page to the selection
 * through SelectionHandler. The constructor builds the query from a list of items: a selection
 * query for timeline items, or a group query for song groups. start registers the task as current
 * in the shared AddCollectionToSelectionState and loads the first page. onDataReceived adds each
 * accepted page and requests the next one until the last page, then reports onFinished. onError
 * reports onFailed. Two static checks test whether a list holds only non-playlist song groups or
 * only timeline items.
 */
package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.adapters.paging.PagingAdapter;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback.ProgressAction;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper;
import com.bridato.syncdrive.android.model.util.SelectionHandler;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanism;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanismFactory;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.minonia.android.vault.sync.dv.dto.SortInfoDto;
import com.minonia.containers.AbstractDescriptionItem;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.SongGroupsDescriptionItem;
import com.minonia.containers.TimeLineDescriptionItem;
import com.minonia.util.Log;

import java.util.List;

public class AddCollectionToSelectionTask implements PagingAdapter {

    /** Told when the whole collection is in the selection, or when loading it failed. */
    public interface OnFinishedListener {
        void onFinished(PagingActivity pagingActivity);

        void onFailed(PagingActivity pagingActivity);
    }
    private final Log log;
    private final SelectionHandler selectionHandler;
    private final DynamicListsPagingMechanismFactory pagingMechanismFactory;
    private final QueryLogicHelper queryLogicHelper;
    private final AddCollectionToSelectionState state;
    /**
     * May be null; completion and failure then go unreported.
     */
    private final OnFinishedListener onFinishedListener;
    protected PagingActivity pagingActivity;
    protected ListQueryDto query;
    protected DynamicListsPagingMechanism pagingMechanism;
    /**
     * Holds -1 until setTaskId is called. Within this class it is only read by getTaskId.
     */
    private volatile int taskId;

    public AddCollectionToSelectionTask(Log log, SelectionHandler selectionHandler, DynamicListsPagingMechanismFactory dynamicListsPagingMechanismFactory, QueryLogicHelper queryLogicHelper, PagingActivity pagingActivity, List<DescriptionItem> list, AddCollectionToSelectionState addCollectionToSelectionState, OnFinishedListener onFinishedListener, boolean isSongGroup, boolean isTimeline) {
        // The list must be non-null when isTimeline or isSongGroup is true. With both flags false,
        // the list is never read.
        this.taskId = -1;
        this.log = log;
        this.selectionHandler = selectionHandler;
        this.pagingMechanismFactory = dynamicListsPagingMechanismFactory;
        this.queryLogicHelper = queryLogicHelper;
        this.pagingActivity = pagingActivity;
        this.state = addCollectionToSelectionState;
        this.onFinishedListener = onFinishedListener;
        this.query = new ListQueryDto();
        this.query.setMode(1);
        // isTimeline with a non-empty list selects the given items. Otherwise isSongGroup builds a
        // group query. With neither, the query stays a bare mode-1 list query.
        if (isTimeline && !list.isEmpty()) {
            // buildSelectionQuery receives the mode-1 query and its mode, and its result replaces
            // the query.
            this.query = this.queryLogicHelper.buildSelectionQuery(this.query, this.query.getMode(), list);
        } else if (isSongGroup) {
            // The mode-1 query built above is discarded and replaced by the helper's group query.
            this.query = this.queryLogicHelper.buildGroupQuery(list);
            SortInfoDto sortInfoDto = new SortInfoDto();
            // One ascending sort type is given per field. Each branch sorts by its group column
            // first, then by title, then by name.
            sortInfoDto.setSortType("asc,asc,asc");
            if ("ALBUMS".equals(this.query.getTypeOfItem())) {
                sortInfoDto.setField("album,title,name");
                this.query.setTypeOfItem("SONG_WITH_SPECIFIC_ALBUM");
                // The artist filter comes from the activity's current ALBUMS query and is set only
                // when that query names an artist.
                QueryDto queryDto = this.pagingActivity.buildQuery("ALBUMS");
                if (queryDto != null && !TextUtils.isEmpty(queryDto.getArtistName())) {
                    this.query.setArtistName(queryDto.getArtistName());
                }
            } else if ("ARTISTS".equals(this.query.getTypeOfItem())) {
                sortInfoDto.setField("artist,title,name");
                this.query.setTypeOfItem("SONG_WITH_SPECIFIC_ARTIST");
            } else if ("GENRES".equals(this.query.getTypeOfItem())) {
                sortInfoDto.setField("genre,title,name");
                this.query.setTypeOfItem("SONG_WITH_SPECIFIC_GENRE");
            }
            // For any other type, the helper's type of item is kept and the sorting has a sort
            // type but no field.
            this.query.setSorting(sortInfoDto);
        }
    }

    public final void start() {
        this.state.setCurrentTask(this);
        this.pagingMechanism = this.pagingMechanismFactory.create(this.pagingActivity, this, this.query, true, true);
        // A start item of 0 is loaded as 1.
        this.pagingMechanism.loadItems(this.query.getStartItem() != 0 ? this.query.getStartItem() : 1);
    }

    public final void stop() {
        if (this.pagingMechanism != null) {
            this.pagingMechanism.cancel();
            this.pagingMechanism.release();
            this.pagingMechanism = null;
        }
    }

    @Override
    public final void onDataReceived(boolean fromRamCache, int requestId, DescriptionContainer descriptionContainer, boolean finalContainer) {
        // Pages that are partial, come from the RAM cache, belong to a task no longer current, or
        // arrive with no attached activity are dropped. Dropped pages never trigger onFinished.
        if (this.state.isCurrentTask(this) && descriptionContainer != null && descriptionContainer.getResultList() != null && descriptionContainer.isFinalContainer() && !descriptionContainer.isFromRamCache() && this.pagingActivity.getActivity() != null) {
            this.selectionHandler.addToSelection(descriptionContainer.getResultList());
            // A page covering items 1 to 50 of 120 requests the next load from 50. A page ending
            // at the total, or a page whose start equals its end, finishes the task. After stop, a
            // page with more items to come neither loads further nor finishes.
            if (descriptionContainer.getEndItem() < descriptionContainer.getTotalCount() && descriptionContainer.getStartItem() != descriptionContainer.getEndItem()) {
                if (this.pagingMechanism != null) {
                    this.pagingMechanism.loadItems(descriptionContainer.getEndItem());
                }
            } else if (this.onFinishedListener != null) {
                this.onFinishedListener.onFinished(this.pagingActivity);
            }
        }
    }

    @Override
    public final void onLoadingStarted() {
    }

    @Override
    public final void onError(Exception exception, boolean finalContainer) {
        // isCurrentTask is not checked here, so an error reports failure even for a task that is
        // no longer current.
        if (this.onFinishedListener != null) {
            this.onFinishedListener.onFailed(this.pagingActivity);
        }
    }

    @Override
    public final boolean onProgress(ListGuiCallback.ProgressAction action, String message, Object data) {
        return true;
    }

    @Override
    public final int getItemPosition(AbstractDescriptionItem item) {
        return -1;
    }

    @Override
    public final void onItemCountChanged(int count) {
    }

    @Override
    public void requestItem(int position) {
        // Rows here are not paged in on demand.
    }

    @Override
    public final String[] getPagingLinks(int position) {
        return null;
    }

    public final void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public final int getTaskId() {
        return this.taskId;
    }

    /**
     * Returns true only if every item is a SongGroupsDescriptionItem whose type is not PLAYLISTS.
     * An empty list returns true.
     */
    public static boolean areAllMusicGroups(List<DescriptionItem> list) {
        for (DescriptionItem descriptionItem : list) {
            if (descriptionItem instanceof SongGroupsDescriptionItem) {
                if ("PLAYLISTS".equals(((SongGroupsDescriptionItem) descriptionItem).getTypeOfItem())) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only if every item is a TimeLineDescriptionItem. An empty list returns true.
     */
    public static boolean areAllTimeLineItems(List<DescriptionItem> list) {
        for (DescriptionItem descriptionItem : list) {
            if (!(descriptionItem instanceof TimeLineDescriptionItem)) {
                return false;
            }
        }
        return true;
    }
}
