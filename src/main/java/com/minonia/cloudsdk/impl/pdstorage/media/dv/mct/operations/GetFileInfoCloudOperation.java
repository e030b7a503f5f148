/*
 * Fetches one file's description from the current repository by the key's path and turns it into a
 * file item.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations;

import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFileItem;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFileKey;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvApi;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvConfiguration;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvXml;
import com.minonia.util.Log;

import retrofit.client.Response;

public class GetFileInfoCloudOperation extends DvCloudOperation<PDFileKey, PDFileItem> {

    public GetFileInfoCloudOperation(Log log, DvConfiguration dvConfiguration, DvApi api, IAccessInfo accessInfo) {
        super(log, dvConfiguration, api, accessInfo);
    }

    @Override
    protected Response call(PDFileKey... params) {
        // Only the first key is used; the owner and repository come from the access info.
        return api.getFile(uid(), repository(), params[0].getPath());
    }

    @Override
    protected PDFileItem read(DvXml xml, PDFileKey... params) {
        // Gives null for a missing answer or for any root element other than file, including the
        // empty element a body-less answer is parsed to.
        return xml == null || !"file".equals(xml.name) ? null : DvItems.toFile(xml);
    }
}
