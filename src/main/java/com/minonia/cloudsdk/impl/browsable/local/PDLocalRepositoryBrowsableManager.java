/*
 * Serves the account's repositories to a browsing callback page by page. The inherited browse call
 * drives an anonymous page reader, which fetches the full repository list through the inherited
 * controller. It turns one page-sized slice of that list into repository items carrying name,
 * total usage and last modified time.
 */
package com.minonia.cloudsdk.impl.browsable.local;

import android.content.Context;

import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.impl.pdstorage.media.PDRepositoryItem;
import com.minonia.cloudsdk.impl.pdstorage.media.PDRepositoryKey;
import com.minonia.cloudsdk.impl.pdstorage.media.PDRepositoryStorageManager;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.model.Repository;

import java.util.List;

/** Browses the repositories of the account. */
public class PDLocalRepositoryBrowsableManager extends PDRepositoryStorageManager {
    public PDLocalRepositoryBrowsableManager(Context context, String repository) {
        super(context);
    }

    @Override
    public String retrieveContentList(IPDKey key, String nextToken, int limit, String sortOrder, IPDBrowsableCallback callback) {
        return browse(key, nextToken, limit, new PageReader() {
            @Override
            public int read(int index, int pageSize, List<IPDItem> into) throws CloudSDKException {
                List<Repository> all = controller.listRepositories(accessInfo(), false);
                // Copies the slice from index*pageSize up to (index+1)*pageSize, clipped to the
                // list: with 25 repositories and a page size of 10, index 2 copies entries 20 to
                // 24 and index 3 copies none.
                for (int i = index * pageSize; i < Math.min(all.size(), (index + 1) * pageSize); i++) {
                    PDRepositoryItem item = new PDRepositoryItem(new PDRepositoryKey(all.get(i).name));
                    item.setSize(all.get(i).totalUsage);
                    item.setLastModifiedDate(all.get(i).lastModified);
                    into.add(item);
                }
                // Returns the count of all repositories, not of this page.
                return all.size();
            }
        }, callback);
    }
}
