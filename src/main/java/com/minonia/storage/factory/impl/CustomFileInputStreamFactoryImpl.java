package com.minonia.storage.factory.impl;

public class CustomFileInputStreamFactoryImpl implements com.minonia.storage.factory.CustomFileInputStreamFactory {
}
