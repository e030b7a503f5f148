package com.minonia.storage.factory.impl;

public class ObjectOutputStreamFactoryImpl implements com.minonia.storage.factory.ObjectOutputStreamFactory {
}
