package com.minonia.cloudsdk.impl.browsable.local;

import android.content.Context;

import com.minonia.cloudsdk.api.pdbrowsable.IPDFolderBrowsableManager;
import com.minonia.cloudsdk.impl.IPDManagerEx;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFolderStorageManager;

/** Browses the folders of a repository page by page, as the folder storage manager lists them. */
public class PDLocalFolderBrowsableManager extends PDFolderStorageManager implements IPDFolderBrowsableManager, IPDManagerEx {
    public PDLocalFolderBrowsableManager(Context context, String repository) {
        super(context, repository);
    }
}
