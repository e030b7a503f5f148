/*
 * Runs the file-list queries and the remote deletes for the model layer. queryItems sends a list
 * query to one of five query controllers, picked by item type. fetchPage turns a page number into
 * a window of 20 items, asks FileCollector for the items and trims them to that window;
 * getAllItems and collectSongIds loop over fetchPage page by page. getPath and getPaths delete
 * remote files or folders and return their paths, invalidating the shared ListCacheManager as they
 * go, and getPaths batches file deletes that share one repository. The remaining methods pass a
 * file size and a favorite flag to RemoteFileManager, or a size and the configured encryption key
 * to LocalFileManager.
 */
package com.bridato.syncdrive.android.model.workers;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFolderManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.DeleteQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.EndPoint;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper;
import com.bridato.syncdrive.android.model.manager.ListCacheManager;
import com.bridato.syncdrive.android.model.mappers.QueryMapper;
import com.bridato.syncdrive.android.model.mappers.collectors.FileCollector;
import com.bridato.syncdrive.android.model.util.Converter;
import com.minonia.android.vault.sync.dv.queries.FolderDetailQueryParameters;
import com.minonia.android.vault.sync.dv.queries.ItemRepositoryQuery;
import com.minonia.auth.AuthModelException;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.Path;
import com.minonia.containers.SongDescriptionItem;
import com.minonia.containers.detail.DetailDescriptionItem;
import com.minonia.storage.file.manager.LocalFileManager;
import com.minonia.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class FileControllerImpl implements FileController
{
    protected final RemoteFileManager remoteFileManager;
    protected final ApiConfigManager apiConfigManager;
    protected final LocalFileManager localFileManager;
    private final Log log;
    private final FilesQueryController filesQueryController;
    private final PlaylistQueryController playlistQueryController;
    private final ShareResourcesQueryController shareResourcesQueryController;
    private final RepositoryQueryController repositoryQueryController;
    private final QueryMapper queryMapper;
    private final FileCollector fileCollector;
    private final SummaryQueryController summaryQueryController;
    private final ListCacheManager listCacheManager;
    private final Provider<RemoteFolderManager> remoteFolderManagerProvider;
    private final Converter converter;
    private EndPoint.CacheMode cacheMode = EndPoint.CacheMode.DEFAULT;

    /**
     * Both remote managers come from the bindings named "sync"; the folder manager is injected as
     * a Provider and is resolved only when a folder is deleted in getPath.
     */
    @Inject
    public FileControllerImpl(Log log, SummaryQueryController summaryQueryController,
            FilesQueryController filesQueryController, PlaylistQueryController playlistQueryController,
            RepositoryQueryController repositoryQueryController, FileCollector fileCollector,
            @Named("sync")RemoteFileManager remoteFileManager, ApiConfigManager apiConfigManager,
            LocalFileManager localFileManager, QueryMapper queryMapper, ListCacheManager listCacheManager,
            Converter converter, @Named("sync")Provider<RemoteFolderManager> remoteFolderManagerProvider,
            ShareResourcesQueryController shareResourcesQueryController) {
        this.log = log;
        this.remoteFileManager = remoteFileManager;
        this.summaryQueryController = summaryQueryController;
        this.filesQueryController = filesQueryController;
        this.playlistQueryController = playlistQueryController;
        this.repositoryQueryController = repositoryQueryController;
        this.fileCollector = fileCollector;
        this.apiConfigManager = apiConfigManager;
        this.localFileManager = localFileManager;
        this.queryMapper = queryMapper;
        this.listCacheManager = listCacheManager;
        this.converter = converter;
        this.remoteFolderManagerProvider = remoteFolderManagerProvider;
        this.shareResourcesQueryController = shareResourcesQueryController;
    }

    @Override
    public final DescriptionContainer<DescriptionItem> queryItems(ListQueryDto listQueryDto, ListGuiCallback<DescriptionContainer<DescriptionItem>> callback)
    {
        DescriptionContainer<DescriptionItem> ret;

        // Routes by typeOfItem, checked in this order: summary groupings, then playlist and album
        // types, then PICTURE_ITEM, REPOSITORY and a share's items of one kind. Anything else,
        // including a null type, falls through to a plain file list query.
        if (!"ALBUMS".equals(listQueryDto.getTypeOfItem())
                && !"ARTISTS".equals(listQueryDto.getTypeOfItem())
                && !"MONTH_TIMELINE_IMAGES".equals(listQueryDto.getTypeOfItem())
                && !"MONTH_TIMELINE_VIDEOS".equals(listQueryDto.getTypeOfItem())
                && !"MONTH_TIMELINE_GALLERY".equals(listQueryDto.getTypeOfItem())
                && !"GENRES".equals(listQueryDto.getTypeOfItem()))
        {
            if (!"PLAYLISTS".equals(listQueryDto.getTypeOfItem())
                    && !"COLLECTIONS".equals(listQueryDto.getTypeOfItem())
                    && !"PICTURE_ALBUMS".equals(listQueryDto.getTypeOfItem())
                    && !"GALLERY_ALBUMS".equals(listQueryDto.getTypeOfItem())
                    && !"SONG_WITH_SPECIFIC_PLAYLIST".equals(listQueryDto.getTypeOfItem())
                    && !"MOVIES_WITH_SPECIFIC_COLLECTION".equals(listQueryDto.getTypeOfItem())
                    && !"PICTURES_WITH_SPECIFIC_ALBUM".equals(listQueryDto.getTypeOfItem())
                    && !"GALLERY_WITH_SPECIFIC_ALBUM".equals(listQueryDto.getTypeOfItem())
                    && !"PICTURE_ITEM_FROM_PLAYLIST".equals(listQueryDto.getTypeOfItem())
                    && !"PICTURE_WITH_SPECIFIC_ALBUM_SHARE_BY_ME".equals(listQueryDto.getTypeOfItem())
                    && !"PICTURES_WITH_SPECIFIC_ALBUM_SHARE_WITH_ME".equals(listQueryDto.getTypeOfItem())
                    && !"VIDEO_WITH_SPECIFIC_PLAYLIST_SHARE_BY_ME".equals(listQueryDto.getTypeOfItem())
                    && !"VIDEO_WITH_SPECIFIC_PLAYLIST_SHARE_WITH_ME".equals(listQueryDto.getTypeOfItem())
                    && !"SONG_WITH_SPECIFIC_PLAYLIST_SHARE_BY_ME".equals(listQueryDto.getTypeOfItem())
                    && !"SONG_WITH_SPECIFIC_PLAYLIST_SHARE_WITH_ME".equals(listQueryDto.getTypeOfItem()))
            {
                if ("PICTURE_ITEM".equals(listQueryDto.getTypeOfItem()))
                {
                    // PICTURE_ITEM and the default case share FilesQueryController and differ only
                    // in the third argument, true here and false below.
                    ret = filesQueryController.queryList(listQueryDto, callback, true);
                }
                else if ("REPOSITORY".equals(listQueryDto.getTypeOfItem()))
                {
                    ret = repositoryQueryController.queryRepository(listQueryDto, (ListGuiCallback) callback);
                }
                else if (QueryLogicHelper.isSelectionType(listQueryDto.getTypeOfItem()))
                {
                    // A share's items of one kind are the share's resources of that kind.
                    ret = shareResourcesQueryController.queryList(listQueryDto, callback);
                }
                else
                {
                    ret = filesQueryController.queryList(listQueryDto, callback, false);
                }
            }
            else
            {
                ret = playlistQueryController.queryPlaylists(listQueryDto, (ListGuiCallback) callback);
            }
        }
        else
        {
            ret = summaryQueryController.querySummary(listQueryDto, (ListGuiCallback) callback);
        }
        return ret;
    }

    @Override
    public final DetailDescriptionItem getItemDetail(ItemQueryDto queryDto) throws ModelException
    {
        // FileCollector receives both the mapped detail parameters and the original DTO.
        FileDetailQueryParameters parameters = queryMapper.toFileDetailQuery(queryDto);
        return fileCollector.getItemDetail(parameters, queryDto);
    }

    @Override
    public final Path getPath(ItemQueryDto fullPathDto) throws ModelException
    {
        ItemRepositoryQuery itemRepositoryQuery = new ItemRepositoryQuery();

        Path p = fullPathDto.getPath();
        if (p != null && p.getPath() != null)
        {
            // The repository name is taken from the item's own path; a null path, or a path whose
            // string is null, throws ERR_DL_0002 before any cache or remote work happens.
            itemRepositoryQuery.setRepoNameFromPath(p);
        }
        else
        {
            throw new ModelException("ERR_DL_0002", "Parameters of repository are not correct");
        }

        DeleteQueryParameters ddqp = new DeleteQueryParameters();

        List<Path> listOfBranches = new ArrayList<>();
        listOfBranches.add(fullPathDto.getPath());
        ddqp.setListOfBranches(listOfBranches);

        // The list cache is invalidated before the remote delete is sent, so it is dropped even
        // when the delete then throws.
        listCacheManager.invalidate();
        String typeOfItem = fullPathDto.getTypeOfItem();
        // A null type, or any type other than "BROWSE FOLDER" (case ignored), is deleted as a
        // file; only that one type is deleted as a folder.
        if (typeOfItem == null || !typeOfItem.equalsIgnoreCase("BROWSE FOLDER"))
        {
            remoteFileManager.deleteFile(itemRepositoryQuery, ddqp);
        }
        else
        {
            remoteFolderManagerProvider.get().deleteFolder(itemRepositoryQuery, ddqp);
        }

        // The returned value is the caller's own path, not something read back from the server.
        return fullPathDto.getPath();
    }

    /**
     * Reads every page of a list query, adds the hashCode of each SongDescriptionItem to songIds
     * and passes the paths of all items on each page to getPaths, which deletes them. songIds is
     * appended to and is never cleared. Returns false when queryDto is not a ListQueryDto or when
     * getPaths gives an empty list for a page, and true otherwise.
     */
    public final boolean collectSongIds(QueryDto queryDto
            , ArrayList<Integer> songIds) throws ModelException
    {
        int pageNumber = 1;
        int pageSize = 20;
        int listSize;
        ArrayList<DescriptionContainer> containers = new ArrayList<>();
        if (queryDto instanceof ListQueryDto)
        {
            boolean nextPage = true;
            do
            {
                // pageNumber++ passes the current page and then advances it. Paging stops only on
                // an empty page, so a short final page still costs one more request.
                DescriptionContainer<DescriptionItem> container = fetchPage((ListQueryDto) queryDto, pageSize, pageNumber++);
                List<DescriptionItem> tempList =  container.getResultList();
                listSize = tempList.size();
                if(listSize != 0)
                {
                    containers.add(container);
                }
            }
            while( listSize != 0);

            for (DescriptionContainer tempContainers : containers)
            {
                List<DescriptionItem> tempList =  tempContainers.getResultList();
                ArrayList<ItemQueryDto> tempDto = new ArrayList<>();
                for (DescriptionItem item : tempList)
                {
                    if(item instanceof SongDescriptionItem)
                    {
                        songIds.add(item.hashCode());

                    }
                    ItemQueryDto itemQueryDto= new ItemQueryDto();
                    itemQueryDto.setPath(new Path(item.getIdPathFile()));
                    tempDto.add(itemQueryDto);
                }
                if(getPaths(tempDto).isEmpty())
                {
                  nextPage = false;
                  break;
                }
            }
            return nextPage;
        }
        return false;
    }

    /**
     * Collects every item of a list query across pages of 20 and returns an empty list for queries
     * that are not list queries. When groupNames is set and the type is not a song type, the
     * playlist controller's items are returned instead of pages.
     */
    public final ArrayList<DescriptionItem> getAllItems(QueryDto queryDto) throws ModelException
    {
        ArrayList<DescriptionItem> listFiles = new ArrayList<DescriptionItem>();
        boolean dataAvailable = true;
        int pageNumber = 1;
        int pageSize = 20;
        if (queryDto instanceof ListQueryDto)
        {
            ListQueryDto listQueryDto = (ListQueryDto) queryDto;
            // The files of selected albums or playlists are held by the albums, not by a folder.
            if (listQueryDto.groupNames != null && !com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper.isSongType(listQueryDto.getTypeOfItem()))
            {
                listFiles.addAll(playlistQueryController.listPlaylists(listQueryDto));
                return listFiles;
            }
            // Paging ends on a null or empty page, or on a page shorter than 20. An error with
            // code "400" ends paging quietly, and other codes propagate; an AuthModelException is
            // rewrapped as a ModelException.
            while (dataAvailable)
            {
                DescriptionContainer<DescriptionItem> container = null;
                try
                {
                    container = fetchPage(listQueryDto, pageSize, pageNumber++);
                }
                catch (ModelException e)
                {
                    // A "400" error leaves container null, which the check below treats as the end
                    // of the data.
                    if (!("400".equals(e.getCode())))
                    {
                        throw e;
                    }
                }
                catch (AuthModelException e)
                {
                    if (!"400".equals(e.getCode()))
                    {
                        throw new ModelException(e.getCode(), e.getMessage(), e.getException());
                    }
                }

                if (container == null || container.getResultList().isEmpty())
                {
                    dataAvailable = false;
                }
                else
                {
                    List<DescriptionItem> containerItems = container.getResultList();
                    listFiles.addAll(containerItems);
                    // A short page is taken as the last one: with 20, 20 and then 7 items the
                    // result holds 47 items and no fourth request is made.
                    if (containerItems.size() < pageSize)
                    {
                        dataAvailable = false;
                    }
                }
            }
        }
        return listFiles;
    }

    /**
     * Returns the offset of the first item of the page that contains startItem.
     */
    private static int calculatePageOffset(int startItem, int pageSize) {
        // startItem is 1-based. With a page size of 20, startItem 21 gives 20, 40 gives 20 and 41
        // gives 40, while 0 gives -20.
        int result = 0;
        if (startItem % pageSize != 0) {
            result = (startItem / pageSize) * pageSize;
        } else {
            result = ((startItem / pageSize) - 1) * pageSize;
        }
        return result;
    }

    /**
     * Fetches one page by writing a 1-based item window into listQueryDto, which changes the
     * caller's DTO, and then asking FileCollector for the items. The page size used is 20. The
     * collected items are cut to the window measured from the page offset; an empty window sets
     * totalCount to 0 and leaves the result list empty.
     */
    private DescriptionContainer<DescriptionItem> fetchPage(ListQueryDto listQueryDto
            , int pageSize, int pageNumber)
            throws ModelException
    {
        listQueryDto.setPageSize(20);
        DescriptionContainer<DescriptionItem> ret = new DescriptionContainer<>();
        // Page 2 gives startItem 21 and endItem 41, and page 1 gives 1 and 21.
        listQueryDto.setStartItem(((pageNumber - 1) * 20) + 1);
        listQueryDto.setEndItem((pageNumber * 20) + 1);
        List<DescriptionItem> items = Collections.synchronizedList(new ArrayList<DescriptionItem>());
        ret.setResultList(items);

        FolderDetailQueryParameters fldetail = queryMapper.toFolderDetailQueryParameters(listQueryDto);
        // Each page is returned as a single container that is marked both first and final.
        ret.setFinalContainer(true);
        ret.setFirstContainer(true);
        DescriptionContainer<DescriptionItem> rpRet;
        rpRet = fileCollector.collectItems(fldetail, listQueryDto, true);
        ret.setTotalCount(rpRet.getTotalCount());
        items.addAll(rpRet.getResultList());

        // For page 2, the offset of 21 is 20, so from = 21 - 20 - 1 = 0 and to = 41 - 20 = 21,
        // which is then clamped to the item count. Page 1 also gives from 0 and to 21.
        int from = (listQueryDto.getStartItem() - calculatePageOffset(listQueryDto.getStartItem(), 20)) - 1;
        int to = listQueryDto.getEndItem() - calculatePageOffset(listQueryDto.getStartItem(), 20);
        if (to >= items.size()) {
            to = items.size();
        }
        // When the collector returns no items, from 0 and to 0 land here, so the empty
        // synchronized list stays as the result.
        if (to <= from) {
            ret.setTotalCount(0);
        } else {
            List<DescriptionItem> subList = items.subList(from, to);
            ret.setResultList(subList);
        }

        return ret;
    }

    /**
     * Checks whether all items belong to the same repository and none of them is a folder.
     */
    private static boolean isSameRepositoryBatch(final List<ItemQueryDto> tempQueries) throws ModelException {
        // The list must not be empty, because the first item's repository is the reference. A
        // missing path on any item throws ERR_DL_0002 rather than returning false.
        final ItemRepositoryQuery itemRepositoryQuery = new ItemRepositoryQuery();
        final ItemRepositoryQuery checkRepositoryQuery = new ItemRepositoryQuery();

        Path path = tempQueries.get(0).getPath();
        if (path != null && path.getPath() != null) {
            itemRepositoryQuery.setRepoNameFromPath(path);
        } else {
            throw new ModelException("ERR_DL_0002", "Parameters of repository are not correct");
        }
        // The first item is compared with itself. The loop returns false at the first differing
        // repository name or at the first "BROWSE FOLDER" type (case ignored).
        for (ItemQueryDto tempQuery : tempQueries) {
            path = tempQuery.getPath();
            if (path != null && path.getPath() != null) {
                checkRepositoryQuery.setRepoNameFromPath(path);
                if (!Objects.equals(checkRepositoryQuery.getRepoName(), itemRepositoryQuery.getRepoName())) {
                    return false;
                }
                String typeOfItem = tempQuery.getTypeOfItem();
                if (typeOfItem != null && typeOfItem.equalsIgnoreCase("BROWSE FOLDER"))
                {
                    return false;
                }
            } else {
                throw new ModelException("ERR_DL_0002", "Parameters of repository are not correct");
            }
        }
        return true;
    }

    /**
     * When every item shares one repository and none is a folder, the files are deleted in batched
     * requests. Otherwise each item is deleted on its own through getPath. The returned paths are
     * in input order.
     */
    @Override
    public final List<Path> getPaths(List<ItemQueryDto> fullPathDto) throws ModelException
    {
        Path itemPath;
        ItemRepositoryQuery itemRepositoryQuery;
        DeleteQueryParameters ddqp;
        List<Path> listPath = new ArrayList<>();
        // fullLength is the summed path length of the batch being built, and it resets to 0 after
        // each request.
        int fullLength = 0;
        if (isSameRepositoryBatch(fullPathDto))
        {
            List<Path> listOfBranches;
            itemRepositoryQuery = new ItemRepositoryQuery();
            listOfBranches = new ArrayList<>();

            Path sp = fullPathDto.get(0).getPath();
            if (sp != null && sp.getPath() != null) {
                itemRepositoryQuery.setRepoNameFromPath(sp);
            } else {
                throw new ModelException("ERR_DL_0002", "Parameters of repository are not correct");
            }
            ddqp = new DeleteQueryParameters();
            for (int index = 0; index < fullPathDto.size(); index++)
            {
                itemPath = fullPathDto.get(index).getPath();
                listOfBranches.add(itemPath);
                listPath.add(itemPath);
                // The cache is invalidated once for each item, before that item's batch is sent.
                listCacheManager.invalidate();
                // Each item joins the batch before the size check, so a path longer than 10000
                // still goes out, in a batch of its own.
                fullLength = fullLength + itemPath.getLength();
                if (index < fullPathDto.size() - 1)
                {
                    // Sends the batch when adding the next path would push it past 10000. For
                    // example, lengths 6000 then 5000 give 11000, so the 6000 path goes alone and
                    // the 5000 path starts the next batch.
                    if (((fullLength + fullPathDto.get(index + 1).getPath().getLength()) > 10000))
                    {
                        ddqp.setListOfBranches(listOfBranches);
                        remoteFileManager.deleteFile(itemRepositoryQuery, ddqp);
                        fullLength = 0;
                        ddqp = new DeleteQueryParameters();
                        listOfBranches = new ArrayList<>();
                    }
                }
                else
                {
                    // The last item always sends whatever is left in the batch.
                    if (listOfBranches.size() > 0)
                    {
                        ddqp.setListOfBranches(listOfBranches);
                        remoteFileManager.deleteFile(itemRepositoryQuery, ddqp);
                        fullLength = 0;
                        ddqp = new DeleteQueryParameters();
                        listOfBranches = new ArrayList<>();
                    }
                }
            }
        }
        else
        {
            // With mixed repositories or any folder in the list, each item goes through getPath,
            // which checks its path, invalidates the cache and picks a file or folder delete for
            // that item alone.
            for (ItemQueryDto tempQueries : fullPathDto) {
                listPath.add(getPath(tempQueries));
            }
        }

        return listPath;
    }

    @Override
    public final Boolean isItemAvailable(final long fileSize) {
        Boolean result;
        // Any exception, including one raised while reading the encryption key, yields null, so
        // callers get three outcomes: true, false or unknown.
        try {
            String encryptionKey = apiConfigManager.getEncryptionKey();
            result = localFileManager.isFileAvailable(fileSize, encryptionKey);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    @Override
    public final Boolean updateFileDetails(FileDetailQueryParameters queryParameters, boolean favoriteByCq)
            throws ModelException {
        // Null is returned, with no remote call, when the parameters are null or their branch list
        // is null or empty.
        Boolean result = null;
        if (queryParameters != null) {
            List<Path> queryParamsListOfBranches = queryParameters.getListOfBranches();
            if (queryParamsListOfBranches != null && !queryParamsListOfBranches.isEmpty()) {
                Path path = queryParamsListOfBranches.get(0);
                // Only the first branch is used, and its size is read from the local file at that
                // path; java.io.File.length returns 0 when no such file exists.
                File file = new File(path.getPath());
                long length = file.length();
                result = remoteFileManager.updateFileState(length, favoriteByCq);
            }
        }
        return result;
    }

    @Override
    public final Boolean updateItemState(long fileSize, boolean isFavorite) throws ModelException {
        // Makes the same remote call as updateFileDetails, but with a size given by the caller.
        return remoteFileManager.updateFileState(fileSize, isFavorite);
    }
}
