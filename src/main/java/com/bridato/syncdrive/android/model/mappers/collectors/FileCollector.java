/*
 * Turns remote folder listings and search results into description items for the UI, and builds
 * one detail item for a single file or folder. collectItems uses the query's type of item to
 * choose between browsing a folder and one of three searches. Root is browsed through the extended
 * folder manager and other paths through the plain one. It then converts the returned folders and
 * files, with toFileItems choosing the item kind per type and numbering media items from the
 * query's start item. getItemDetail fetches one file node or the first page of a folder, then
 * picks a detail factory method by type. Each call obtains fresh managers from providers and
 * stores them in instance fields.
 */
package com.bridato.syncdrive.android.model.mappers.collectors;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFolderManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.SearchManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.RemoteFolderManagerEx;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.SearchQueryDto;
import com.bridato.syncdrive.android.model.util.Converter;
import com.minonia.android.vault.sync.dv.api.FileNode;
import com.minonia.android.vault.sync.dv.api.FolderNode;
import com.minonia.android.vault.sync.dv.dto.SortInfoDto;
import com.minonia.android.vault.sync.dv.queries.FolderDetailQueryParameters;
import com.minonia.android.vault.sync.dv.queries.ItemRepositoryQuery;
import com.minonia.android.vault.sync.dv.resp.SearchResult;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.Path;
import com.minonia.containers.detail.DetailDescriptionItem;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

public class FileCollector {
    /**
     * Each of these is set from its provider by the call that uses it and overwritten by the next
     * such call, so one instance shares them between calls; remoteFileManager stays null until
     * getItemDetail first runs.
     */
    RemoteFolderManagerEx remoteFolderManagerEx;
    RemoteFolderManager remoteFolderManager;
    SearchManager searchManager;
    RemoteFileManager remoteFileManager = null;

    private final Provider<RemoteFolderManagerEx> remoteFolderManagerExProvider;
    private final Provider<RemoteFolderManager> remoteFolderManagerProvider;
    private final Provider<SearchManager> searchManagerProvider;
    private final Provider<RemoteFileManager> remoteFileManagerProvider;
    private final Log log;
    private final Converter converter;
    private final RemoteDescriptionFactory descriptionFactory;
    private final boolean initialized = false;
    private final ApiConfigManager apiConfigManager;

    @Inject
    public FileCollector(@Named("sync") Provider<RemoteFolderManagerEx> remoteFolderManagerExProvider,
                         @Named("sync") Provider<RemoteFolderManager> remoteFolderManagerProvider,
                         @Named("sync") Provider<SearchManager> searchManagerProvider,
                         @Named("sync") Provider<RemoteFileManager> remoteFileManagerProvider, Log log,
                         Converter converter, RemoteDescriptionFactory descriptionFactory,
                         ApiConfigManager apiConfigManager) {
        super();
        this.remoteFolderManagerExProvider = remoteFolderManagerExProvider;
        this.remoteFolderManagerProvider = remoteFolderManagerProvider;
        this.searchManagerProvider = searchManagerProvider;
        this.remoteFileManagerProvider = remoteFileManagerProvider;
        this.log = log;
        this.converter = converter;
        this.descriptionFactory = descriptionFactory;
        this.apiConfigManager = apiConfigManager;
    }


