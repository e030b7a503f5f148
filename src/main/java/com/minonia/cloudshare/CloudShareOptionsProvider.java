/*
 * Reports whether cloud sharing is enabled.
 */
package com.minonia.cloudshare;

public interface CloudShareOptionsProvider {
    boolean isEnabled();
}
