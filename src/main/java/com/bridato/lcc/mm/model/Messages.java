/*
 * Groups one list of Message entries with a list of Link entries. Both Vectors are final and are
 * filled in place.
 */
package com.bridato.lcc.mm.model;

import java.util.Vector;

public class Messages {
    private final Vector<Message> messages = new Vector<Message>();
    private final Vector<Link> links = new Vector<Link>();

    public Vector<Message> getMessages() {
        return messages;
    }

    public Vector<Link> getLinks() {
        return links;
    }
}
