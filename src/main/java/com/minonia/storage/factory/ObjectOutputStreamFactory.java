package com.minonia.storage.factory;

public interface ObjectOutputStreamFactory {
}
