package com.minonia.storage.content;

public class LocalFileContentInfo {
}
