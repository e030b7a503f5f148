package com.minonia.cloudsdk.impl.pdstorage.media.osg.model;

/** A proof the server asks for before it accepts a content: the bytes at offset, length, signed with key. */
public class ContentChallenge {
    private String encryptedToken;
    private Integer length;
    private Long offset;
    private String key;

    public String getEncryptedToken() {
        return encryptedToken;
    }

    public void setEncryptedToken(String encryptedToken) {
        this.encryptedToken = encryptedToken;
    }

    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public Long getOffset() {
        return offset;
    }

    public void setOffset(Long offset) {
        this.offset = offset;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
