package com.minonia.storage.factory.impl;

public class FileFactoryImpl {
}
