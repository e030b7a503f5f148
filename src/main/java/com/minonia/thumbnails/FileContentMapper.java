package com.minonia.thumbnails;

public interface FileContentMapper {
    // generated-members
    String toFileName(String arg0);

    String toFilePath(String arg0);
    // end-generated




}
