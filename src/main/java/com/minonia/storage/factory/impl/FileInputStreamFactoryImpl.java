/*
 * Implements FileInputStreamFactory, which declares no methods to provide.
 */
package com.minonia.storage.factory.impl;

public class FileInputStreamFactoryImpl implements com.minonia.storage.factory.FileInputStreamFactory {
}
