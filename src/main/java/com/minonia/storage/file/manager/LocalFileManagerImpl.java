package com.minonia.storage.file.manager;

public class LocalFileManagerImpl implements LocalFileManager {
}
