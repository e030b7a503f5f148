/*
 * Gives two message kinds that key the per-type groups in UpgradeMessages.
 */
package com.minonia.configs;

public enum MessageType {
        optional, mandatory
    }
