/*
 * Fetches the whole account's usage for the signed-in user and maps it to storage info the same
 * way as repository usage.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations;

import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageInfo;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvApi;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvConfiguration;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvXml;
import com.minonia.util.Log;

import retrofit.client.Response;

/** Quota and use of the user's whole account. */
public class UserInfoCloudOperation extends DvCloudOperation<Void, IPDStorageInfo> {

    public UserInfoCloudOperation(Log log, DvConfiguration dvConfiguration, DvApi api, IAccessInfo accessInfo) {
        super(log, dvConfiguration, api, accessInfo);
    }

    @Override
    protected Response call(Void... params) {
        // Only the user id is sent; no repository is named.
        return api.getUserUsage(uid());
    }

    @Override
    protected IPDStorageInfo read(DvXml xml, Void... params) {
        // A body-less success maps the empty element; a missing answer gives null.
        return xml == null ? null : UsageInfoCloudOperation.toInfo(xml);
    }
}
