/*
 * File key: an id and path passed to the media key base plus a mutable content token, with FILE
 * reported as its type.
 */
package com.minonia.cloudsdk.impl.pdstorage.media;

import com.minonia.cloudsdk.api.EPDItemType;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileKey;

public class PDFileKey extends PDMediaKey implements IPDFileKey {
    private String contentToken;

    /**
     * The one-argument form uses the path as the id as well.
     */
    public PDFileKey(String path) {
        this(path, path);
    }

    public PDFileKey(String id, String path) {
        super(id, path);
    }

    @Override
    public String getContentToken() {
        return contentToken;
    }

    public void setContentToken(String contentToken) {
        this.contentToken = contentToken;
    }

    @Override
    public EPDItemType getType() {
        return EPDItemType.FILE;
    }
}
