package com.minonia.storage.factory.impl;

public class FileOutputStreamFactoryImpl implements com.minonia.storage.factory.FileOutputStreamFactory {
}
