package com.minonia.storage.util;

public class IOUtils {
}
