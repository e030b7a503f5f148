/*
 * Holds one upgrade message, which is an enabled flag and its text.
 */
package com.minonia.configs;

public class Message {
        boolean enabled;
        String text;
    }
