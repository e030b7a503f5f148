/*
 * Deletes the named repository of the signed-in user through the DV API and reports whether an
 * answer came back; the repository name is the first parameter.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations;

import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvApi;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvConfiguration;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvXml;
import com.minonia.util.Log;

import retrofit.client.Response;

public class DeleteRepositoryCloudOperation extends DvCloudOperation<String, Boolean> {

    public DeleteRepositoryCloudOperation(Log log, DvConfiguration dvConfiguration, DvApi api, IAccessInfo accessInfo) {
        super(log, dvConfiguration, api, accessInfo);
    }

    @Override
    protected Response call(String... params) {
        return api.deleteRepository(uid(), params[0]);
    }

    @Override
    protected Boolean read(DvXml xml, String... params) {
        // False only when call gives no response; this class never turns checkPresence on, so a
        // 404 is thrown. A body-less success is still true, because process hands read the parsed
        // empty element.
        return xml != null;
    }
}
