/*
 * Asks DV to create a groupspace from the item's name and max size, then fills that same item from
 * the XML answer.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations;

import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.impl.pdstorage.media.PDGroupspaceItem;
import com.minonia.cloudsdk.impl.pdstorage.media.PDGroupspaceKey;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvApi;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvConfiguration;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvXml;
import com.minonia.util.Log;

import retrofit.client.Response;

/** Creates a groupspace (a shared repository); the result carries the new repository id. */
public class CreateGroupspaceCloudOperation extends DvCloudOperation<PDGroupspaceItem, PDGroupspaceItem> {

    public CreateGroupspaceCloudOperation(Log log, DvConfiguration dvConfiguration, DvApi api, IAccessInfo accessInfo) {
        super(log, dvConfiguration, api, accessInfo);
    }

    @Override
    protected Response call(PDGroupspaceItem... params) {
        return api.createGroupspace(uid(), params[0].getName(), params[0].getMaxSize());
    }

    @Override
    protected PDGroupspaceItem read(DvXml xml, PDGroupspaceItem... params) {
        return xml == null ? null : toItem(xml, params[0]);
    }

    /**
     * Shared with ChangeGroupspaceSizeCloudOperation, and mutates the given item before returning
     * it. The key is always replaced from repositoryId, even when that child is missing and gives
     * null. The name changes only when present, and maxSize becomes 0 when missing or not a
     * number.
     */
    static PDGroupspaceItem toItem(DvXml xml, PDGroupspaceItem item) {
        item.setKey(new PDGroupspaceKey(xml.get("repositoryId")));
        if (xml.get("name") != null) {
            item.setName(xml.get("name"));
        }
        item.setMaxSize(xml.getLong("maxSize"));
        return item;
    }
}
