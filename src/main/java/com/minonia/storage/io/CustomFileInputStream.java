package com.minonia.storage.io;

public class CustomFileInputStream {
}
