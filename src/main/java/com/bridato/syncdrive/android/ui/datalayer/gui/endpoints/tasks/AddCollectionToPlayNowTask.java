/*
 * Loads every song of a collection or list query, one page at a time, and feeds the songs into the
 * play-now queue, starting playback at most once. A constructor either builds a ListQueryDto from
 * a song group or adjusts one the caller supplies. start registers the task as current in the
 * shared AddCollectionToPlayNowState and asks a paging mechanism for the first page. Each accepted
 * page reaches onDataReceived, which adds it to the queue and requests the next page. The flags
 * toastShown, playbackStarted and appendToQueue carry state from page to page: the queue is
 * cleared only before the first accepted page, and the toast and the play intent each fire at most
 * once.
 */
package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.bridato.syncdrive.android.model.adapters.paging.PagingAdapter;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback.ProgressAction;
import com.bridato.syncdrive.android.model.gui.description.dto.PlayNowDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.util.PlayNowHandler;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanism;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanismFactory;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.musicplayer.MusicService;
import com.minonia.android.vault.sync.dv.dto.SortInfoDto;
import com.minonia.containers.AbstractDescriptionItem;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.SongGroupsDescriptionItem;
import com.minonia.util.Log;

import javax.inject.Provider;

public class AddCollectionToPlayNowTask implements PagingAdapter {
    private final Log log;
    private final Provider<PlayNowHandler> playNowHandlerProvider;
    private final DynamicListsPagingMechanismFactory pagingMechanismFactory;
    private final ToastFactory toastFactory;
    /**
     * This state is shared with other tasks, and only the task it holds as current has its pages
     * applied. Calling start on a newer task therefore silences the older one.
     */
    private final AddCollectionToPlayNowState state;
    protected PagingActivity pagingActivity;
    protected ListQueryDto query;
    protected DynamicListsPagingMechanism pagingMechanism;
    protected boolean toastShown;
    protected boolean playbackStarted;
    /**
     * When false, the first accepted page clears the queue before adding to it. onDataReceived
     * then sets it to true, so all later pages append.
     */
    protected boolean appendToQueue;
    // -1 plays the queue from the start, otherwise the position of the song to play
    protected int playPosition;
    /**
     * Holds -1 until setTaskId is called. Within this class it is only read by getTaskId.
     */
    private volatile int taskId;

    public AddCollectionToPlayNowTask(Log log, Provider<PlayNowHandler> provider, DynamicListsPagingMechanismFactory dynamicListsPagingMechanismFactory, ToastFactory toastFactory, PagingActivity pagingActivity, ListQueryDto listQueryDto, boolean addToQueue, AddCollectionToPlayNowState addCollectionToPlayNowState) {
        // Passes resort as true, so any query whose type is not SONG is re-sorted by name
        // ascending.
        this(log, provider, dynamicListsPagingMechanismFactory, toastFactory, pagingActivity, listQueryDto, addToQueue, true, addCollectionToPlayNowState);
    }

