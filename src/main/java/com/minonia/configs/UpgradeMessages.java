/*
 * Keeps upgrade messages grouped by type, either optional or mandatory, with each type holding a
 * map of tagged Message entries. setType turns a type string into the active type and resets that
 * type's group to an empty Messages. Lookups either return the text of the first enabled message
 * or return the text stored under a given tag. They give null when the type has no group or
 * nothing matches.
 */
package com.minonia.configs;

import java.util.HashMap;
import java.util.Map;

public class UpgradeMessages {
    Map<MessageType, Messages> messagesByType = new HashMap<MessageType, Messages>();
    MessageType activeType;

    public UpgradeMessages() {
    }

    private boolean hasType(final MessageType type) {
        return messagesByType.containsKey(type);
    }

    public final void setType(final String type) {
        if ("optionalmsg".equals(type)) {
            activeType = MessageType.optional;
        } else if ("mandatorymsg".equals(type)) {
            activeType = MessageType.mandatory;
        } else {
            throw new IllegalArgumentException("type " + type + " cannot be translated");
        }
        // This replaces any existing group for the type, so calling setType twice for the same
        // type discards the earlier entries.
        messagesByType.put(activeType, new Messages());
    }

    public final String getMandatoryMessage() {
        return findActiveMessage(MessageType.mandatory);
    }

    public final String getOptionalMessage() {
        return findActiveMessage(MessageType.optional);
    }

    private String findActiveMessage(final MessageType type) {
        if (hasType(type)) {
            // HashMap iteration order is unspecified, so when several entries are enabled, which
            // text is returned is not fixed.
            for (final Map.Entry<String, Message> entry : messagesByType.get(type).entries.entrySet()) {
                if (entry.getValue().enabled) {
                    return entry.getValue().text;
                }
            }
        }
        return null;
    }

    public final String getMandatoryText(final String content) {
        return findText(MessageType.mandatory, content);
    }

    public final String getOptionalText(final String content) {
        return findText(MessageType.optional, content);
    }

    private String findText(final MessageType type, final String tag) {
        if (hasType(type)) {
            final Messages messages = messagesByType.get(type);
            if (messages.entries.containsKey(tag)) {
                return messages.entries.get(tag).text;
            }
        }
        return null;
    }
}
