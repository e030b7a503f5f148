/*
 * Declares an empty interface with no constants or methods.
 */
package com.minonia.configs;

public interface UpgradeMessagesConstants {
}