    public AddCollectionToPlayNowTask(Log log, Provider<PlayNowHandler> provider, DynamicListsPagingMechanismFactory dynamicListsPagingMechanismFactory, ToastFactory toastFactory, PagingActivity pagingActivity, SongGroupsDescriptionItem songGroupsDescriptionItem, boolean addToQueue, AddCollectionToPlayNowState addCollectionToPlayNowState) {
        // Starts from a fresh mode-1 query that begins at item 1, sorts by name ascending and
        // filters by the item's collection name. The type branches below narrow it. For a type
        // other than the five tested, the query keeps these defaults and no type of item is set.
        this.toastShown = false;
        this.playbackStarted = false;
        this.playPosition = -1;
        this.taskId = -1;
        this.log = log;
        this.playNowHandlerProvider = provider;
        this.pagingMechanismFactory = dynamicListsPagingMechanismFactory;
        this.toastFactory = toastFactory;
        this.pagingActivity = pagingActivity;
        this.appendToQueue = addToQueue;
        this.state = addCollectionToPlayNowState;
        this.query = new ListQueryDto();
        SortInfoDto sortInfoDto = new SortInfoDto();
        sortInfoDto.setField("name");
        sortInfoDto.setSortType("asc");
        this.query.setMode(1);
        this.query.setSorting(sortInfoDto);
        this.query.setStartItem(1);
        this.query.setCollectionName(songGroupsDescriptionItem.getCollectionName());
        if ("SONG".equals(songGroupsDescriptionItem.getTypeOfItem())) {
            // One sort type is given per field, so songs sort by title and then by name, both
            // ascending.
            sortInfoDto.setField("title,name");
            sortInfoDto.setSortType("asc,asc");
        } else if ("ALBUMS".equals(songGroupsDescriptionItem.getTypeOfItem())) {
            this.query.setTypeOfItem("SONG_WITH_SPECIFIC_ALBUM");
            String author = songGroupsDescriptionItem.getAuthor();
            // An empty or null author leaves the artist filter unset.
            if (!TextUtils.isEmpty(author)) {
                this.query.setArtistName(author);
            }
        } else if ("ARTISTS".equals(songGroupsDescriptionItem.getTypeOfItem())) {
            this.query.setTypeOfItem("SONG_WITH_SPECIFIC_ARTIST");
        } else if ("GENRES".equals(songGroupsDescriptionItem.getTypeOfItem())) {
            this.query.setTypeOfItem("SONG_WITH_SPECIFIC_GENRE");
            // The genre name is copied so that the toast in onDataReceived can read it back
            // through getGenreName.
            this.query.setGenreName(songGroupsDescriptionItem.getCollectionName());
        } else if ("PLAYLISTS".equals(songGroupsDescriptionItem.getTypeOfItem())) {
            this.query.setTypeOfItem("SONG_WITH_SPECIFIC_PLAYLIST");
            // For playlists, the collection name field carries the group UID and the readable name
            // goes into the album name. The toast later reads the album name.
            this.query.setCollectionName(songGroupsDescriptionItem.getGroupUID());
            this.query.setAlbumName(songGroupsDescriptionItem.getCollectionName());
        }
    }

    public AddCollectionToPlayNowTask(Log log, Provider<PlayNowHandler> provider, DynamicListsPagingMechanismFactory dynamicListsPagingMechanismFactory, ToastFactory toastFactory, PagingActivity pagingActivity, ListQueryDto listQueryDto, boolean addToQueue, boolean resort, AddCollectionToPlayNowState addCollectionToPlayNowState) {
        // The caller's query object is used and changed in place, so the caller sees any new
        // sorting or genre name.
        this.toastShown = false;
        this.playbackStarted = false;
        this.playPosition = -1;
        this.taskId = -1;
        this.log = log;
        this.playNowHandlerProvider = provider;
        this.pagingMechanismFactory = dynamicListsPagingMechanismFactory;
        this.toastFactory = toastFactory;
        this.pagingActivity = pagingActivity;
        this.query = listQueryDto;
        this.appendToQueue = addToQueue;
        this.state = addCollectionToPlayNowState;
        // With resort set, the caller's sorting is replaced by name ascending for every type
        // except SONG, which keeps its own.
        if (resort && !"SONG".equals(this.query.getTypeOfItem())) {
            SortInfoDto sortInfoDto = new SortInfoDto();
            sortInfoDto.setField("name");
            sortInfoDto.setSortType("asc");
            this.query.setSorting(sortInfoDto);
        }
        // This mirrors the song-group constructor, so a genre query has a genre name for the
        // toast.
        if ("SONG_WITH_SPECIFIC_GENRE".equals(this.query.getTypeOfItem()) && !TextUtils.isEmpty(this.query.getCollectionName())) {
            this.query.setGenreName(this.query.getCollectionName());
        }
    }

    public final void start() {
        // Passing -1 queues the songs and, when the queue is being replaced, plays it from the
        // start.
        start(-1);
    }

    /**
     * position is the position of the song to play, or -1 for the start of the queue. The task
     * registers as current before loading so callbacks from the first page are accepted. A start
     * item of 0 is loaded as 1.
     */
    public final void start(int position) {
        this.state.setCurrentTask(this);
        this.playPosition = position;
        this.pagingMechanism = this.pagingMechanismFactory.create(this.pagingActivity, this, this.query, true, true);
        this.pagingMechanism.loadItems(this.query.getStartItem() != 0 ? this.query.getStartItem() : 1);
    }

