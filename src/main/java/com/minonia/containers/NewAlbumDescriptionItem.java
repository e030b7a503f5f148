/*
 * Adds nothing to GroupDescriptionItem; it inherits that class's state and accept.
 */
package com.minonia.containers;

public class NewAlbumDescriptionItem extends GroupDescriptionItem {
}
