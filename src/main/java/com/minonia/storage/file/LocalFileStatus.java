package com.minonia.storage.file;

public class LocalFileStatus {
}
