/*
 * Routes album and playlist choices made in a list fragment to one of three outcomes: the host
 * activity finishes with a result Intent, the intent goes back to the fragment, or the work passes
 * to a NewAlbumHelper from the factory. handleAlbumSelection wraps the returned "playlist_name" in
 * a typed group item for returnSelectedItem. handleListSelection and handleRepositoriesSelection
 * build queries through QueryLogicHelper for a NewAlbumHelper to run. finishWithSelection returns
 * the checked items' repos paths in on-screen order together with a cover token. The class keeps
 * no mutable state, and each call creates its own NewAlbumHelper.
 */
package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.AbstractDescriptionItemAdapter;
import com.bridato.syncdrive.android.ui.adapters.AlbumsListAdapterFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.GalleryAlbumsDescriptionItem;
import com.minonia.containers.GroupDescriptionItem;
import com.minonia.containers.PictureAlbumsDescriptionItem;
import com.minonia.containers.SongDescriptionItem;
import com.minonia.containers.SongGroupsDescriptionItem;
import com.minonia.containers.VideoCollectionsDescriptionItem;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class FragmentAlbumHelper {

    private final GroupDescriptionItemManager groupDescriptionItemManager;
    private final Log log;
    private final QueryLogicHelper queryLogicHelper;
    private final NewAlbumHelperFactory albumHelperFactory;

    @Inject
    public FragmentAlbumHelper(GroupDescriptionItemManager groupDescriptionItemManager, Log log,
            QueryLogicHelper queryLogicHelper,
            ApiConfigManager apiConfigManager, AlbumsListAdapterFactory albumsListAdapterFactory,
            final NewAlbumHelperFactory albumHelperFactory) {
		this.groupDescriptionItemManager = groupDescriptionItemManager;
        this.log = log;
        this.queryLogicHelper = queryLogicHelper;
		this.albumHelperFactory = albumHelperFactory;
	}

	/**
	 * Only the four listed group types produce a result; any other group is ignored, and the
	 * activity is neither given a result nor finished. A null or empty group UID marks a playlist,
	 * which sends only type and collection name. Any other group is first expanded through
	 * getExtendedGroup so that its repos path and UID can be sent as well.
	 */
	public final void returnSelectedItem(GroupDescriptionItem group, Activity activity) {
		if (group instanceof PictureAlbumsDescriptionItem
				|| group instanceof GalleryAlbumsDescriptionItem
				|| group instanceof VideoCollectionsDescriptionItem
				|| group instanceof SongGroupsDescriptionItem) {
			boolean isPlaylist = TextUtils.isEmpty(group.getGroupUID());
			Intent returnData = new Intent();
			if (!isPlaylist) {

				GroupDescriptionItem ExtendedGroup =   groupDescriptionItemManager.getExtendedGroup(group);
				// The cast requires getReposPath to hand back an ArrayList, otherwise this throws
				// ClassCastException.
				returnData.putStringArrayListExtra("repos_path",	(ArrayList<String>) ExtendedGroup.getReposPath());
				returnData.putExtra("item_type", ExtendedGroup.getKeyOfGroupDescriptionItemType());
				returnData.putExtra("collection_name", ExtendedGroup.getCollectionName());
				returnData.putExtra("group_number",
                        ExtendedGroup.getGroupUID());
			} else {
				returnData.putExtra("item_type",   group
						.getKeyOfGroupDescriptionItemType());
				returnData.putExtra("collection_name", group.getCollectionName());
			}
			// With a null activity the intent is built but never delivered.
			if (activity != null) {
				activity.setResult(Activity.RESULT_OK, returnData);
				activity.finish();
			}
		}
	}

    /**
     * The checks run in order and the first match wins, so a repository name matching several
     * predicates takes the earlier branch. Each album branch copies "playlist_name" into a fresh
     * group item and finishes the activity through returnSelectedItem.
     */
    public final void handleAlbumSelection(int requestCode, int resultCode, Intent intent,
            boolean isSlideShowView, String repositoryNameForListView,
            AbstractDataFragment<DescriptionItem> fragment){
        FragmentActivity parent = fragment.getActivity();
		if (QueryLogicHelper.isPictureAlbums(isSlideShowView, repositoryNameForListView)) {
			PictureAlbumsDescriptionItem pictureAlbumsItem = new PictureAlbumsDescriptionItem();
			pictureAlbumsItem.setCollectionName(intent
					.getStringExtra("playlist_name"));
			returnSelectedItem(pictureAlbumsItem, parent);
		} else if (QueryLogicHelper.isGalleryAlbums(isSlideShowView, repositoryNameForListView)) {
			GalleryAlbumsDescriptionItem galleryAlbumsItem = new GalleryAlbumsDescriptionItem();
			galleryAlbumsItem.setCollectionName(intent.getStringExtra("playlist_name"));
			returnSelectedItem(galleryAlbumsItem, parent);
		} else if (QueryLogicHelper.isVideoCollections(isSlideShowView, repositoryNameForListView)) {
			VideoCollectionsDescriptionItem videoAlbumsItem = new VideoCollectionsDescriptionItem();
			videoAlbumsItem.setCollectionName(intent.getStringExtra("playlist_name"));
			returnSelectedItem(videoAlbumsItem, parent);
		} else if (QueryLogicHelper.isSongPlaylist(repositoryNameForListView)) {
			// The song-playlist branch does not finish the activity. It rewrites the incoming
			// intent with type "music" and copies playlist_name into collection_name. It then
			// passes the intent to the fragment together with the original resultCode.
			intent.putExtra("item_type", "music");
			intent.putExtra("collection_name", intent.getStringExtra("playlist_name"));
            fragment.onFragmentResult(resultCode, intent);
        } else if (QueryLogicHelper.isSongPlaylistGroups(isSlideShowView, repositoryNameForListView)) {
			SongGroupsDescriptionItem songAlbumsItem = new SongGroupsDescriptionItem("PLAYLISTS");
			songAlbumsItem.setCollectionName(intent.getStringExtra("playlist_name"));
			returnSelectedItem(songAlbumsItem, parent);
		} else {
			// When nothing matches, the intent's "group_query_type" decides what NewAlbumHelper
			// does with the new playlist.
			String listQueryType = intent.getStringExtra("group_query_type");
			NewAlbumHelper albumHelper = albumHelperFactory.create(parent);
			albumHelper.runNewPlaylistAction(intent, listQueryType, fragment);
		}
	}

    /**
     * List-of-list views build a query from the clicked position and the surrounding items, and
     * song playlists use the playlist query. Each of these takes its clicked number from the
     * surrounding list and runs as a query. Every other type skips the query and hands over the
     * surrounding items directly.
     */
    public final void handleListSelection(ListQueryDto currentListQueryDto, int clickedItemPos,
            ArrayList<DescriptionItem> surrounding, GroupDescriptionItem groupDescriptionItem,
            AbstractDataFragment<DescriptionItem> fragment){
		ListQueryDto listQueryDto;
		NewAlbumHelper albumHelper ;
        FragmentActivity parent = fragment.getActivity();
        int clickedItemNum;
        boolean isListofListView = QueryLogicHelper.isListOfListView(currentListQueryDto.getTypeOfItem());
        if (isListofListView || QueryLogicHelper.isSongPlaylist(currentListQueryDto.getTypeOfItem())) {
			if (isListofListView) {
				listQueryDto = queryLogicHelper.createListQuery(currentListQueryDto,
						clickedItemPos,	surrounding);
				clickedItemNum = QueryLogicHelper.getClickedItemNumber(surrounding);
			}

			else {
				listQueryDto = QueryLogicHelper.createPlaylistQuery(surrounding, currentListQueryDto);
				clickedItemNum = QueryLogicHelper.getPlaylistClickedItemNumber(surrounding);
			}
			albumHelper = albumHelperFactory.create(parent);
			albumHelper.runAlbumActionForQuery(listQueryDto, groupDescriptionItem,
                    clickedItemNum, fragment);
		} else{
			albumHelper = albumHelperFactory.create(parent);
            // Passes the surrounding list's size as the count, so an empty list gives 0.
            albumHelper.runAlbumActionForItems(surrounding, groupDescriptionItem, surrounding.size(), fragment);
		}
	}

    /**
     * Acts only when the source query is a song playlist and otherwise does nothing. It replaces
     * the caller's group repos path with an empty list before running the repositories query from
     * item number 0.
     */
    public final void handleRepositoriesSelection(ListQueryDto fromListQueryDto,
            String[] repositoryNameForListView, GroupDescriptionItem groupDescriptionItem,
            AbstractDataFragment<DescriptionItem> fragment){
        FragmentActivity parent = fragment.getActivity();
		if (QueryLogicHelper.isSongPlaylist(fromListQueryDto.getTypeOfItem())) {
			ListQueryDto listQueryDto = QueryLogicHelper.createRepositoriesQuery(repositoryNameForListView, fromListQueryDto);
			groupDescriptionItem.setReposPath(new ArrayList<String>());
			albumHelperFactory.create(parent).runAlbumActionForQuery(listQueryDto, groupDescriptionItem, 0, fragment);
		}
	}


    /**
     * The default title is collection_title. Only PICTURE_ALBUMS and GALLERY_ALBUMS query types
     * switch it to album_title.
     */
    public final int getTitleResource(ListQueryDto listQueryDto) {
        int newTitleResource = R.string.collection_title;
        String listQueryType = queryLogicHelper.getListQueryType(listQueryDto, null);
        if ("PICTURE_ALBUMS".equals(listQueryType)
                || "GALLERY_ALBUMS".equals(listQueryType)) {
            newTitleResource = R.string.album_title;
        }
        return newTitleResource;
    }

    public final void finishWithSelection(AbstractDataFragment<DescriptionItem> fragment,
            ShareOptionsHelper shareOptionsHelper) {
        int newIndex;
        int oldIndex;
        FragmentActivity parent = fragment.getActivity();
        AbstractDescriptionItemAdapter<DescriptionItem> adapter = fragment.getAdapter();
        if (adapter != null && fragment.hasAdapterItems()) {
            List<String> checkedItemsRepos = adapter.getCheckedItemsRepos();
            List<DescriptionItem> checkedItems = adapter.getCheckedItems();
            // re-order the array based on initial selection

            List<Integer> oldOrder = new ArrayList<Integer>();
            // Finds the checked item with the smallest adapter position; it supplies the cover.
            // For example, checked positions 5, 2, 7 give newIndex 2, and the second checked item
            // becomes selectedItem. oldOrder keeps [5, 2, 7] in checked order for the repos
            // re-sort below.
            newIndex = -1;
            DescriptionItem selectedItem = null;
            for (int i = 0; i < checkedItems.size(); i++) {
                oldIndex = adapter.getPosition(checkedItems.get(i));
                oldOrder.add(oldIndex);
                if (newIndex == -1 || oldIndex < newIndex) {
                    newIndex = oldIndex;
                    selectedItem = checkedItems.get(i);
                }
            }

            // The cover is the item's content token. Song items use their album art path instead,
            // falling back to the content token when that path is empty.
            String selectedItemAlbum = null;
            if (selectedItem != null) {
                String contentToken = selectedItem.getContentToken();
                selectedItemAlbum = contentToken;
                if (selectedItem instanceof SongDescriptionItem) {
                    selectedItemAlbum = ((SongDescriptionItem)selectedItem).getAlbumArtPath();
                    if (TextUtils.isEmpty(selectedItemAlbum)) {
                        selectedItemAlbum = contentToken;
                    }
                }
            }

            if(shareOptionsHelper != null){
                // The picked items join those the share holds already.
                shareOptionsHelper.getSelection().addAll(adapter.getCheckedItems());
            }

            // Pairs each position with the repos path at the same index, so checkedItemsRepos must
            // line up with checkedItems and be at least as long. It then rewrites the list in
            // place in ascending position order. Example: positions [5, 2, 7] with repos [a, b, c]
            // map to {5:a, 2:b, 7:c}, sort to [2, 5, 7] and become [b, a, c].
            if (checkedItemsRepos != null && !checkedItemsRepos.isEmpty()) {
                HashMap<Integer, String> oldOrderValues = new HashMap<Integer, String>();
                for (int i = 0; i < oldOrder.size(); i++) {
                    oldOrderValues.put(oldOrder.get(i), checkedItemsRepos.get(i));
                }
                Collections.sort(oldOrder);
                for (int i = 0; i < oldOrder.size(); i++) {
                    checkedItemsRepos.set(i, oldOrderValues.get(oldOrder.get(i)));
                }

                Intent returnValue = new Intent();
                returnValue.putExtra("cover_token", selectedItemAlbum);
                if (!checkedItemsRepos.isEmpty()) {
                    returnValue.putExtra("repos_path", checkedItemsRepos
                            .toArray(new String[checkedItemsRepos.size()]));
                }
                if (parent != null) {
                    parent.setResult(Activity.RESULT_OK, returnValue);
                    parent.finish();
                }
                // The selection is cleared even when there is no parent to finish.
                adapter.clearSelection();
            } else {
                // Without repos paths, the activity finishes without a result being set here.
                if (parent != null) {
                    parent.finish();
                }
            }
        } else {
            if (parent != null) {
                parent.finish();
            }
        }
    }
}
