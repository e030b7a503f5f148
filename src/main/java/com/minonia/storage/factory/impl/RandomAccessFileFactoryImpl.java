package com.minonia.storage.factory.impl;

public class RandomAccessFileFactoryImpl implements com.minonia.storage.factory.RandomAccessFileFactory {
}
