/*
 * Access level IAccessInfo reports for a repository: read-only or read-write.
 */
package com.minonia.cloudsdk.api.authentication;

public enum EPermission {
    READONLY, READWRITE
}
