/*
 * Implements StatFsFactory, which declares no methods, with only the default constructor.
 */
package com.minonia.storage.factory.impl;

public class StatFsFactoryImpl implements com.minonia.storage.factory.StatFsFactory {
}
