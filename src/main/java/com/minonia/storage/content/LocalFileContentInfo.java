package com.minonia.storage.content;

public class LocalFileContentInfo {
    public LocalFileContentInfo(String arg0, long arg1, Object arg2, Object arg3, Object arg4) {
    }
}
