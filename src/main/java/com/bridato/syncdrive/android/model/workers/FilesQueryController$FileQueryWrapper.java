/*
 * Turns one list query into a single page of display items by calling the remote folder or search
 * services and mapping the returned nodes. fetch maps the query to request parameters, then either
 * browses a folder or runs one of three search calls. Folder browsing uses the extended folder
 * manager for the root path and the regular one otherwise. toFolderItems and toFileItems convert
 * the returned nodes. The full backend list is cached under the query's parameters when the
 * controller allows it, then cut down to the requested page, with all collaborators read from the
 * owning controller's fields.
 */
package com.bridato.syncdrive.android.model.workers;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.SearchQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ShareResourcesQueryDto;
import com.bridato.syncdrive.android.model.homescreen.engine.Utils;
import com.minonia.android.vault.sync.dv.api.FileNode;
import com.minonia.android.vault.sync.dv.api.FolderNode;
import com.minonia.android.vault.sync.dv.queries.FolderDetailQueryParameters;
import com.minonia.android.vault.sync.dv.queries.ItemRepositoryQuery;
import com.minonia.android.vault.sync.dv.resp.SearchResult;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.Path;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class FilesQueryController$FileQueryWrapper {

    /**
     * Source of every collaborator used below; the wrapper reads the controller's package-visible
     * fields directly and keeps no other state.
     */
    final FilesQueryController controller;

    FilesQueryController$FileQueryWrapper(FilesQueryController controller) {
        this.controller = controller;
    }

    /**
     * Sets the item's position and the query's sort info before the offline-state update; callers
     * add the item returned by Utils.updateOfflineState, not the argument.
     */
    private DescriptionItem decorateItem(DescriptionItem item, int contentNumber, ListQueryDto params) {
        item.setContentNumber(contentNumber);
	    item.setSortInfo(params.getSorting());
	    return Utils.updateOfflineState(item, controller.dataStorage, controller.downloadQueue,
                controller.apiConfigManager, "FilesQueryController");
    }
    
    /**
     * Folder items get no content number or sort info; for share queries each one is tagged with
     * the query's share uid.
     */
    private List<DescriptionItem> toFolderItems(final QueryDto params, final List<FolderNode> folders) {
        List<DescriptionItem> items = new ArrayList<DescriptionItem>();
        DescriptionItem item;
        for (FolderNode folderNode : folders) {
            item = controller.descriptionFactory.createFolderItem(folderNode);
    		if (params instanceof ShareResourcesQueryDto) {
    		    item.setShareUid(((ShareResourcesQueryDto) params).getShareUid());
    		}
    		items.add(item);
    	    }
        return items;
    }

    private List<DescriptionItem> toFileItems(final ListQueryDto params, final List<FileNode> files) {
        List<DescriptionItem> items = new ArrayList<DescriptionItem>();
        // Content numbers are zero-based positions in the whole listing: with startItem 51 the
        // first file gets 50, the next 51, and so on.
        int startContent = params.getStartItem() - 1;
        DescriptionItem dItem;
        // The item type picks the factory method; only the song, movie, picture and gallery
        // branches go through decorateItem, so documents and other files get no content number or
        // sort info.
        if ("SONG".equals(params.getTypeOfItem()) || params.getTypeOfItem().equalsIgnoreCase("SONG_FAVORITES") || params.getTypeOfItem().equalsIgnoreCase("SONG_WITH_SPECIFIC_ALBUM") || params.getTypeOfItem().equalsIgnoreCase("SONG_WITH_SPECIFIC_ARTIST") || params.getTypeOfItem().equalsIgnoreCase("SONG_WITH_SPECIFIC_GENRE")) {
            for (FileNode fileNode : files) {
                dItem = controller.descriptionFactory.createSongItem(fileNode);
                items.add(decorateItem(dItem, startContent++, params));
            }
    	} else {
    	    if ("MOVIE".equals(params.getTypeOfItem()) || params.getTypeOfItem().equals("MOVIES_WITH_SPECIFIC_TIMELINE") || params.getTypeOfItem().equals("VIDEO_FAVORITES")) {
                for (FileNode fileNode : files) {
                    dItem = controller.descriptionFactory.createMovieItem(fileNode);
                    items.add(decorateItem(dItem, startContent++, params));
                }
    	    } else {
    		if ("PICTURE".equals(params.getTypeOfItem()) || params.getTypeOfItem().equals("PICTURES_WITH_SPECIFIC_TIMELINE") || params.getTypeOfItem().equals("PICTURE_FAVORITES")) {
                    for (FileNode fileNode : files) {
                        dItem = controller.descriptionFactory.createPictureItem(fileNode);
                        items.add(decorateItem(dItem, startContent++, params));
                    }
    		} else {
        		if ("GALLERY".equals(params.getTypeOfItem()) || params.getTypeOfItem().equals("GALLERY_WITH_SPECIFIC_TIMELINE") || params.getTypeOfItem().equals("GALLERY_FAVORITES")) {
        		    boolean locform;
                        for (FileNode fileNode : files) {
                            // items without a mime type are treated as pictures
                            String lmimetype = fileNode.getMimeType();
                            if (TextUtils.isEmpty(lmimetype) || lmimetype.startsWith("image/")) {
        				locform = true;
        			    } else {
        				locform = false;
        			    }
                            // Only a non-empty mime type outside image/, for example video/mp4,
                            // leads to a movie item.
                            dItem = (locform) ? controller.descriptionFactory.createPictureItem(fileNode) : controller.descriptionFactory.createMovieItem(fileNode);
                            items.add(decorateItem(dItem, startContent++, params));
                        }
        		} else {
        		    if ("DOCUMENT".equals(params.getTypeOfItem())) {
                        for (FileNode fileNode : files) {
                            dItem = controller.descriptionFactory.createDocumentItem(fileNode);
                            items.add(Utils.updateOfflineState(dItem, controller.dataStorage, controller.downloadQueue,
                                    controller.apiConfigManager, "FilesQueryController"));
                        }
        		    } else {
                            // Fallback for any other type, including ALL: plain file items, and
                            // for share queries both the share uid and the server are copied from
                            // the query.
                            for (FileNode fileNode : files) {
                                dItem = controller.descriptionFactory.createFileItem(fileNode, false);
        			    if (params instanceof ShareResourcesQueryDto) {
        				dItem.setShareUid(((ShareResourcesQueryDto) params).getShareUid());
        				dItem.setServer(((ShareResourcesQueryDto) params).getServer());
        			    }
                                items.add(Utils.updateOfflineState(dItem, controller.dataStorage, controller.downloadQueue,
                                        controller.apiConfigManager, "FilesQueryController"));
        		    }
        		}
    		    }
    		}
    	    }
    	}
        return items;
    }
    
    /**
     * params[0] must be a ListQueryDto and other elements are ignored; backend failures surface as
     * the declared ModelException, otherwise a final container holding only the requested page is
     * returned.
     */
    protected final DescriptionContainer<DescriptionItem> fetch(Object... params) throws ModelException {
	List<DescriptionItem> resultList;
	int totalCount;

        DescriptionContainer<DescriptionItem> modelResult = new DescriptionContainer<DescriptionItem>();
	// Synchronized list; the page handed back later is a subList view backed by it.
	resultList = Collections.synchronizedList(new ArrayList<DescriptionItem>());
	
	ListQueryDto listQueryDto = (ListQueryDto)params[0];
	FolderDetailQueryParameters requestParams = controller.queryMapper.toFolderDetailQueryParameters(listQueryDto);
	
	// Taken from the mapped parameters, not the query DTO, and used only in the browse branch to
	// add the slimBrowseAllFiles header.
	boolean isSlim = !requestParams.getTypeOfItem().equals("ALL");
	
	DescriptionContainer<DescriptionItem> backendResult = new DescriptionContainer<DescriptionItem>();
	
	List<DescriptionItem> backendItems = new ArrayList<DescriptionItem>();

	String searchedPath =
		    "";
	// Only the first branch path decides between root and non-root browsing.
	List<Path> tmpPaths = requestParams
		.getListOfBranches();
	if (!tmpPaths.isEmpty()) {
	    searchedPath = (tmpPaths.get(0).getPath());
	}
	// the root folder is served by the extended folder manager
	boolean isRootAccess = controller.converter.normalizePath(
		searchedPath).equalsIgnoreCase("/");

	ItemRepositoryQuery query = new ItemRepositoryQuery();
	String repoName = listQueryDto.getRepoName();
	// A null or empty repo name falls back to the configured default repository.
	if (repoName == null || repoName.equals("")) {
	    repoName = controller.apiConfigManager.getDefaultRepoName();
	}
	query.setRepoName(repoName);

	// Browse mode covers an ALL query that is not a search and both folder-share listings;
	// everything else, including ALL searches, goes to the search services.
	if ((listQueryDto.getTypeOfItem().equals("ALL") && !(listQueryDto instanceof SearchQueryDto)) || "FILES_WITH_SPECIFIC_FOLDER_SHARE_BY_ME".equals(listQueryDto.getTypeOfItem()) || "FILES_WITH_SPECIFIC_FOLDER_SHARE_WITH_ME".equals(listQueryDto.getTypeOfItem())) {
	    if (isSlim) {
		requestParams
			.setHeaderXTrans("slimBrowseAllFiles");
	    }
	    FolderNode folderNode = null;
	    if (isRootAccess) {
		folderNode = controller.remoteFolderManagerEx.get().getFolder(query,
			requestParams);
	    } else {
		if (!tmpPaths.isEmpty()) {
		    tmpPaths.get(0)
			    .setPath(searchedPath);
		}
		folderNode = controller.remoteFolderManager.get().getFolderNode(query,
			requestParams);
	    }
	    // A null folder node leaves the list empty without setting a total count.
	    if (folderNode != null) {
		backendResult.setTotalCount(folderNode.getTotalCount());
		List<FolderNode> folders = folderNode.getFolders();
		if (folders != null) {
	                // Folders come before files in the combined list, but file content numbers
	                // still start at startItem - 1 however many folders precede them.
	                backendItems.addAll(toFolderItems((QueryDto)listQueryDto, folders));
		}
		List<FileNode> files = folderNode.getFiles();
		if (files != null) {
	                backendItems.addAll(toFileItems(listQueryDto, files));
		}
	    }
	} else {
	    String typeOfItem = listQueryDto.getTypeOfItem();
	    SearchResult sResult = null;
	    // Media types use searchFolder; PICTURE_FAVORITES, VIDEO_FAVORITES and GALLERY_FAVORITES
	    // are not in this list and so reach searchItems.
	    if ("PICTURE".equals(typeOfItem) || "PICTURES_WITH_SPECIFIC_TIMELINE".equals(typeOfItem) || "MOVIES_WITH_SPECIFIC_TIMELINE".equals(typeOfItem) || "MOVIE".equals(typeOfItem) || "GALLERY".equals(typeOfItem) || "GALLERY_WITH_SPECIFIC_TIMELINE".equals(typeOfItem) || "SONG".equals(typeOfItem) || "SONG_FAVORITES".equals(typeOfItem) || "SONG_WITH_SPECIFIC_ALBUM".equals(typeOfItem) || "SONG_WITH_SPECIFIC_ARTIST".equals(typeOfItem) || "SONG_WITH_SPECIFIC_GENRE".equals(typeOfItem)) {
		sResult = controller.searchManager.get().searchFolder(
			requestParams);
	    } else {
		// Non-media searches always carry the slimSearch header; document types use
		// searchFolderItems and all others searchItems, both with a null first argument.
		requestParams.setHeaderXTrans("slimSearch");
		if (listQueryDto.getTypeOfItem().equals("DOCUMENT") || listQueryDto.getTypeOfItem().equals("DOCUMENT_FAVORITES")) {
		    sResult = controller.searchManager.get().searchFolderItems(
			    null, requestParams);
		} else {
		    sResult = controller.searchManager.get().searchItems(null,
			    requestParams);
		}
	    }
	    totalCount = 0;
	    if (sResult != null) {
		List<FileNode> files = sResult.getFiles();
		// The total count is taken only when the result has a file list; otherwise it stays 0.
		if (files != null) {
		    totalCount = sResult.getTotalCount();
		    backendItems.addAll(toFileItems(listQueryDto, files));
		}
	    }
	    backendResult.setTotalCount(totalCount);
	}
	backendResult.setResultList(backendItems);
	// The full unsliced backend list is cached, keyed by parameters mapped again from the query
	// rather than by requestParams, which may carry the headers set above.
	if (controller.shouldUseCache(listQueryDto)) {
	    controller.listCacheManager.putCachedContainer(controller.queryMapper.toFolderDetailQueryParameters(listQueryDto),
		    backendResult);
	}
	backendResult.setStartItem(listQueryDto.getStartItem());
	backendResult.setEndItem(listQueryDto.getEndItem());

	resultList.addAll(backendResult.getResultList());
	modelResult
		.setTotalCount(backendResult.getTotalCount());
	// Page bounds are relative to the position returned by computeStartItem: if it returns 0 for
	// start 1 and end 50, fromIndex is 0 and toIndex 50, clamped below to a list size of, say, 30.
	int fromIndex = (listQueryDto.getStartItem() - controller.computeStartItem(
		listQueryDto.getStartItem(), listQueryDto)) - 1;
	int toIndex = listQueryDto.getEndItem()
		- controller.computeStartItem(listQueryDto.getStartItem(),
			listQueryDto);
	// Clamping keeps subList in range when the backend returned fewer items than the requested
	// end.
	if (toIndex >= resultList.size()) {
	    toIndex = resultList.size();
	}

        modelResult.setResultList(resultList.subList(
                fromIndex, toIndex));
        modelResult.setStartItem(listQueryDto.getStartItem());
        modelResult.setEndItem(listQueryDto.getEndItem());
        // Marked final and not first, unlike the cached container that queryList builds.
        modelResult.setFinalContainer(true);
        modelResult.setFirstContainer(false);
        // An empty page reports a total count of 0.
        if (toIndex <= fromIndex) {
            modelResult.setTotalCount(0);
        }
        modelResult.setUid(listQueryDto
                .hashCode());
        return modelResult;
    }
}
