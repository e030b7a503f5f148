/*
 * Creates a folder on DV. It builds the full remote path from the parent key and the folder's own
 * key path, and sends the client attributes as the same XML document that repositories use. It
 * then reads the created folder back from the answer.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations;

import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderKey;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFolderItem;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvApi;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvConfiguration;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvXml;
import com.minonia.util.Log;

import retrofit.client.Response;
import retrofit.mime.TypedString;

/** execute(folder, parentFolderKey): creates the folder under the parent; gives the created folder. */
public class CreateFolderCloudOperation extends DvCloudOperation<Object, PDFolderItem> {

    public CreateFolderCloudOperation(Log log, DvConfiguration dvConfiguration, DvApi api, IAccessInfo accessInfo) {
        super(log, dvConfiguration, api, accessInfo);
    }

    /**
     * Joins parent and name with exactly one slash. Parent /docs with name /a gives /docs/a, and
     * parent /docs/ gives the same. A null parent or parent path places the folder at the root as
     * /a.
     */
    static String childPath(PDFolderItem folder, IPDFolderKey parent) {
        String name = folder.getKey().getPath();
        if (name.startsWith("/")) {
            name = name.substring(1);
        }
        String parentPath = parent == null || parent.getPath() == null ? "/" : parent.getPath();
        return parentPath.endsWith("/") ? parentPath + name : parentPath + "/" + name;
    }

    @Override
    protected Response call(Object... params) {
        // params[0] must be the PDFolderItem, and params[1] the parent key or null.
        PDFolderItem folder = (PDFolderItem) params[0];
        return api.createFolder(uid(), repository(), childPath(folder, (IPDFolderKey) params[1]),
                new TypedString(CreateRepositoryCloudOperation.attributes(folder.getClientAttributes())));
    }

    @Override
    protected PDFolderItem read(DvXml xml, Object... params) {
        // Any root element other than folder yields null.
        return xml == null || !"folder".equals(xml.name) ? null : DvItems.toFolder(xml);
    }
}
