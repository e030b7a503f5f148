/*
 * Lists the signed-in user's repositories by mapping each repository element of the answer. The
 * mapping in toRepository is shared with GetRepositoryCloudOperation.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations;

import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvApi;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvConfiguration;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvXml;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.model.Repository;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

/** The repositories of the user. */
public class RepoListCloudOperation extends DvCloudOperation<Void, List<Repository>> {

    public RepoListCloudOperation(Log log, DvConfiguration dvConfiguration, DvApi api, IAccessInfo accessInfo) {
        super(log, dvConfiguration, api, accessInfo);
    }

    @Override
    protected Response call(Void... params) {
        return api.getRepositories(uid());
    }

    @Override
    protected List<Repository> read(DvXml xml, Void... params) {
        List<Repository> result = new ArrayList<Repository>();
        // A missing answer gives an empty list, never null. So does a body-less one, which has no
        // repository children.
        if (xml != null) {
            for (DvXml r : xml.children("repository")) {
                result.add(toRepository(r));
            }
        }
        return result;
    }

    /**
     * Only the name, type, totalUsage and lastModified children are read; anything else on the
     * element is dropped.
     */
    static Repository toRepository(DvXml r) {
        Repository repository = new Repository();
        repository.name = r.get("name");
        repository.type = r.get("type");
        repository.totalUsage = r.getLong("totalUsage");
        repository.lastModified = r.getDate("lastModified");
        return repository;
    }
}
