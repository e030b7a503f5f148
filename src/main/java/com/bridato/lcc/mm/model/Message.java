/*
 * A mutable bean for one message or call entry. Each scalar field has a getter and a setter and
 * stays null until it is set. The three lists are final and created along with the object, so
 * callers add to the Vector that a getter returns instead of replacing it.
 */
package com.bridato.lcc.mm.model;

import java.util.Date;
import java.util.Vector;

/** A message or call-log entry as the MM service stores it. */
public class Message {
    private String id;
    private String type;
    private String direction;
    private String sender;
    private String subject;
    private String body;
    private Date createdDate;
    private Date sentDate;
    private Date receivedDate;
    /**
     * A boxed Long, so null means no duration was set, which a primitive would report as 0.
     */
    private Long duration;
    /**
     * The element type is Object, so anything can be added, and readers must check each element's
     * type before they cast it.
     */
    private final Vector<Object> recipients = new Vector<Object>();
    /**
     * Holds the MM Attribute subtype, which extends the repository Attribute without adding
     * members.
     */
    private final Vector<Attribute> attributes = new Vector<Attribute>();
    private final Vector<Attachment> attachments = new Vector<Attachment>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public Date getSentDate() {
        return sentDate;
    }

    public void setSentDate(Date sentDate) {
        this.sentDate = sentDate;
    }

    public Date getReceivedDate() {
        return receivedDate;
    }

    public void setReceivedDate(Date receivedDate) {
        this.receivedDate = receivedDate;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public Vector<Object> getRecipients() {
        return recipients;
    }

    public Vector<Attribute> getAttributes() {
        return attributes;
    }

    public Vector<Attachment> getAttachments() {
        return attachments;
    }
}
