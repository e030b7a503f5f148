/*
 * Names a repository by a single string; keys with equal names are equal.
 */
package com.minonia.cloudsdk.impl.pdstorage.media;

import com.minonia.cloudsdk.api.EPDItemType;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;

import java.io.Serializable;

public class PDRepositoryKey implements IPDRepositoryKey, Serializable {
    private final String name;

    public PDRepositoryKey(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public EPDItemType getType() {
        return EPDItemType.REPOSITORY;
    }

    @Override
    public boolean equals(Object o) {
        // Compares through String.valueOf, so two keys with null names count as equal and hash
        // alike.
        return o instanceof PDRepositoryKey && String.valueOf(name).equals(String.valueOf(((PDRepositoryKey) o).name));
    }

    @Override
    public int hashCode() {
        return String.valueOf(name).hashCode();
    }
}
