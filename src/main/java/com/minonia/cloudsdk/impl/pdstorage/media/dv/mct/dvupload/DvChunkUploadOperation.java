package com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.dvupload;

public class DvChunkUploadOperation {
}
