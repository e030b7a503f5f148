/*
 * Fetches one repository by an owner and name given by the caller, not taken from the access info,
 * and maps it with RepoListCloudOperation.toRepository.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations;

import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvApi;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvConfiguration;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvXml;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.model.Repository;
import com.minonia.util.Log;

import retrofit.client.Response;

/** One repository of an owner: execute(owner, name). */
public class GetRepositoryCloudOperation extends DvCloudOperation<String, Repository> {

    public GetRepositoryCloudOperation(Log log, DvConfiguration dvConfiguration, DvApi api, IAccessInfo accessInfo) {
        super(log, dvConfiguration, api, accessInfo);
    }

    @Override
    protected Response call(String... params) {
        // params[0] is the owner and params[1] the repository name; fewer than two parameters
        // throw ArrayIndexOutOfBoundsException.
        return api.getRepository(params[0], params[1]);
    }

    @Override
    protected Repository read(DvXml xml, String... params) {
        // A body-less success still gives a Repository, built from the empty element.
        return xml == null ? null : RepoListCloudOperation.toRepository(xml);
    }
}
