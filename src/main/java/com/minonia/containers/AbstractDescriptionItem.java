/*
 * Serializable base whose subclasses must each return a content token string.
 */
package com.minonia.containers;

import java.io.Serializable;

public abstract class AbstractDescriptionItem implements Serializable {
    public abstract String getContentToken();
}