    /**
     * Builds one page of items: browse types fetch a folder node, other types run a search, and at
     * most one of the two results is non-null afterwards. A search result contributes only files;
     * a folder node contributes its folders first, then its files. The returned container always
     * has a result list, possibly empty.
     */
    public final DescriptionContainer<DescriptionItem> collectItems(FolderDetailQueryParameters queryParameters, ListQueryDto queryDto, boolean dtoChecked) throws ModelException {
        FolderNode folderNode;
        SearchResult results;
        DescriptionContainer<DescriptionItem> resultContainer;
        List<FolderNode> folders;
        List<FileNode> files;
        boolean root = false;
        // Filled by whichever source answers below and returned in every case.
        DescriptionContainer descriptionContainer = new DescriptionContainer();
        List<DescriptionItem> items = new ArrayList();
        // Browsing applies to ALL when the query is not a SearchQueryDto, and to both
        // share-specific folder types; ALL coming from a SearchQueryDto goes to the search branch
        // instead.
        boolean browseFolder = (queryDto.getTypeOfItem().equals("ALL") && !(queryDto instanceof SearchQueryDto)) || "FILES_WITH_SPECIFIC_FOLDER_SHARE_BY_ME".equals(queryDto.getTypeOfItem()) || "FILES_WITH_SPECIFIC_FOLDER_SHARE_WITH_ME".equals(queryDto.getTypeOfItem());
        if (browseFolder) {
            String path;
            // The browse header is set on the shared parameters before either folder manager reads
            // them.
            queryParameters.setHeaderXTrans("slimBrowseAllFiles");
            List<Path> listOfBranches = queryParameters.getListOfBranches();
            boolean isRoot;
            // An empty branch list falls back to an empty path.
            if (listOfBranches.size() > 0) {
                path = listOfBranches.get(0).getPath();
            } else {
                path = "";
            }
            // The normalised path decides the manager: "/" (compared ignoring case) uses the
            // extended manager's getFolder, anything else the plain manager's getFolderNode.
            if (converter.normalizePath(path).equalsIgnoreCase("/")) {
                root = true;
            }
            isRoot = root;
            ItemRepositoryQuery itemRepositoryQuery = new ItemRepositoryQuery();
            String repoName = queryDto.getRepoName();
            // A null or empty repo name falls back to the configured default repository.
            if (repoName == null || repoName.equals("")) {
                repoName = apiConfigManager.getDefaultRepoName();
            }
            itemRepositoryQuery.setRepoName(repoName);
            if (isRoot) {
                remoteFolderManagerEx = remoteFolderManagerExProvider.get();
                folderNode = remoteFolderManagerEx.getFolder(itemRepositoryQuery, queryParameters);
            } else {
                remoteFolderManager = remoteFolderManagerProvider.get();
                if (listOfBranches.size() > 0) {
                    // Writes the path read above back onto the first branch before the plain
                    // folder query reads the parameters.
                    listOfBranches.get(0).setPath(path);
                }
                folderNode = remoteFolderManager.getFolderNode(itemRepositoryQuery, queryParameters);
            }
            results = null;
        } else {
            // Picture, movie and gallery types, plain or timeline, call searchFolder without
            // setting a header. Every other non-browse type sets the slimSearch header, with
            // DOCUMENT going to searchFolderItems and the rest to searchItems.
            if (!(queryDto.getTypeOfItem().equals("PICTURE") || queryDto.getTypeOfItem().equals("PICTURES_WITH_SPECIFIC_TIMELINE") || queryDto.getTypeOfItem().equals("MOVIES_WITH_SPECIFIC_TIMELINE") || queryDto.getTypeOfItem().equals("MOVIE") || queryDto.getTypeOfItem().equals("GALLERY") || queryDto.getTypeOfItem().equals("GALLERY_WITH_SPECIFIC_TIMELINE"))) {
                queryParameters.setHeaderXTrans("slimSearch");
                if (queryDto.getTypeOfItem().equals("DOCUMENT")) {
                    searchManager = null;
                    searchManager = searchManagerProvider.get();
                    results = searchManager.searchFolderItems(null, queryParameters);
                } else {
                    searchManager = searchManagerProvider.get();
                    results = searchManager.searchItems(null, queryParameters);
                }
            } else {
                searchManager = null;
                searchManager = searchManagerProvider.get();
                results = searchManager.searchFolder(queryParameters);
            }
            folderNode = null;
        }
        // The total count comes from whichever source answered; if neither did, the container gets
        // no total count and an empty list.
        if (results != null) {
            descriptionContainer.setTotalCount(results.getTotalCount());
            files = results.getFiles();
            if (files != null) {
                items.addAll(toFileItems(queryDto, files));
            }
            resultContainer = descriptionContainer;
        } else if (folderNode != null) {
            descriptionContainer.setTotalCount(folderNode.getTotalCount());
            folders = folderNode.getFolders();
            if (folders != null) {
                items.addAll(toFolderItems(folders));
            }
            files = folderNode.getFiles();
            if (files != null) {
                items.addAll(toFileItems(queryDto, files));
            }
            resultContainer = descriptionContainer;
        } else {
            resultContainer = descriptionContainer;
        }
        resultContainer.setResultList(items);
        return resultContainer;
    }

