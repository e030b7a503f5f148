package com.minonia.thumbnails;

public interface FileContentMapper {
    String getFileName(String arg0);

    String toFileName(String arg0);

    String toFilePath(String arg0);
}
