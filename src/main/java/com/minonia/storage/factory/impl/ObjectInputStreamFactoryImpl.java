package com.minonia.storage.factory.impl;

public class ObjectInputStreamFactoryImpl implements com.minonia.storage.factory.ObjectInputStreamFactory {
}
