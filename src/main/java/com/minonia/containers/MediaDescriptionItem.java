/*
 * Adds no members; movies, pictures and songs extend it to share DescriptionItem's state.
 */
package com.minonia.containers;

public class MediaDescriptionItem extends DescriptionItem {
}
