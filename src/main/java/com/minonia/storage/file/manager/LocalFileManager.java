package com.minonia.storage.file.manager;

public interface LocalFileManager {
}
