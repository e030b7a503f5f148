/*
 * Holds a file's metadata on top of the media item base. The key carries the remote path and id,
 * while the local path, repository name, content token, checksum and MIME type live in fields.
 * Upload code builds one from a local path, and the setters fill the rest. The content token is
 * copied into the key when the key is a PDFileKey.
 */
package com.minonia.cloudsdk.impl.pdstorage.media;

import com.minonia.cloudsdk.api.pdstorage.media.IPDAlternateContent;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A file: its key (remote path), local copy, repository, content token and checksum. */
public class PDFileItem extends PDMediaItem<IPDFileKey> implements IPDFileItem {
    private String localPath;
    private String parentPath;
    private String repository;
    private String contentToken;
    private String checksum;
    private String mimeType;
    private final List<IPDAlternateContent> alternateContents = new ArrayList<IPDAlternateContent>();

    public PDFileItem(IPDFileKey key) {
        super(key);
        // The parent is the remote path up to its last slash, and a slash at index 0 or no slash
        // gives "/". For example, "/a/b.jpg" yields "/a", "/b.jpg" yields "/", and "b.jpg" also
        // yields "/".
        if (key != null && key.getPath() != null) {
            int i = key.getPath().lastIndexOf('/');
            parentPath = i <= 0 ? "/" : key.getPath().substring(0, i);
        }
    }

    /** A local file to upload, keyed by its name at the root until a folder is chosen. */
    public PDFileItem(String localPath) {
        // Keyed as "/name", so the parent path resolves to "/". Size and modification time are
        // read from the local file, and File.length and lastModified give 0 for a missing file.
        this(new PDFileKey("/" + new File(localPath).getName()));
        this.localPath = localPath;
        File file = new File(localPath);
        setSize(file.length());
        setLastModifiedDate(file.lastModified());
    }

    public String getId() {
        return getKey() == null ? null : getKey().getId();
    }

    @Override
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public String getRemotePath() {
        return getKey() == null ? null : getKey().getPath();
    }

    @Override
    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public String getRepository() {
        return repository;
    }

    public void setRepository(String repository) {
        this.repository = repository;
    }

    @Override
    public IPDRepositoryKey getRepositoryKey() {
        // A repository name set on the item wins over the key's repository key. Without one, the
        // key's repository key is used, or null when there is no key.
        return repository == null ? (getKey() == null ? null : getKey().getRepositoryKey()) : new PDRepositoryKey(repository);
    }

    @Override
    public String getContentToken() {
        return contentToken;
    }

    public void setContentToken(String contentToken) {
        this.contentToken = contentToken;
        // Keeps the key's token in step with the item's, so code holding only the key sees it too.
        // Keys of other types are left untouched.
        if (getKey() instanceof PDFileKey) {
            ((PDFileKey) getKey()).setContentToken(contentToken);
        }
    }

    @Override
    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public List<IPDAlternateContent> getAlternateContents() {
        // The live list is returned, so callers add alternate contents to it directly.
        return alternateContents;
    }
}