    /**
     * Keeps the input order, one folder item per node.
     */
    private List<DescriptionItem> toFolderItems(List<FolderNode> folders) {
        List<DescriptionItem> result = new ArrayList<>();
        for (FolderNode folder : folders) {
            result.add(descriptionFactory.createFolderItem(folder));
        }
        return result;
    }

    /**
     * Sets the content number and copies the query's sorting, returning the same item so the call
     * can be nested inside add.
     */
    private static DescriptionItem decorateItem(DescriptionItem item, int startIndex, ListQueryDto queryDto) {
        item.setContentNumber(startIndex);
        item.setSortInfo(queryDto.getSorting());
        return item;
    }

    /**
     * Maps each file to an item kind chosen by the query's type of item. Song, movie, picture and
     * gallery items are numbered from startItem minus one, counting up per file; e.g. startItem 21
     * over three songs gives content numbers 20, 21 and 22. Document and generic file items are
     * neither numbered nor given sort info.
     */
    private List<DescriptionItem> toFileItems(ListQueryDto queryDto, List<FileNode> files) {
        int startIndex = queryDto.getStartItem() - 1;
        List<DescriptionItem> result = new ArrayList<>();

        // Plain SONG must match exactly, while the three song-with-specific types match ignoring
        // case.
        if ("SONG".equals(queryDto.getTypeOfItem()) || queryDto.getTypeOfItem().equalsIgnoreCase("SONG_WITH_SPECIFIC_ALBUM") || queryDto.getTypeOfItem().equalsIgnoreCase("SONG_WITH_SPECIFIC_ARTIST") || queryDto.getTypeOfItem().equalsIgnoreCase("SONG_WITH_SPECIFIC_GENRE")) {
            for (FileNode file : files) {
                result.add(decorateItem(descriptionFactory.createSongItem(file), startIndex, queryDto));
                startIndex++;
            }
        } else if ("MOVIE".equals(queryDto.getTypeOfItem()) || queryDto.getTypeOfItem().equals("MOVIES_WITH_SPECIFIC_TIMELINE")) {
            for (FileNode file : files) {
                result.add(decorateItem(descriptionFactory.createMovieItem(file), startIndex, queryDto));
                startIndex++;
            }
        } else if ("PICTURE".equals(queryDto.getTypeOfItem()) || queryDto.getTypeOfItem().equals("PICTURES_WITH_SPECIFIC_TIMELINE")) {
            for (FileNode file : files) {
                result.add(decorateItem(descriptionFactory.createPictureItem(file), startIndex, queryDto));
                startIndex++;
            }
        } else if (!("GALLERY".equals(queryDto.getTypeOfItem()) || queryDto.getTypeOfItem().equals("GALLERY_WITH_SPECIFIC_TIMELINE"))) {
            if ("DOCUMENT".equals(queryDto.getTypeOfItem())) {
                for (FileNode file : files) {
                    result.add(descriptionFactory.createDocumentItem(file));
                }
            } else {
                for (FileNode file : files) {
                    result.add(descriptionFactory.createFileItem(file, false));
                }
            }
        } else {
            for (FileNode file : files) {
                String mimeType = file.getMimeType();
                DescriptionItem item;
                boolean isImage;
                // Gallery items without a mime type are treated as pictures
                if (!TextUtils.isEmpty(mimeType) && !mimeType.startsWith("image/")) {
                    isImage = false;
                } else {
                    isImage = true;
                }
                // Any non-empty type outside image/, such as "video/mp4", becomes a movie item,
                // while "image/jpeg" stays a picture.
                if (isImage) {
                    item = descriptionFactory.createPictureItem(file);
                } else {
                    item = descriptionFactory.createMovieItem(file);
                }
                // The index is read before the add and advanced after it, the same one-per-file
                // step as the other media branches.
                int nextIndex = startIndex + 1;
                result.add(decorateItem(item, startIndex, queryDto));
                startIndex = nextIndex;
            }
        }
        return result;
    }


