/*
 * Wraps a map from tag to Message for one message type.
 */
package com.minonia.configs;

import java.util.HashMap;
import java.util.Map;

public class Messages {
        final Map<String, Message> entries = new HashMap<String, Message>();
    }
