/*
 * Implements RandomAccessFileFactory, which declares no methods, and is built from a
 * StreamRandomAccessCollection.
 */
package com.minonia.storage.factory.impl;

public class RandomAccessFileFactoryImpl implements com.minonia.storage.factory.RandomAccessFileFactory {
    public RandomAccessFileFactoryImpl(com.minonia.storage.io.StreamRandomAccessCollection streamRandomAccessCollection) {
    }
}