    /**
     * Creates the detail item (picture, movie, song, document or folder) for the given query based on its type of item.
     */
    public final DetailDescriptionItem getItemDetail(FileDetailQueryParameters queryParameters, QueryDto queryDto)
            throws ModelException {

        DetailDescriptionItem descriptionItem = null;
        FileNode fileNode = null;
        FolderNode folderNode = null;
        // Obtained on every call, even for folder types that never use it, and kept in the shared
        // field.
        remoteFileManager =  remoteFileManagerProvider.get();
        ItemRepositoryQuery repoQuery = new ItemRepositoryQuery();
        // Only item queries carry a path, and it must hold a non-null path string or
        // ModelException ERR_DL_0002 is thrown; other query types leave the repository name unset.
        if (queryDto instanceof ItemQueryDto) {
            Path path = ((ItemQueryDto) queryDto).getPath();
            if (path == null || path.getPath() == null) {
                throw new ModelException("ERR_DL_0002", "Parameters of repository are not correct");
            }
            repoQuery.setRepoNameFromPath(path);
        }
        // Any type containing BROWSE FOLDER fetches page 1 with a count of 50, sorted by type
        // descending then name ascending, with showDeleted off, reusing the branches and version
        // uid of the file parameters.
        if (queryDto.getTypeOfItem() != null && queryDto.getTypeOfItem().contains("BROWSE FOLDER")) {
            RemoteFolderManager fManager = remoteFolderManagerProvider.get();
            FolderDetailQueryParameters folderQueryParameters = new FolderDetailQueryParameters();
            folderQueryParameters.setListOfBranches(queryParameters.getListOfBranches());
            folderQueryParameters.setVersionUid(queryParameters.getVersionUid());
            folderQueryParameters.setPage(1);
            folderQueryParameters.setCount(50);
            folderQueryParameters.setHeaderXTrans("hsSlimFolderMeta");
            SortInfoDto sortInfoDto = new SortInfoDto();
            sortInfoDto.setField("type,name");
            sortInfoDto.setSortType("desc,asc");
            folderQueryParameters.setSort(sortInfoDto);
            folderQueryParameters.setShowDeleted(false);
            folderNode = fManager.getFolderNode(repoQuery, folderQueryParameters);
        } else {
            // Query for file node
            fileNode = remoteFileManager.getFileNode(repoQuery, queryParameters);
            // When the first lookup returns nothing and the file info action is Info,
            // getFileNodeDetail is tried before giving up.
            if (fileNode == null && ((ItemQueryDto) queryDto).getFileInfoAction().equals("Info")) {
                fileNode = remoteFileManager.getFileNodeDetail(repoQuery, queryParameters);
            }
            // A node that is still missing raises a 404 ModelException, so past this point the
            // file path always has a non-null fileNode.
            if (fileNode == null) {
                throw new ModelException(404, "Your file\nmay have been deleted from your Cloud using another device.");
            }
        }
        // A folder detail needs the type to equal BROWSE FOLDER exactly; a type that only contains
        // it returns null, as do file types other than the four below.
        if (folderNode != null && "BROWSE FOLDER".equals(queryDto.getTypeOfItem())) {
            descriptionItem = descriptionFactory.createFolderDetail(folderNode);
        } else if (fileNode != null) {
            if ("PICTURE".equals(queryDto.getTypeOfItem())) {
                descriptionItem = descriptionFactory.createPictureDetail(fileNode);
            } else if ("SONG".equals(queryDto.getTypeOfItem())) {
                descriptionItem = descriptionFactory.createSongDetail(fileNode);
            } else if ("MOVIE".equals(queryDto.getTypeOfItem())) {
                descriptionItem = descriptionFactory.createMovieDetail(fileNode);
            } else if ("DOCUMENT".equals(queryDto.getTypeOfItem())) {
                // Documents whose resolved mime type is null or application/octet-stream get the
                // generic file detail instead of the document detail.
                String mimeType = descriptionFactory.resolveMimeType(fileNode);
                if (mimeType != null && !mimeType.equals("application/octet-stream")) {
                    descriptionItem = descriptionFactory.createDocumentDetail(fileNode);
                } else {
                    descriptionItem = descriptionFactory.createGenericFileDetail(fileNode);
                }
            }
        }
        return descriptionItem;
    }

}
