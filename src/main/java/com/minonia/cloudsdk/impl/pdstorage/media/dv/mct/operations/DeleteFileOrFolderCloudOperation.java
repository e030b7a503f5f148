package com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations;

public class DeleteFileOrFolderCloudOperation {
}
