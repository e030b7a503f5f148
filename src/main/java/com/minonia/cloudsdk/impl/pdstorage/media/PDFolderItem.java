/*
 * Folder item: a media item keyed by a folder key, whose contents receive the children a listing
 * fetches.
 */
package com.minonia.cloudsdk.impl.pdstorage.media;

import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderKey;

public class PDFolderItem extends PDMediaItem<IPDFolderKey> implements IPDFolderItem {
    public PDFolderItem(IPDFolderKey key) {
        super(key);
    }
}
