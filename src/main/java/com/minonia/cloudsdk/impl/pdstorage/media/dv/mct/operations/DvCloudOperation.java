/*
 * Base for DV requests in two steps: request sends the call a subclass defines and turns an absent
 * answer into a private marker, and process parses a Response body into DvXml and passes it to the
 * subclass's read. A missing response, or a 404 while checkPresence is on, reaches read as null. A
 * successful answer whose body is empty or cannot be parsed reaches read as a parsed <empty/>
 * element. So read can tell absence from an empty success by null alone. Other Retrofit errors are
 * rethrown unchanged.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations;

import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.impl.authentication.AccessInfoImpl;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvApi;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvConfiguration;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvXml;
import com.minonia.cloudsdk.impl.pdstorage.media.rest.CloudOperation;
import com.minonia.util.Log;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A DV request of the signed-in user's repository. With checkPresence set, a 404 answer means the
 * thing is absent: process then gets null instead of the answer.
 */
public abstract class DvCloudOperation<P, R> extends CloudOperation<P, Object, R, DvApi> {

    /**
     * Marker for absence: process sees it is not a Response and leaves xml null for read.
     */
    private static final Object NOT_FOUND = new Object();

    protected final DvConfiguration dvConfiguration;
    /**
     * Off until setCheckPresence(true); only then does a 404 count as absence instead of an error.
     */
    private boolean checkPresence;

    protected DvCloudOperation(Log log, DvConfiguration dvConfiguration, DvApi api, IAccessInfo accessInfo) {
        super(log, api, accessInfo);
        this.dvConfiguration = dvConfiguration;
    }

    public final void setCheckPresence(boolean checkPresence) {
        this.checkPresence = checkPresence;
    }

    /**
     * The access info's owner, sent as the user id of the DV calls.
     */
    protected final String uid() {
        return accessInfo.getOwner();
    }

    /**
     * An AccessInfoImpl names the repository by its display id; any other access info by its name.
     */
    protected final String repository() {
        return accessInfo instanceof AccessInfoImpl ? ((AccessInfoImpl) accessInfo).getDisplayId() : accessInfo.getName();
    }

    /** Sends the request; the answer is read in read(). */
    protected abstract Response call(P... params) throws PDStorageManagerException;

    /** The result from the answer's XML, or from null when the thing was absent. */
    protected abstract R read(DvXml xml, P... params);

    @Override
    protected final Object request(P... params) throws PDStorageManagerException {
        try {
            Response response = call(params);
            // A call that gives no response is treated like absence, so read gets null.
            return response == null ? NOT_FOUND : response;
        } catch (RetrofitError e) {
            // Only a 404 with checkPresence on counts as absence. An error with no response, any
            // other status, or a 404 while checkPresence is off goes to the caller.
            if (checkPresence && e.getResponse() != null && e.getResponse().getStatus() == 404) {
                return NOT_FOUND;
            }
            throw e;
        }
    }

    @Override
    protected final R process(Object result, P... params) {
        DvXml xml = null;
        if (result instanceof Response) {
            Response response = (Response) result;
            try {
                // A missing or zero-length body is not parsed. A parse failure is logged and not
                // thrown.
                if (response.getBody() != null && response.getBody().length() != 0) {
                    xml = DvXml.parse(response.getBody().in());
                }
            } catch (Exception e) {
                log.e("DvCloudOperation", "unreadable answer", e);
            }
            // Every Response ends here as non-null xml, so a subclass testing xml != null sees
            // success even when there is no body.
            if (xml == null) {
                xml = EMPTY;
            }
        }
        return read(xml, params);
    }

    /** Stands for a successful answer without a body. */
    private static final DvXml EMPTY = emptyXml();

    /**
     * Built once, when the class is initialised; a parse failure there becomes an
     * IllegalStateException.
     */
    private static DvXml emptyXml() {
        try {
            return DvXml.parse(new java.io.ByteArrayInputStream("<empty/>".getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
