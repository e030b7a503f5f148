/*
 * Read-write detection reports read-only shared storage as unmountable; read-only detection
 * accepts it.
 */
package com.minonia.storage;

public enum HandsetStorageDetectionReason {
    READ_ONLY_ACCESS, READ_WRITE_ACCESS
}