    public final void stop() {
        // Nulling the field makes a second stop do nothing. It also stops onDataReceived from
        // requesting further pages.
        if (this.pagingMechanism != null) {
            this.pagingMechanism.cancel();
            this.pagingMechanism.release();
            this.pagingMechanism = null;
        }
    }

    @Override
    public final void onDataReceived(boolean fromRamCache, int requestId, DescriptionContainer descriptionContainer, boolean finalContainer) {
        // The container's own flags are checked, not the fromRamCache and finalContainer
        // parameters. A page is dropped if it is partial, comes from the RAM cache, or arrives
        // after another task has become current.
        if (this.state.isCurrentTask(this) && descriptionContainer != null && descriptionContainer.getResultList() != null && descriptionContainer.isFinalContainer() && !descriptionContainer.isFromRamCache()) {
            Context activity = this.pagingActivity.getActivity();
            // Without an attached activity the page is skipped and no flag changes.
            if (activity != null) {
                PlayNowHandler playNowHandler = this.playNowHandlerProvider.get();
                if (!this.appendToQueue) {
                    playNowHandler.clearQueue();
                }
                // The second argument is playPosition measured from this page. Position 5 gives 5
                // on a page starting at item 1 and -45 on a page starting at 51. Position -1 on a
                // page starting at 1 gives -1. A non-null result is the item that playback can
                // start on.
                PlayNowDescriptionItem item = playNowHandler.addToQueue(descriptionContainer.getResultList(), (this.playPosition - descriptionContainer.getStartItem()) + 1);
                // A page covering items 1 to 50 of 120 requests the next load from 50. A page
                // ending at the total, a page whose start equals its end, or a stopped task ends
                // the loading.
                if (descriptionContainer.getEndItem() < descriptionContainer.getTotalCount() && descriptionContainer.getStartItem() != descriptionContainer.getEndItem() && this.pagingMechanism != null) {
                    this.pagingMechanism.loadItems(descriptionContainer.getEndItem());
                }
                Intent setClass;
                // The first page that returns an item decides playback. With position -1, the
                // queue plays from the start only when it is being replaced; appending never
                // starts playback. Because appendToQueue turns true after the first accepted page,
                // a -1 start plays only if that first page returns an item.
                if (item != null && !this.playbackStarted) {
                    if (this.playPosition == -1) {
                        if (!this.appendToQueue) {
                            activity.startService(new Intent("com.bridato.syncdrive.android.ui.musicplayer.action.PLAY_QUEUE_FROM_START").setClass(activity, MusicService.class));
                            this.playbackStarted = true;
                        }
                    } else {
                        setClass = new Intent("com.bridato.syncdrive.android.ui.musicplayer.action.PLAY_SONG_BY_HASHCODE").setClass(activity, MusicService.class);
                        // The item's hash code is sent as a decimal string so the service can find
                        // the song in the queue.
                        setClass.putExtra("playNowHashCode", Integer.toString(item.hashCode()));
                        activity.startService(setClass);
                        this.playbackStarted = true;
                    }
                }
                // The toast appears only when appending. The name shown is the genre name for
                // genres, the album name for playlists, and otherwise the collection name.
                // toastShown is set even when no toast is shown, so later pages never show one.
                if (!this.toastShown) {
                    if (this.appendToQueue) {
                        String collectionName = this.query.getCollectionName();
                        if ("SONG_WITH_SPECIFIC_GENRE".equals(this.query.getTypeOfItem())) {
                            collectionName = this.query.getGenreName();
                        } else if ("SONG_WITH_SPECIFIC_PLAYLIST".equals(this.query.getTypeOfItem())) {
                            collectionName = this.query.getAlbumName();
                        }
                        this.toastFactory.makeText(activity.getString(R.string.ap, new Object[]{collectionName}), Toast.LENGTH_SHORT).show();
                    }
                    this.toastShown = true;
                }
                if (!this.appendToQueue) {
                    this.appendToQueue = true;
                }
            }
        }
    }

    @Override
    public final void onLoadingStarted() {
    }

    @Override
    public final void onError(Exception exception, boolean finalContainer) {
    }

    @Override
    public final boolean onProgress(ListGuiCallback.ProgressAction action, String message, Object data) {
        return true;
    }

    @Override
    public final int getItemPosition(AbstractDescriptionItem item) {
        // The task holds no rows, so every item reports -1.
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
}
