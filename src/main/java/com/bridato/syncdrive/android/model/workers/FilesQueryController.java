/*
 * Serves file and folder listings to the GUI, either synchronously through FileQueryWrapper or by
 * queuing requests that FilesQueryTask executes. queryList chooses the path: with direct queries
 * enabled it fetches at once. Otherwise it may answer the first page from the list cache and queue
 * a backend request. The injected managers, description factory, storage and download queue sit in
 * package-visible fields that the wrapper reads. createTask binds each queued request to a task
 * for this controller.
 */
package com.bridato.syncdrive.android.model.workers;

import android.content.Context;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.PageCountHelper;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFolderManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.SearchManager;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.RemoteFolderManagerEx;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.manager.ListCacheManager;
import com.bridato.syncdrive.android.model.mappers.QueryMapper;
import com.bridato.syncdrive.android.model.transport.DownloadQueue;
import com.bridato.syncdrive.android.model.util.Converter;
import com.minonia.android.transport.requestqueue.RequestsQueue;
import com.minonia.android.transport.requestqueue.RequestsQueue.ModelRequest;
import com.minonia.android.transport.requestqueue.RequestsQueue.RequestPriorityType;
import com.minonia.android.vault.sync.dv.queries.FolderDetailQueryParameters;
import com.minonia.auth.AuthModelException;
import com.minonia.auth.AuthenticationManager;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.storage.DataStorage;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

public class FilesQueryController extends AbstractQueryController<DescriptionItem> {

    /**
     * Consulted only in queryList, to decide whether a backend request may be queued.
     */
    private final OfflineModeManager offlineModeManager;
    final RemoteDescriptionFactory descriptionFactory;
    final Converter converter;

    final Provider<RemoteFolderManagerEx> remoteFolderManagerEx;
    final Provider<RemoteFolderManager> remoteFolderManager;
    final Provider<SearchManager> searchManager;
    final DataStorage dataStorage;
    final DownloadQueue downloadQueue;

    /**
     * The three backend managers arrive as sync-qualified providers and are resolved with get() at
     * each query.
     */
    @Inject
    public FilesQueryController(Context context, QueryMapper queryMapper,
	    ListCacheManager listCacheManager, AuthenticationManager authenticationManager,
	    OfflineModeManager offlineModeManager, Log log,
	    RemoteDescriptionFactory descriptionFactory, Converter converter, ApiConfigManager apiConfigManager,
	    DataStorage dataStorage, DownloadQueue downloadQueue, @Named("sync") Provider<RemoteFolderManagerEx> foldermanagerex,
	    @Named("sync") Provider<RemoteFolderManager> foldermanager, @Named("sync") Provider<SearchManager> searchManager, PageCountHelper countHelper) {
	super(context, queryMapper, listCacheManager, apiConfigManager, authenticationManager, log, countHelper);
	this.descriptionFactory = descriptionFactory;
	this.converter = converter;
	this.offlineModeManager = offlineModeManager;
	this.remoteFolderManagerEx = foldermanagerex;
	this.remoteFolderManager = foldermanager;
	this.searchManager = searchManager;
	this.dataStorage = dataStorage;
	this.downloadQueue = downloadQueue;
    }

    @Override
    protected final void initialize() {
	requestsQueue.setName("FilesQuery");
    }

    /**
     * Returns an immediate container or null; with null, any data arrives later through the
     * callback of a queued request. useCache only decides whether a cache hit suppresses the
     * backend request, while reading the cache is governed by shouldUseCache.
     */
    public final DescriptionContainer<DescriptionItem> queryList(ListQueryDto params, ListGuiCallback<DescriptionContainer<DescriptionItem>> callback, boolean useCache) {

	DescriptionContainer<DescriptionItem> cacheresult = null;
	DescriptionContainer<DescriptionItem> result = null;
	boolean useBackEnd = false;

	if(apiConfigManager.isDirectQueryEnabled()){
		try {
		    // Direct mode ignores callback and useCache; any failure is swallowed and yields null.
		    result = new FilesQueryController$FileQueryWrapper(this).fetch(params);
		} catch (ModelException e) {
		    // a failed query leaves the result null
		} catch (AuthModelException e) {
		    // a failed query leaves the result null
		}
	}else{
	    FolderDetailQueryParameters requestParams = queryMapper.toFolderDetailQueryParameters(params);
	    // Only the first page can be answered from the cache; later pages return null and rely on
	    // the queued request.
	    if (isFirstPage(params)) {
	    	result = new DescriptionContainer<DescriptionItem>();
	    	List<DescriptionItem> resultList = Collections.synchronizedList(new ArrayList<DescriptionItem>());
	    	result.setResultList(resultList);
	    	requestParams.setCallback(callback);
	    	if (shouldUseCache(params)) {
	    		cacheresult = listCacheManager.getCachedContainer(requestParams);
	    	}
	    	if (cacheresult != null) {
	    		if (cacheresult.getResultList() != null) {
	    			// Cached items are marked as loaded from the cache before being returned.
	    			markLoadedFromCache(cacheresult.getResultList(), true);
	    		}
	    		useBackEnd = true;
	    		// Flagged first and not final, in contrast to the final container built by
	    		// FileQueryWrapper.fetch.
	    		result.setFinalContainer(false);
	    		result.setFirstContainer(true);
	    		result.setTotalCount(cacheresult.getTotalCount());
	    		resultList.addAll(cacheresult.getResultList());
	    		// Same page slicing as in FileQueryWrapper.fetch.
	    		int fromIndex = (params.getStartItem() - computeStartItem(params.getStartItem(), params)) - 1;
	    		int toIndex = params.getEndItem() - computeStartItem(params.getStartItem(), params);
	    		if (toIndex >= resultList.size()) {
	    			toIndex = resultList.size();
	    		}
	    		if (toIndex > fromIndex) {
	    			result.setResultList(resultList.subList(
	    					fromIndex, toIndex));
	    		} else { 
	    			result.setTotalCount(0);
	    		}
	    	} else {
	    		// A cache miss, or no cache read, returns null for the first page.
	    		result = null;
	    	}
	    } else {
	        useBackEnd = true;
	    }
	    // A backend request is queued unless useCache is set and the cache hit; when offline
	    // nothing is queued, so a miss returns null with no pending request.
	    if (!useCache || cacheresult == null) { 
	        if (offlineModeManager.isOnline()) {
	    	// A maximum of -1 concurrent queries defaults to 4; requests are prioritised by
	    	// timestamp.
	    	requestsQueue.addRequest(new RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto>(callback, params, (params.getMaxAllowedConcurrentQueries() == -1) ? 4 : params.getMaxAllowedConcurrentQueries(), params.getAllowedCancelQuery(), RequestsQueue.RequestPriorityType.TIMESTAMP));
	        }
	    
	        // result is non-null here only for a cache hit with useCache false, and it gets a uid
	        // from the same query hash.
	        if (useBackEnd && result != null){
	            result.setUid(params.hashCode());
	        }
	    } else {
	        result.setUid(params.hashCode());
	    }
	}
	
	return result;
    }

    @Override
    protected final AbstractQueryTask<Object, Void, DescriptionContainer<DescriptionItem>> createTask(final RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> modelRequest) {
	return new FilesQueryController$FilesQueryTask(this, log, modelRequest);
    }

}
