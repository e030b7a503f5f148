/*
 * Sends a groupspace's current name and max size to DV and refreshes the same item from the
 * answer, reusing CreateGroupspaceCloudOperation.toItem.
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

/** Renames a groupspace and changes its size limit. */
public class ChangeGroupspaceSizeCloudOperation extends DvCloudOperation<PDGroupspaceItem, PDGroupspaceItem> {

    public ChangeGroupspaceSizeCloudOperation(Log log, DvConfiguration dvConfiguration, DvApi api, IAccessInfo accessInfo) {
        super(log, dvConfiguration, api, accessInfo);
    }

    @Override
    protected Response call(PDGroupspaceItem... params) {
        // The first parameter's key must be a PDGroupspaceKey. That one item supplies both the id
        // and the new values.
        return api.changeGroupspace(uid(), ((PDGroupspaceKey) params[0].getKey()).getRepositoryId(), params[0].getName(),
                params[0].getMaxSize());
    }

    @Override
    protected PDGroupspaceItem read(DvXml xml, PDGroupspaceItem... params) {
        // The passed item is updated in place and returned, and a null parse result gives null.
        return xml == null ? null : CreateGroupspaceCloudOperation.toItem(xml, params[0]);
    }
}
