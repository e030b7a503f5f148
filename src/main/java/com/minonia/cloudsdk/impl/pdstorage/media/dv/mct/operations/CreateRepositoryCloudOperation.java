/*
 * Creates a repository named by the item by posting its client attributes as an XML attributes
 * document. Success means only that a root element was parsed from the answer.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations;

import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.impl.pdstorage.media.PDRepositoryItem;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvApi;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvConfiguration;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvXml;
import com.minonia.util.Log;

import java.util.Map;

import retrofit.client.Response;
import retrofit.mime.TypedString;

/** Creates a repository with its client attributes. */
public class CreateRepositoryCloudOperation extends DvCloudOperation<PDRepositoryItem, Boolean> {

    public CreateRepositoryCloudOperation(Log log, DvConfiguration dvConfiguration, DvApi api, IAccessInfo accessInfo) {
        super(log, dvConfiguration, api, accessInfo);
    }

    @Override
    protected Response call(PDRepositoryItem... params) {
        return api.createRepository(uid(), params[0].getName(), new TypedString(attributes(params[0].getClientAttributes())));
    }

    @Override
    protected Boolean read(DvXml xml, PDRepositoryItem... params) {
        // True whenever the answer parsed to a root element. Its content is not inspected.
        return xml != null;
    }

    /**
     * Each map entry becomes one attribute element, in map iteration order. A null or empty map
     * gives just the empty attributes element. Names and values are escaped, so a value a&b is
     * sent as a&amp;b.
     */
    static String attributes(Map<String, String> attributes) {
        StringBuilder sb = new StringBuilder("<attributes>");
        if (attributes != null) {
            for (Map.Entry<String, String> e : attributes.entrySet()) {
                sb.append("<attribute name=\"").append(escape(e.getKey())).append("\">").append(escape(e.getValue()))
                        .append("</attribute>");
            }
        }
        return sb.append("</attributes>").toString();
    }

    static String escape(String s) {
        // & is replaced first, so the entities added after it are not escaped twice. null becomes
        // empty, and apostrophes pass through unchanged.
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
