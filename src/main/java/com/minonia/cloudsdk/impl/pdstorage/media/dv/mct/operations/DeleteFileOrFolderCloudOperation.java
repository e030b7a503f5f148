/*
 * Deletes a list of keys one request at a time, choosing the folder or file endpoint by key type,
 * and judges the whole run by the last response only.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations;

import com.minonia.cloudsdk.api.EPDItemType;
import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMediaKey;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvApi;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvConfiguration;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvXml;
import com.minonia.util.Log;

import java.util.List;

import retrofit.client.Response;

/** Deletes each of the files and folders; true when all went. */
public class DeleteFileOrFolderCloudOperation extends DvCloudOperation<List<IPDMediaKey>, Boolean> {

    public DeleteFileOrFolderCloudOperation(Log log, DvConfiguration dvConfiguration, DvApi api, IAccessInfo accessInfo) {
        super(log, dvConfiguration, api, accessInfo);
    }

    @Override
    protected Response call(List<IPDMediaKey>... params) {
        // Only the last response is kept. An empty list makes no request and returns null, which
        // read treats as success.
        Response last = null;
        for (IPDMediaKey key : params[0]) {
            last = key.getType() == EPDItemType.FOLDER ? api.deleteFolder(uid(), repository(), key.getPath())
                    : api.deleteFile(uid(), repository(), key.getPath());
        }
        return last;
    }

    @Override
    protected Boolean read(DvXml xml, List<IPDMediaKey>... params) {
        // A null answer counts as success only for an empty list.
        return xml != null || params[0].isEmpty();
    }
}
