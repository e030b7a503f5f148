/*
 * Builds an XML list of the given keys' paths and sends one move request from the source
 * repository to the target folder; keepSource asks for a copy instead of a move. The file elements
 * of the answer become the contents of a new folder item for the target path, and nothing else of
 * the answer is kept.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations;

import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMediaItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMediaKey;
import com.minonia.cloudsdk.impl.authentication.AccessInfoImpl;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFolderItem;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFolderKey;
import com.minonia.cloudsdk.impl.pdstorage.media.PDMediaKey;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvApi;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvConfiguration;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvXml;
import com.minonia.util.Log;

import java.util.List;

import retrofit.client.Response;
import retrofit.mime.TypedString;

/**
 * Copies (keepSource) or moves files of the source repository into the target folder of the
 * target repository; gives the target folder with what arrived in it.
 */
public class MoveCopyFilesOperation extends DvCloudOperation<List, IPDMediaItem> {

    private final boolean keepSource;
    private final PDMediaKey toParentKey;
    private final IAccessInfo sourceAccessInfo;

    public MoveCopyFilesOperation(Log log, boolean keepSource, DvConfiguration dvConfiguration, DvApi api, PDMediaKey toParentKey,
            IAccessInfo accessInfo, IAccessInfo sourceAccessInfo) {
        super(log, dvConfiguration, api, accessInfo);
        this.keepSource = keepSource;
        this.toParentKey = toParentKey;
        this.sourceAccessInfo = sourceAccessInfo;
    }

    @Override
    protected Response call(List... params) {
        StringBuilder body = new StringBuilder("<paths>");
        for (Object key : params[0]) {
            // Every list element must be an IPDMediaKey. Each path is escaped by
            // CreateRepositoryCloudOperation.escape, so two keys give
            // <paths><path>p1</path><path>p2</path></paths>, with p1 and p2 the escaped paths.
            body.append("<path>").append(CreateRepositoryCloudOperation.escape(((IPDMediaKey) key).getPath())).append("</path>");
        }
        body.append("</paths>");
        // The source access info must be an AccessInfoImpl: its display id names the source
        // repository, and its owner is the owner in the request.
        String source = ((AccessInfoImpl) sourceAccessInfo).getDisplayId();
        // The target repository is the key's repository name when the key has one, else this
        // operation's own repository.
        String target = toParentKey.getRepositoryKey() != null ? toParentKey.getRepositoryKey().getName() : repository();
        return api.moveFiles(sourceAccessInfo.getOwner(), source, target, toParentKey.getPath(), keepSource,
                new TypedString(body.toString()));
    }

    @Override
    protected IPDMediaItem read(DvXml xml, List... params) {
        // Null only when no response came back, since this class does not turn checkPresence on.
        if (xml == null) {
            return null;
        }
        // A new item for the target folder, not read from the server; it holds only the files the
        // answer lists.
        PDFolderItem folder = new PDFolderItem(new PDFolderKey(toParentKey.getPath()));
        for (DvXml child : xml.children("file")) {
            folder.addContent(DvItems.toFile(child));
        }
        return folder;
    }
}
