/*
 * Fetches the usage of the current repository and wraps its quota, used size and file and folder
 * counts in a storage info. The mapping in toInfo is shared with UserInfoCloudOperation.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations;

import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageInfo;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvApi;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvConfiguration;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvXml;
import com.minonia.util.Log;

import retrofit.client.Response;

/** Quota and use of a groupspace repository. */
public class UsageInfoCloudOperation extends DvCloudOperation<Void, IPDStorageInfo> {

    public UsageInfoCloudOperation(Log log, DvConfiguration dvConfiguration, DvApi api, IAccessInfo accessInfo) {
        super(log, dvConfiguration, api, accessInfo);
    }

    @Override
    protected Response call(Void... params) {
        return api.getRepositoryUsage(uid(), repository());
    }

    @Override
    protected IPDStorageInfo read(DvXml xml, Void... params) {
        return xml == null ? null : toInfo(xml);
    }

    static IPDStorageInfo toInfo(DvXml xml) {
        // Values are read once and captured, so the returned object never changes.
        final long quota = xml.getLong("quota");
        final long used = xml.getLong("used");
        // The counts are narrowed from long to int by the cast.
        final int files = (int) xml.getLong("fileCount");
        final int folders = (int) xml.getLong("folderCount");
        return new IPDStorageInfo() {
            @Override
            public long getAvailable() {
                // Never negative: a quota of 100 with 120 used gives 0 available, and 100 with 30
                // used gives 70.
                return Math.max(0, quota - used);
            }

            @Override
            public long getTotal() {
                return quota;
            }

            @Override
            public long getUsed() {
                return used;
            }

            @Override
            public int getFilesCount() {
                return files;
            }

            @Override
            public int getFoldersCount() {
                return folders;
            }
        };
    }
}
