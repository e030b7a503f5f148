/*
 * Lists one page of a folder and adds its file and folder entries to the given folder item. The
 * page bounds are fixed when the operation is built.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations;

import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFolderItem;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvApi;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvConfiguration;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvXml;
import com.minonia.util.Log;

import retrofit.client.Response;

/**
 * Reads one page of a folder into the folder item's contents: start is the 1-based offset, limit
 * the page size. Gives the folder's total count of children.
 */
public class GetFolderCloudOperation extends DvCloudOperation<PDFolderItem, Integer> {

    private final int start;
    private final int limit;

    public GetFolderCloudOperation(Log log, DvConfiguration dvConfiguration, DvApi api, String offset, int limit, int count,
            String folderAttributes, IAccessInfo accessInfo) {
        super(log, dvConfiguration, api, accessInfo);
        int s;
        try {
            // A null, non-numeric or below-1 offset becomes 1: "0" and "x" start at 1, while "21"
            // starts at 21.
            s = offset == null ? 1 : Integer.parseInt(offset);
        } catch (NumberFormatException e) {
            s = 1;
        }
        this.start = Math.max(1, s);
        // A non-positive limit falls back to count: limit 0 with count 50 asks for 50.
        this.limit = limit > 0 ? limit : count;
    }

    @Override
    protected Response call(PDFolderItem... params) {
        return api.getFolder(uid(), repository(), params[0].getKey().getPath(), start, limit);
    }

    @Override
    protected Integer read(DvXml xml, PDFolderItem... params) {
        if (xml == null) {
            return 0;
        }
        PDFolderItem folder = params[0];
        // Children named neither file nor folder are skipped.
        for (DvXml child : xml.children) {
            if ("file".equals(child.name)) {
                folder.addContent(DvItems.toFile(child));
            } else if ("folder".equals(child.name)) {
                folder.addContent(DvItems.toFolder(child));
            }
        }
        String total = xml.attributes.get("totalCount");
        // Without a totalCount attribute, the result is the folder's content size after the adds,
        // as with a body-less answer. A totalCount that is not a number throws
        // NumberFormatException.
        return total == null ? folder.getContents().size() : Integer.valueOf(total);
    }
}
