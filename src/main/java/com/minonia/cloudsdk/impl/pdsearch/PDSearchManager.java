/*
 * Searches file names across repositories on a background thread, while the call itself returns
 * the key at once. The option names the repositories, with repository "1" used when it names none,
 * and each is queried through the storage controller with its own access info. The XML answers are
 * parsed into file items, and all matches reach the callback as one page.
 */
package com.minonia.cloudsdk.impl.pdsearch;

import android.content.Context;

import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.pdsearch.IPDSearchManager;
import com.minonia.cloudsdk.api.pdsearch.PDSearchManagerException;
import com.minonia.cloudsdk.api.pdsearch.PDSearchOption;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;
import com.minonia.cloudsdk.impl.IPDManagerEx;
import com.minonia.cloudsdk.impl.api.PageImpl;
import com.minonia.cloudsdk.impl.api.PaginatedListImpl;
import com.minonia.cloudsdk.impl.authentication.atp.IAuthenticationManagerEx;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvPDStorageController;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvXml;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations.DvItems;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

/** Searches file names in the repositories of the option (the default one when none). */
public class PDSearchManager implements IPDSearchManager, IPDManagerEx {

    /**
     * Shared by every search this manager starts; release and close free it.
     */
    private final DvPDStorageController controller;

    public PDSearchManager(Context context, String version) {
        controller = new DvPDStorageController(context);
    }

    /** The key is the search expression, the query the order ("versionCreated DESC"). */
    @Override
    public String search(final String key, final String query, final int limit, final PDSearchOption option,
            final IPDSearchCallback callback) throws PDSearchManagerException {
        // A null key or query fails synchronously, before any thread starts; every later failure
        // arrives only through the callback's onError.
        if (key == null || query == null) {
            throw new PDSearchManagerException(CloudSDKException.ErrorCode.INVALID_PARAMETER);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    IAuthenticationManagerEx auth = (IAuthenticationManagerEx) CloudSDK.getInstance().getAuthenticationManager();
                    List<String> repositories = new ArrayList<String>();
                    if (option != null && option.getRepositories() != null) {
                        for (IPDRepositoryKey repository : option.getRepositories()) {
                            repositories.add(repository.getName());
                        }
                    }
                    // A null option, a null repository list or an empty one all fall back to
                    // repository "1".
                    if (repositories.isEmpty()) {
                        repositories.add("1");
                    }
                    List<IPDItem> found = new ArrayList<IPDItem>();
                    for (String repository : repositories) {
                        IAccessInfo info = auth.getAccessInfo2(repository);
                        // The order string is trimmed, each whitespace run becomes '+', and an ASC
                        // or DESC word after a '+' is lowercased whatever its letter case, so
                        // "versionCreated  DESC" becomes "versionCreated+desc". Page 1 and the
                        // limit are sent to each repository separately, so with two repositories
                        // the merged result can hold more than limit items.
                        Response response = controller.createApi(info).search(info.getOwner(),
                                ((com.minonia.cloudsdk.impl.authentication.AccessInfoImpl) info).getDisplayId(), key,
                                query.trim().replaceAll("\\s+", "+").replaceAll("(?i)\\+asc\\b", "+asc")
                                        .replaceAll("(?i)\\+desc\\b", "+desc"), 1, limit);
                        // Each "file" child of the parsed XML answer becomes one file item,
                        // appended after the matches of earlier repositories.
                        for (DvXml file : DvXml.parse(response.getBody().in()).children("file")) {
                            found.add(DvItems.toFile(file));
                        }
                    }
                    // All matches go into a single page whose total count equals the number of
                    // items, so the list has only one page.
                    PaginatedListImpl list = new PaginatedListImpl();
                    PageImpl page = new PageImpl();
                    page.setLimit(limit);
                    page.setItems(found);
                    list.addPage(page);
                    list.setTotalCount(found.size());
                    callback.onSuccess(list);
                } catch (Exception e) {
                    callback.onError(new PDSearchManagerException(e));
                }
            }
        }, "PD-search-" + key).start();
        return key;
    }

    @Override
    public void release() {
        controller.release();
    }

    @Override
    public void close() {
        release();
    }
}
