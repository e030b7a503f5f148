package com.minonia.storage.factory.impl;

public class RandomAccessFileFactoryImpl implements com.minonia.storage.factory.RandomAccessFileFactory {
    // generated-members
    public RandomAccessFileFactoryImpl(com.minonia.storage.io.StreamRandomAccessCollection arg0) {
    }
    // end-generated














}
