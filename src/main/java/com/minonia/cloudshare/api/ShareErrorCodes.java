/*
 * Empty interface that declares no constants or methods of its own.
 */
package com.minonia.cloudshare.api;

public interface ShareErrorCodes {
}
